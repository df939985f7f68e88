/*
 * Calls the WebView hooks of WebViewActivity directly: the shadow's download listener and
 * WebChromeClient, and the activity's context menu. It checks what each one does to
 * DownloadManager, permissions, dialogs and the window. Answers meant for the page are captured in
 * local lambdas. They are compared only after the activity's result, permission or click paths
 * have run. Each test works on a fresh activity and application.
 */
package app.fendetia.android

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import com.android.internal.view.menu.ContextMenuBuilder
import app.fendetia.android.view.component.StandardWebView
import app.fendetia.android.view.webview.WebViewActivity
import app.fendetia.android.view.webview.windows.WindowDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class WebPartsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val web = start(WebViewActivity::class.java)
    private val shadowWeb = shadowOf(web.webView)
    private val chrome = shadowWeb.webChromeClient
    private val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))

    @Test
    fun downloadIsQueuedNamedFromContentDispositionOrAsksForStorage() {
        // The same call runs twice: first without storage permission, then after granting it. Only
        // the second is expected to reach DownloadManager.
        val download = { shadowWeb.downloadListener.onDownloadStart("http://files.example/get?id=9", "TestAgent",
            "attachment; filename=\"report%202024.pdf\"", "application/pdf", 1234) }
        download()
        // Without WRITE_EXTERNAL_STORAGE, the test expects a permission request with code 601 and
        // nothing queued.
        assertEquals(601, shadowOf(web).lastRequestedPermission.requestCode)
        assertEquals(0, downloads.requestCount)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        download()
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("http://files.example/get?id=9", request.uri.toString())
        // The title keeps the filename as sent, with %20 intact. The toast is expected to show it
        // decoded to a space.
        assertEquals("report%202024.pdf", request.title)
        assertTrue(request.requestHeaders.any { it.first == "User-Agent" && it.second == "TestAgent" })
        assertEquals("report 2024.pdf 파일 다운로드 중", ShadowToast.getTextOfLatestToast())

        // Here % is not followed by two hex digits, so it is not a valid percent escape. The test
        // expects this second download to be queued anyway and the name to be shown unchanged.
        shadowWeb.downloadListener.onDownloadStart("http://files.example/get?id=10", "TestAgent",
            "attachment; filename=\"100%.pdf\"", "application/pdf", 1234)
        assertEquals(2, downloads.requestCount)
        assertEquals("100%.pdf 파일 다운로드 중", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun longPressOnAnImageOffersItsDownload() {
        // A link hit, as opposed to an image hit, is expected to add no menu items.
        shadowWeb.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://a.example/"))
        val link = ContextMenuBuilder(web)
        web.onCreateContextMenu(link, web.webView, null)
        assertEquals(0, link.size())

        shadowWeb.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://img.example/a.png"))
        val menu = ContextMenuBuilder(web)
        web.onCreateContextMenu(menu, web.webView, null)
        assertEquals("이미지 다운로드", menu.getItem(0).title)
        // Triggering item id 1 is expected to queue the image URL as the first download request.
        menu.performIdentifierAction(1, 0)
        assertEquals("http://img.example/a.png", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun fileChooserAnswersThePageWithOneSeveralOrNoFiles() {
        val one = Uri.parse("content://media/1")
        val two = Uri.parse("content://media/2")
        // Three chooser results: a single data URI, a ClipData of two URIs from a multiple pick,
        // and a cancel. The cancel is expected to answer with an empty array, not null.
        val picks = listOf(
            Intent().setData(one) to arrayOf(one),
            Intent().apply { clipData = ClipData.newRawUri("", one).apply { addItem(ClipData.Item(two)) } } to arrayOf(one, two),
            null to arrayOf())
        for ((result, expected) in picks) {
            var answer: Array<Uri>? = null
            // Returning true claims the request. The answer is checked only after receiveResult
            // passes the chooser's result back to the activity.
            assertTrue(chrome.onShowFileChooser(web.webView, { answer = it }, null))
            val chooser = shadowOf(web).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            shadowOf(web).receiveResult(chooser, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
            assertArrayEquals(expected, answer)
        }
    }

    @Test
    fun locationRequestIsAnsweredWithThePermission() {
        val answers = mutableListOf<Boolean>()
        val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // An interrupted request comes back with empty arrays and counts as a refusal.
        for (grants in listOf(intArrayOf(), IntArray(2) { PackageManager.PERMISSION_DENIED }, IntArray(2) { PackageManager.PERMISSION_GRANTED })) {
            // Each case gets a new activity, because each prompt's callback is answered through
            // that activity's own onRequestPermissionsResult.
            val screen = start(WebViewActivity::class.java)
            shadowOf(screen.webView).webChromeClient.onGeolocationPermissionsShowPrompt("http://map.example") { origin, allow, _ ->
                assertEquals("http://map.example", origin)
                answers.add(allow)
            }
            assertEquals(1, shadowOf(screen).lastRequestedPermission.requestCode)
            screen.onRequestPermissionsResult(1, if (grants.isEmpty()) arrayOf() else perms, grants)
        }
        shadowOf(app).grantPermissions(*perms)
        chrome.onGeolocationPermissionsShowPrompt("http://map.example") { _, allow, _ -> answers.add(allow) }
        // Expected trace: empty arrays give false and two denials give false. Two grants give
        // true. The last prompt, made once both permissions are already held, also gives true.
        assertEquals(listOf(false, false, true, true), answers)
    }

    @Test
    fun alertAndConfirmShowDialogsThatAnswerThePage() {
        val confirmed = mutableListOf<String>()
        // Each JsResult records its own toString when it is confirmed. The list therefore shows
        // which results were confirmed and in what order.
        val results = List(3) { JsResult { confirmed.add(it.toString()) } }
        assertTrue(chrome.onJsAlert(web.webView, HOME, "Saved", results[0]))
        assertTrue(chrome.onJsConfirm(web.webView, HOME, "Delete?", results[1]))
        assertTrue(chrome.onJsConfirm(web.webView, HOME, "Delete?", results[2]))
        val dialogs = ShadowAlertDialog.getShownDialogs().takeLast(3).map { it as AlertDialog }
        assertEquals(listOf("Saved", "Delete?", "Delete?"), dialogs.map { shadowOf(it).message })
        dialogs[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dialogs[1].getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The negative button on the second confirm is expected to cancel its result rather than
        // confirm it.
        dialogs[2].getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf(results[0].toString(), results[1].toString()), confirmed)
        assertTrue(shadowOf(results[2]).wasCancelled())
    }

    @Test
    fun windowOpenShowsAPopUpThatFollowsItsPageAndCloses() {
        // Opens a pop-up the way WebView does for window.open. onCreateWindow receives a message
        // carrying a WebViewTransport. The test expects the client to put a StandardWebView in it
        // and to show a WindowDialog.
        val popUp = { ->
            val transport = web.webView.WebViewTransport()
            assertTrue(chrome.onCreateWindow(web.webView, false, true,
                Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
            val dialog = ShadowDialog.getLatestDialog() as WindowDialog
            assertTrue(dialog.isShowing)
            dialog to transport.webView as StandardWebView
        }
        val (dialog, view) = popUp()
        // A page start inside the pop-up is expected to show that page's URL in the dialog's link
        // field.
        shadowOf(view).webViewClient.onPageStarted(view, "http://popup.example/notice", null)
        assertEquals("http://popup.example/notice", dialog.findViewById<EditText>(R.id.editSearchLink).text.toString())
        dialog.findViewById<View>(R.id.btn_close).performClick()
        assertFalse(dialog.isShowing)

        // A second pop-up checks the other way to close one, the back key.
        val (second, _) = popUp()
        second.onBackPressed()
        assertFalse(second.isShowing)
    }

    @Test
    fun fullScreenViewCoversTheActivityAndGoesAway() {
        val video = View(web)
        var hidden = false
        // The custom view is expected to be added to the window's decor view. Hiding it should
        // detach the view and call the callback.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        assertSame(web.window.decorView, video.parent)
        chrome.onHideCustomView()
        assertNull(video.parent)
        assertTrue(hidden)
    }
}
