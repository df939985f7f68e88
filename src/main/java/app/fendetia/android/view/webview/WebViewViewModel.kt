/*
 * Backs the web view screen with two LiveData streams: footer ids in footerEvent and pages to open
 * in loadURL. touchCustomFooter either turns an id into a URL or forwards a footer id.
 * createDevice, login and registerToken each fetch the Firebase instance-id token asynchronously
 * and then send it to a repository. Each request runs on the io scheduler and is observed on the
 * main thread, and its Disposable is passed to addDisposable. A failed token fetch or a null token
 * ends the flow before any request is made.
 */
package app.fendetia.android.view.webview

import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.fendetia.android.base.BaseViewModel
import app.fendetia.android.model.response.CreateDevicePayload
import app.fendetia.android.repository.ClientDataRepository
import app.fendetia.android.repository.DataRepository
import app.fendetia.android.repository.LegacyDataRepository
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.TimeZone

class WebViewViewModel(
    private val repository: DataRepository,
    private val legacyDataRepository: LegacyDataRepository,
    private val clientDataRepository: ClientDataRepository) : BaseViewModel() {
    /**
     * Carries footer ids to the view; postValue lets it be set from any thread.
     */
    var footerEvent = MutableLiveData<Int>()
    var loadURL = MutableLiveData<String>()

    fun touchFooter(id: Int) {
        footerEvent.postValue(id)
    }

    fun touchCustomFooter(id: Int) {
        // Ids 1 to 4 post a URL, and 5 posts footer id 6 to footerEvent and leaves loadURL
        // unchanged. Any other id does nothing.
        when(id) {
            1 -> loadURL.postValue("https://portal.example/bbs/main.php?gid=community")
            2 -> loadURL.postValue("https://portal.example/bbs/main.php?gid=academy")
            3 -> loadURL.postValue("https://portal.example/bbs/main.php?gid=job")
            4 -> loadURL.postValue("https://portal.example/bbs/main.php?gid=study_pds")
            5 -> footerEvent.postValue(6)
        }
    }

    fun createDevice(uuid: String, appVersion: String, buildNumber: String, carrier: String) {
        Timber.d("hi1")
        // The token arrives later in the listener, so createDevice returns before the device is
        // registered.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                Timber.d("hi2")
                // A failed fetch is logged and nothing is sent.
                if (!task.isSuccessful) {
                    Timber.d("getInstanceId failed" + task.exception)
                    return@OnCompleteListener
                }
                Timber.d("hi3")
                // A missing result or token leads to the else branch, which only logs.
                val deviceToken = task.result?.token
                if (deviceToken != null) {
                    Timber.d("hi4")
                    // Device details come from the device. Its place, and its user's gender, age
                    // and phone number, are not known to the app, so they go empty.
                    val model = CreateDevicePayload(uuid, deviceToken, appVersion, appVersion,
                    buildNumber, Build.VERSION.SDK_INT.toString(), Build.VERSION.RELEASE, Build.DISPLAY,
                    Build.SUPPORTED_ABIS.joinToString(","), Build.MANUFACTURER, Build.MODEL, TimeZone.getDefault().id, "",
                    "", "", "", "", carrier, "ANDROID")
                    Timber.d("hi6" + "/" + uuid)
                    // Only a payload built from a non-null token reaches the repository.
                    addDisposable(repository.createDevice(model)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( {
                            Timber.d("${it}")
                        }, {
                            Timber.e("${it.message}")
                        }))
                } else {
                    Timber.d("hi5")
                }
            })
    }

    /**
     * Follows the same token flow as createDevice and sends uuid, the token and userID to
     * repository.login.
     */
    fun login(uuid: String, userID: String) {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // Unlike createDevice, a failed fetch returns here without logging.
                    return@OnCompleteListener
                }
                val tokenForMember = task.result?.token
                if (tokenForMember != null) {
                    addDisposable(repository.login(uuid, tokenForMember, userID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( {
                            Timber.d("${it}")
                        }, {
                            Timber.e("${it.message}")
                        }))
                } else {
                    Timber.d("hi5")
                }
            })
    }

    fun registerToken(appId: String, userID: String) {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(RegisterTokenListener(this, userID, appId))
    }

    /**
     * As a nested class it can reach the view model's private legacyDataRepository through the
     * reference it holds.
     */
    private class RegisterTokenListener
    constructor(private val viewModel: WebViewViewModel, private val userID: String, private val appId: String) : OnCompleteListener<InstanceIdResult> {

        // Same token handling as createDevice, but it registers through legacyDataRepository with
        // userID, token and appId, in that order.
        override fun onComplete(task: Task<InstanceIdResult>) {
            if (!task.isSuccessful) {
                Timber.d("getInstanceId failed" + task.exception)
                return
            }
            val deviceToken = task.result?.token
            if (deviceToken != null) {
                viewModel.addDisposable(viewModel.legacyDataRepository.registerToken(userID, deviceToken, appId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Timber.d("subscribesubscribesubscribe")
                    }, {
                        // Passes the whole Throwable, so the stack trace is logged, not just the
                        // message as in the other handlers.
                        Timber.e(it)
                    }))
            } else {
                Timber.d("hi5")
            }
        }
    }

}
