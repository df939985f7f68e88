/*
 * Hosts a single StandardWebView in a portrait activity and connects it to the view model, the
 * system file picker, location permission, the download manager and the share sheet. onCreate runs
 * init, which builds the web view and loads the start URL from the "urlPath" extra. It then shows
 * the menu button, subscribes to footerEvent and loadURL, and reports the device through
 * createDevice. Page callbacks arrive through two listener objects built here; they park
 * ValueCallbacks and the geolocation callback in fields that onActivityResult and
 * onRequestPermissionsResult later answer and clear. The web view is paused and resumed with the
 * activity, and the back key walks history before a two-press exit.
 */
package app.fendetia.android.view.webview

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.fendetia.android.R
import app.fendetia.android.base.BaseActivity
import app.fendetia.android.databinding.WebviewActivityBinding
import app.fendetia.android.fendetia.listener.FendetiaClientListener
import app.fendetia.android.utils.Alert.AlertUtils
import app.fendetia.android.utils.Network.NetworkUtil
import app.fendetia.android.utils.WebView.moveApp
import app.fendetia.android.utils.WebView.moveMarket
import app.fendetia.android.view.component.FullScreenChromeClient
import app.fendetia.android.view.component.StandardChromeClient
import app.fendetia.android.view.component.StandardWebClientListener
import app.fendetia.android.view.component.StandardWebView
import app.fendetia.android.view.component.StandardWebViewClient
import app.fendetia.android.view.setting.SettingActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class WebViewActivity : BaseActivity<WebviewActivityBinding, WebViewViewModel>() {
    override val viewModel: WebViewViewModel by viewModel()

    /**
     * Assigned in initWebView, reached from onCreate through init; the observers, onResume and
     * onPause all read it, so init has to run first or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: StandardWebView
    /**
     * True during the DELAY window after a back press on the first history page; a second press
     * while it is true calls endApp, and the handler's MSG_FINISH sets it back to false.
     */
    private var isFinishFlag: Boolean = false

    /**
     * Request code used by every file-chooser launch; below Lollipop it selects the FILE_MESSAGE
     * branch in onActivityResult.
     */
    val FILECHOOSER_RESULTCODE = 1
    private val FILE_PERMISSON = 2
    private val FILE_TYPE = "*/*"
    /**
     * Sent as the single picked file when the chooser returns RESULT_OK without an intent while
     * FILE_PATH is waiting; reset to null after every result on Lollipop and later.
     */
    private var camera_message: Uri? = null
    /**
     * Pending single-file callback from openFileChooser; it is answered once with a Uri or null
     * and then dropped, so it is never called twice.
     */
    private var FILE_MESSAGE: ValueCallback<Uri>? = null
    /**
     * Pending multi-file callback from showFileChooser; a Lollipop-or-later result answers it,
     * with an empty array on cancel, and then sets it to null.
     */
    private var FILE_PATH: ValueCallback<Array<Uri>>? = null
    /**
     * Saved with origin by onPermissionOrigin, so the result for request code 1, or getLocation
     * when permission is already held, can answer the page that asked.
     */
    private var geoCallback: GeolocationPermissions.Callback? = null
    private var origin: String = ""

    private val MSG_FINISH = 1
    private val DELAY = 3000

    lateinit var uuid: String // 기기 고유 구분자

    /**
     * Built with no looper argument, so it binds to the looper of the thread creating the
     * activity; its only job is to clear isFinishFlag when MSG_FINISH arrives DELAY milliseconds
     * after the first back press.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_FINISH)
                isFinishFlag = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity is locked to portrait before the base class
        // builds the screen.
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)
        viewDataBinding.viewModel = viewModel
        viewDataBinding.lifecycleOwner = this
        // Order matters: init assigns webView, which the observers registered by setUpObservers
        // use, so setUpObservers must come after it.
        init()
        setUpViews()
        setUpObservers()

        // Builds the same ANDROID_ID plus app_id value that init stores in uuid and sends it with
        // version and carrier details to the view model.
        registerToken()
    }

    private fun setUpViews() {
        var btnMenu = findViewById<LinearLayout>(R.id.btnMenu)
        btnMenu.visibility = View.VISIBLE
    }

    private fun setUpObservers() {
        // 메뉴 클릭 이벤트 구독
        viewModel.footerEvent.observe(this, Observer {
            // Footer codes: 1 back, 2 forward, 3 home page, 4 share the current URL, 5 reload, 6
            // open settings; back and forward do nothing at the ends of history, and any other
            // value is ignored.
            when (it) {
                1 -> { if (webView.canGoBack()) webView.goBack() }
                2 -> { if (webView.canGoForward()) webView.goForward() }
                3 -> { webView.loadUrl("http://www.webapp-home.example/Apps") }
                4 -> { shareUrl(webView.url) }
                5 -> { webView.reload() }
                6 -> {
                    val intent = Intent(this, SettingActivity::class.java)
                    Timber.d(
                        "menuStartAndFinish"
                    )
                    startActivity(intent)
                }
            }
        })

        // loadUrl 요청 구독
        viewModel.loadURL.observe(this, Observer {
            // A null value from loadURL is skipped, so clearing it in the view model does not
            // trigger a load.
            if (it != null) {
                webView.loadUrl(it)
            }
        })
    }

    /**
     * Wraps the text in an ACTION_SEND intent inside a chooser, so the user picks the target app
     * each time.
     */
    private fun shareUrl(url:String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, "공유하기")
        startActivity(shareIntent)
    }

    private fun registerToken() {
        // deviceId is ANDROID_ID followed by the app_id string, e.g. "abc123" and "7" give
        // "abc1237"; a missing versionName is sent as an empty string and versionCode as its
        // decimal text.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val deviceId = androidId + resources.getString(R.string.app_id)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val carrier = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
        viewModel.createDevice(deviceId, packageInfo.versionName ?: "", packageInfo.versionCode.toString(), carrier)
    }

    override fun getLayoutResourceId(): Int = R.layout.webview_activity

    override fun onResume() {
        super.onResume()

        // Below Lollipop cookies reach storage through CookieSyncManager, which needs startSync on
        // resume; later versions persist cookies without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync()
        }
        // onResume resumes this view, while resumeTimers restarts JavaScript timers for every
        // WebView in the process; onPause undoes both.
        webView.onResume()
        webView.resumeTimers()
    }

    override fun onPause() {
        super.onPause()

        webView.onPause()
        webView.pauseTimers()
    }

    /**
     * uuid is set after the web view starts loading; it is read only when the page reports a login
     * through onLoginUser.
     */
    private fun init() {
        initChannel()
        initWebView()
        initFooter()

        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        uuid = androidId + resources.getString(R.string.app_id)
    }

    /**
     * Requests the Firebase instance ID asynchronously; the callback only logs the token or the
     * failure and keeps nothing.
     */
    private fun initChannel() {
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful) {
                        var msg: String? = String.format("getInstanceId failed: %s", task.exception)
                        Timber.d(msg)
                        return
                    }
                    val token = task.result?.token

                    // Log
                    val msg = String.format("msg: %s", getString(R.string.msg_token_fmt, token))
                    Timber.d(msg)
                }
            })
    }

    /**
     * Hides the footer bar and its divider, leaving the menu button that setUpViews shows as the
     * way into the footer actions.
     */
    fun initFooter() {
        val divider = findViewById<View>(R.id.viewDivider)
        val footer = findViewById<LinearLayout>(R.id.layoutFooter)
        divider.visibility = View.GONE
        footer.visibility = View.GONE
    }

    /**
     * On Lollipop and later every result goes through the first branch, which recolours the status
     * bar and answers FILE_PATH; older versions use FILECHOOSER_RESULTCODE and FILE_MESSAGE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window.setStatusBarColor(this.resources.getColor(R.color.StatusBarColor))
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK with no intent means a capture: the pending camera Uri is sent only if
                // both it and FILE_PATH exist.
                if (intent == null) {
                    //Capture Image
                    if (camera_message != null && FILE_PATH != null)
                        FILE_PATH!!.onReceiveValue(arrayOf<Uri>(camera_message!!))
                } else if (intent.getClipData() != null) {

                    //Multiple tab Select
                    val count = intent.getClipData()!!.getItemCount()
                    val Selecturis: Array<Uri> = Array(count, { index -> intent.getClipData()!!.getItemAt(index).getUri() })
                    FILE_PATH?.onReceiveValue(Selecturis)
                } else if (intent.getData() != null) {
                    FILE_PATH?.onReceiveValue(arrayOf<Uri>(intent.getData()!!))
                }
                // 초기화
                FILE_PATH = null
                // Clearing both fields lets the next showFileChooser store a fresh callback and
                // Uri.
                camera_message = null
            } else {
                // A cancel still answers with an empty array, so the page's file input is released
                // and can open the chooser again.
                FILE_PATH?.onReceiveValue(arrayOf<Uri>())
                FILE_PATH = null
                camera_message = null
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // No pending legacy callback means nothing is waiting for this result.
            if (null == FILE_MESSAGE) {
                return
            }
            // A cancel or a missing intent sends null, which the web view takes as no file chosen.
            val result = if (intent == null || resultCode != Activity.RESULT_OK) {
                null
            } else {
                intent.getData()
            }

            FILE_MESSAGE?.onReceiveValue(result)
            FILE_MESSAGE = null
        }
    }

    /**
     * Code 3 is location outside a page request, code 1 answers the saved geolocation request, and
     * code 601 follows the download listener's storage request. A result with no entries counts as
     * denied, because firstOrNull gives null.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            3 -> {
                // An interrupted request gives no result. This only shows a hint and changes nothing
                // else.
                if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "위치 기능을 허용하셔야 앱 사용을 원활하게 하실 수 있습니다.", Toast.LENGTH_LONG).show()
                }
            }
            1-> {
                val result = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                if (geoCallback != null) {
                    // The false third argument keeps the web view from remembering the answer, so
                    // the page's next request comes back here again.
                    geoCallback!!.invoke(origin, result, false)
                }
            }
            601 -> {
                if (grantResults.size == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
            }
        }
    }

    /**
     * Loads estimateURL, installs the two clients and a download listener, and registers the view
     * for the long-press image menu.
     */
    private fun initWebView() {
        var msg = String.format("load url: %s", estimateURL())
        Timber.d(msg)

        webView = findViewById<StandardWebView>(R.id.webview)
        webView.setClient(this, initWebViewClient(), initChromeClient())
        webView.loadUrl(estimateURL())
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->

            val permission = ContextCompat.checkSelfPermission(this@WebViewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permission == PackageManager.PERMISSION_GRANTED) {
                var msg = String.format("setDownloadListener url: %s", url)
                Timber.d(msg)

                msg = String.format("setDownloadListener mimetype: %s", mimetype)
                Timber.d(msg)
                msg = String.format("setDownloadListener contentLength: %d", contentLength)
                Timber.d(msg)
                msg = String.format("setDownloadListener contentDisposition: %s", contentDisposition)
                Timber.d(msg)

                val request = DownloadManager.Request(Uri.parse(url))
                var filename = ""
                // Takes the text after filename= without quotes, e.g. attachment;
                // filename="report%20v2.pdf" gives report%20v2.pdf, which URLDecoder turns into
                // "report v2.pdf" (a '+' also becomes a space).
                val cp = Pattern.compile("attachment\\s*;\\s*filename\\s*=\\s*\"*([^\"]*)\"*")
                val m = cp.matcher(contentDisposition)

                if (m.find()) {
                    Timber.d("find!!")
                    val name = m.group(1)
                    Timber.d("find!!$name")
                    // A '%' that starts no escape, as in "100%.pdf", keeps the name as it came.
                    try {
                        Timber.d("find!!" + URLDecoder.decode(name, "utf-8"))
                        filename = URLDecoder.decode(name, "utf-8")
                    } catch (e: IllegalArgumentException) {
                        filename = name
                    }
                } else {
                    Timber.d("do not find!!")
                    // With no attachment filename, URLUtil derives a name from the URL, the header
                    // and the MIME type.
                    filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                }
                request.setMimeType(mimetype)

                //------------------------COOKIE!!------------------------
                val cookies = CookieManager.getInstance().getCookie(url)
                request.addRequestHeader("cookie", cookies)
                //------------------------COOKIE!!------------------------
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription("파일 다운로드 중...")
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))

                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Saved to public Downloads under the name URLUtil guesses; the decoded filename
                // appears only in the toast.
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(url, contentDisposition, mimetype)
                );
                val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)

                Toast.makeText(
                    applicationContext, java.lang.String.format("%s 파일 다운로드 중", filename),
                    Toast.LENGTH_LONG
                )
                    .show()



            }else {
                // Both branches make the same request under code 601, whether or not a rationale
                // is due.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this@WebViewActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        this@WebViewActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        601
                    )

                } else {
                    ActivityCompat.requestPermissions(
                        this@WebViewActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        601
                    )
                }
            }
        }
        registerForContextMenu(webView)
    }

    /**
     * Back walks web history first. On the first page, one press shows a toast and arms
     * isFinishFlag for 3000 ms, and a second press in that time calls endApp. E.g. presses at 0 s
     * and 2 s exit, while presses at 0 s and 4 s only show the toast twice.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            if (!isFinishFlag) {
                isFinishFlag = true
                Toast.makeText(this, R.string.main_finish_msg, Toast.LENGTH_SHORT).show()
                handler.sendEmptyMessageDelayed(MSG_FINISH, DELAY.toLong())
            } else {
                endApp()
            }
        }
    }

    private fun initWebViewClient(): StandardWebViewClient {
        // Each call to getStandardWebClientListener builds a new listener object, so the web
        // client and the chrome client hold separate instances, each with its own
        // currentPhotoPath.
        return StandardWebViewClient(getStandardWebClientListener(), getFendetiaClientListener())
    }

    private fun initChromeClient(): StandardChromeClient {
        return FullScreenChromeClient(this, getStandardWebClientListener(), getFendetiaClientListener())
    }

    private fun estimateURL(): String  {
        var host = ""
        try {
            host = intent.getStringExtra("urlPath")
        } catch (e: Exception) {
            host ="http://www.webapp-home.example/Apps"
            var msg = String.format("exception: %s", host)
            Timber.d(msg)
            return host
        }

        try {
            if (!URLUtil.isNetworkUrl(host)) {
                host = "http://www.webapp-home.example/Apps"
            }
            var msg = String.format("set url: %s", host)
            Timber.d(msg)
            return host
        } catch (e: Exception) {
            var msg = String.format("exception: %s", host)
            Timber.d(msg)
            return host
        }
    }

    private fun getStandardWebClientListener(): StandardWebClientListener {

        return object : StandardWebClientListener {
            lateinit var currentPhotoPath: String

            override fun goHome() {
                webView.loadUrl("http://www.webapp-home.example/Apps")
            }

            override fun onChangeURL(url: String) {
            }

            /**
             * packageName is not used; moveApp gets only the URL and its Boolean result goes back
             * to the web client.
             */
            override fun openIntent(url: String, packageName: String): Boolean {
                return moveApp(this@WebViewActivity, url)
            }

            /**
             * url is a whole market link (market://details?id=...), while moveMarket takes the
             * package name.
             */
            override fun openMarket(url: String) {
                moveMarket(this@WebViewActivity, Uri.parse(url).getQueryParameter("id") ?: url)
            }

            override fun showProgressBar() {
            }

            override fun dismissProgressBar() {
            }

            override fun showToast(message: String) {
                Toast.makeText(this@WebViewActivity, message, Toast.LENGTH_SHORT).show()
            }

            override fun showAlert(message: String, positiveListener: DialogInterface.OnClickListener) {
                AlertUtils.showAlert(this@WebViewActivity, message, positiveListener)
            }

            override fun showConfirm(title: String, content: String, positiveListener: DialogInterface.OnClickListener, negativeListener: DialogInterface.OnClickListener) {
                AlertUtils.showConfirm(this@WebViewActivity, title, content, positiveListener, negativeListener)
            }

            override fun onShareLink(url: String) {
                shareUrl(url)
            }

            override fun onStartActivity(intent: Intent) {
                this@WebViewActivity.startActivity(intent)
            }

            /**
             * Legacy single-file path: the callback waits in FILE_MESSAGE until onActivityResult
             * answers it under FILECHOOSER_RESULTCODE.
             */
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                FILE_MESSAGE = uploadMsg

                var i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(FILE_TYPE)
                this@WebViewActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE)
            }

            /**
             * acceptType and capture are not used: any type is offered and multiple selection is
             * allowed, but FILE_MESSAGE carries a single Uri back.
             */
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                FILE_MESSAGE = uploadMsg

                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = FILE_TYPE
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                startActivityForResult(
                    Intent.createChooser(i, getString(R.string.file_chooser)),
                    FILECHOOSER_RESULTCODE
                )
            }

            /**
             * Creates an empty file named JPEG_, a yyyyMMdd_HHmmss stamp, an underscore, random
             * digits from createTempFile and .jpg in the app's external Pictures directory, and
             * records its absolute path in currentPhotoPath. If getExternalFilesDir gives null,
             * createTempFile uses the default temp directory.
             */
            @Throws(IOException::class)
            private fun createImageFile(): File {
                // Create an image file name
                val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                val imageFileName: String = "JPEG_" + timeStamp + "_"
                val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                return File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir      /* directory */
                ).apply {
                    currentPhotoPath = absolutePath
                }
            }

            /**
             * Stores the callback before launching the chooser so onActivityResult can answer it.
             * Returning true tells the web view the request was taken, so the callback must get
             * one answer. The empty EXTRA_INITIAL_INTENTS adds no extra sources to the GET_CONTENT
             * apps.
             */
            override fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>): Boolean {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.setType("*/*")
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                val intentArray: Array<Intent> = arrayOf()

                FILE_PATH = filePathCallback

                val chooserIntent = Intent(Intent.ACTION_CHOOSER)

                chooserIntent.putExtra(Intent.EXTRA_INTENT, i)
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "파일선택")
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)

                return true
            }

            override fun hasConnection(): Boolean {
                return NetworkUtil.hasConnection(this@WebViewActivity)
            }

            /**
             * The origin and callback are kept before getLocation runs, so that the result of
             * request code 1, or a permission already given, answers them.
             */
            override fun onPermissionOrigin(origin: String, callback: GeolocationPermissions.Callback) {
                this@WebViewActivity.origin = origin;
                this@WebViewActivity.geoCallback = callback;
                getLocation()
            }
        }
    }

    /**
     * Already granted: answers the page's request at once. Rationale due: shows a hint and opens
     * settings instead of asking. Otherwise: requests fine and coarse location under code 1, whose
     * result answers the page.
     */
    fun getLocation() {
        // checkPermission(3) looks only at fine location, so holding coarse location alone still
        // counts as not granted.
        if (!checkPermission(3)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "위치 기능을 허용하셔야 앱 사용을 원활하게 하실 수 있습니다.", Toast.LENGTH_LONG).show()
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), 1)
            }
        } else {
            geoCallback?.invoke(origin, true, false)
        }
    }

    /**
     * Requests only what is missing, all under FILE_PERMISSON: storage and camera, storage only,
     * or camera only. When write storage and camera are both held, nothing is requested and read
     * storage is not checked.
     */
    fun getFile() {
        val sdPermission = arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        if (!checkPermission(1) && !checkPermission(2)) {
            ActivityCompat.requestPermissions(
                this, sdPermission,
                FILE_PERMISSON
            )
        } else if (!checkPermission(1)) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                FILE_PERMISSON
            )
        } else if (!checkPermission(2)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                FILE_PERMISSON
            )
        }
    }

    // 권한 체크
    fun checkPermission(permission: Int): Boolean {
        // Code 1 checks write storage, 2 checks camera and 3 checks fine location; any other code
        // returns false.
        when (permission) {
            1 -> if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
            ) return true
            2 -> if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED)
            ) return true
            3 -> if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
            ) return true
        }
        return false
    }

    /**
     * Creates an empty temp JPEG in the external cache named file_ plus a date stamp;
     * createTempFile adds random digits so repeated calls get distinct names.
     */
    private fun create_image(): File {
        val date = SimpleDateFormat("yyyy_mm_ss")
        val newfile = date.format(Date())
        val imageFileName = "file_" + newfile + "_"
        val storageDir = getExternalCacheDir()
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    private fun getFendetiaClientListener(): FendetiaClientListener {
        return object : FendetiaClientListener {
            /**
             * The page reports only the user id; the view model logs in with it and the device
             * uuid set in init.
             */
            override fun onLoginUser(id : String) {
                val msg = String.format("onLoginUser: %s", id)
                Timber.d(msg)

                // id 와 uuid 로 로그인
                viewModel.login(uuid, id)
            }

            override fun onClose() {
            }

            override fun onError() {
            }
        }
    }

    private fun login() {

    }

    override fun onCreateContextMenu(
        contextMenu: ContextMenu,
        view: View?,
        contextMenuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo)

        // result.extra holds the image URL for both image and linked-image hits, and the click
        // listener below reads it.
        val result = webView.hitTestResult

        // if the node type is "Image" or "Image anchor", handle long press.
        if (result.type != WebView.HitTestResult.IMAGE_TYPE
            && result.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) return

        // add Header Title
        contextMenu.setHeaderTitle("추가기능")
        // add menu item
        contextMenu.add(0, 1, 0, "이미지 다운로드").setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener {
            val downloadUrl = result.extra
            // A null or malformed URL shows the error toast instead of queuing a download.
            if (URLUtil.isValidUrl(downloadUrl)) {
                val request = DownloadManager.Request(Uri.parse(downloadUrl))
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)
                Toast.makeText(
                    this@WebViewActivity,
                    "Image Downloaded Successfully.",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    this@WebViewActivity,
                    "Sorry.. Something Went Wrong.",
                    Toast.LENGTH_LONG
                ).show()
            }
            // Returning false leaves the click unconsumed, so the menu's default handling still
            // runs.
            false
        })
    }
}
