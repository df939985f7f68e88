/*
 * Shows the settings screen: the app's version, a close button, and a push switch. The switch's
 * choice is saved under PUSH_SETTING, sent to the server for this device and mirrored on the
 * switch.
 */
package app.fendetia.android.view.setting

import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Observer
import app.fendetia.android.R
import app.fendetia.android.base.BaseActivity
import app.fendetia.android.databinding.SettingActivityBinding
import app.fendetia.android.utils.NaraePreference
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingActivity : BaseActivity<SettingActivityBinding, SettingViewModel>() {
    override fun getLayoutResourceId(): Int = R.layout.setting_activity
    override val viewModel: SettingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null versionName becomes an empty string.
        viewModel.currentVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        viewDataBinding.viewModel = viewModel
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.btnClose.setOnClickListener { finish() }

        // Same id as WebViewActivity's uuid: ANDROID_ID followed by the app_id string.
        val uuid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) +
            resources.getString(R.string.app_id)
        val preference = NaraePreference.getInstance(this)
        // Each click event first stores the choice, then asks the server to turn notifications on
        // or off for this uuid, then sets the switch to match.
        viewModel.clickSettingEvent.observe(this, Observer { on ->
            preference.put("PUSH_SETTING", on)
            if (on) viewModel.turnOnNotification(uuid) else viewModel.turnOffNotification(uuid)
            viewDataBinding.btnPush.isChecked = on
        })
        // Runs after the observer is attached; the stored value, true if never saved, seeds the
        // view model.
        viewModel.setPushSetting(preference.getValue("PUSH_SETTING", true))
    }
}
