/*
 * Serves as a pass-through launch screen that never shows its own content. onCreate binds the view
 * model, subscribes the device to the Firebase messaging topic "android" and then calls
 * initSetting. initSetting copies every incoming extra into a new bundle, adds a "urlPath" from
 * makeStartURL, starts SplashActivity with that bundle and finishes this activity. The splash
 * screen therefore receives everything this activity was launched with.
 */
package app.fendetia.android.view.main

import android.content.Intent
import android.os.Bundle
import app.fendetia.android.R
import app.fendetia.android.base.BaseWebViewActivity
import app.fendetia.android.databinding.MainActivityBinding
import app.fendetia.android.utils.NaraePreference
import app.fendetia.android.view.adapter.VehicleItemAdapter
import app.fendetia.android.view.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : BaseWebViewActivity<MainActivityBinding, MainViewModel>() {
    override val layoutResourceId: Int get() = R.layout.main_activity
    override val viewModel by viewModel<MainViewModel>()
    /**
     * Lazy because property initializers run before the activity has its intent; it yields an
     * empty string when the "TOKEN" extra is absent.
     */
    private val token: String by lazy { intent.getStringExtra("TOKEN") ?: "" }
    private val vehicleItemAdapter = VehicleItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to get its view model and lifecycle owner before the init calls run.
        viewDataBinding.viewModel = viewModel
        viewDataBinding.setLifecycleOwner(this)

        initFirebase()
        initSetting()
    }

    private fun initFirebase() {
        // The subscription finishes asynchronously, and its result is only logged, so a failure
        // does not stop the launch.
        FirebaseMessaging.getInstance().subscribeToTopic("android")
            .addOnCompleteListener { task ->
                var msg = getString(R.string.msg_subscribed)
                if (!task.isSuccessful) {
                    msg = getString(R.string.msg_subscribe_failed)
                }
                Timber.d(msg)
            }
    }

    private fun initSetting() {
        val bundle = Bundle()
        if (intent.extras != null) {
            // putAll copies every key, so the splash screen sees the same extras this activity
            // got.
            bundle.putAll(intent.extras)

            for (key in intent.extras!!.keySet()) {
                // getString returns null for values that are not Strings, so those keys are logged
                // as "null".
                val value = intent.extras!!.getString(key)
                    Timber.d(String.format("key=%s, value=%s", key, value))
            }
        }

        // This is put after putAll, so it replaces any incoming extra that is also named
        // "urlPath".
        bundle.putString("urlPath", makeStartURL())

        // Hand all extras over to the splash screen and close this one
        val startIntent = Intent(this, SplashActivity::class.java)
        startIntent.putExtras(bundle)
        // This only writes a debug log and leaves startIntent unchanged.
        MenuStartAndFinishAction(startIntent)
        startActivity(startIntent)
        // Finishing here keeps this activity off the back stack, so Back from the splash screen
        // does not return to it.
        this@MainActivity.finish()
    }


    private fun checkAlreadyShowing(): Boolean {
        // Reads the "VISITED_GUIDE" flag, which defaults to false if it was never stored.
        return NaraePreference.getInstance(this).getValue("VISITED_GUIDE", false)
    }

    /**
     * Implements Function1 so it can be called like a function, but invoke only writes a log line.
     */
    object UseGuideAction : Function1<Intent, Unit> {
        override fun invoke(intent: Intent) {
            Timber.d("USE_GUIDE")
        }

    }

    object MenuStartAndFinishAction : Function1<Intent, Unit> {
        override fun invoke(intent: Intent) {
            Timber.d("menuStartAndFinish")
        }

    }

    private fun setUpObservers() {}

    private fun setUpView() {}
}
