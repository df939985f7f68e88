/*
 * Holds the push-notification switch state for a settings screen and sends on/off requests through
 * DataRepository. Each change to isReceive is followed by a post to clickSettingEvent, so the view
 * can react to it once. The turn-on and turn-off calls run on the io scheduler, and their results
 * are delivered on the main thread and only logged.
 */
package app.fendetia.android.view.setting

import app.fendetia.android.base.BaseViewModel
import app.fendetia.android.repository.ClientDataRepository
import app.fendetia.android.repository.DataRepository
import app.fendetia.android.repository.LegacyDataRepository
import app.fendetia.android.utils.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SettingViewModel(
    private val repository: DataRepository,
    private val legacyDataRepository: LegacyDataRepository,
    private val clientDataRepository: ClientDataRepository
) : BaseViewModel() {

    /**
     * The current switch state, which starts as off until setPushSetting or clickSettingButton
     * changes it.
     */
    var isReceive = false
    val clickSettingEvent = SingleLiveEvent<Boolean>()
    var currentVersion = ""

    /**
     * Sets the state directly without toggling it, then emits the new value.
     */
    fun setPushSetting(on: Boolean) {
        this.isReceive = on
        clickSettingEvent.postValue(on)
    }

    /**
     * Flips the state: from false it becomes true, and true is posted.
     */
    fun clickSettingButton() {
        this.isReceive = !this.isReceive
        clickSettingEvent.postValue(this.isReceive)
    }

    fun turnOffNotification(uuid: String) {
        // Sends the request for this uuid and does not change isReceive, whatever the result.
        repository.turnOffNotification(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                Timber.d("${it}")
            }, {
                Timber.e("${it.message}")
            })
    }

    fun turnOnNotification(uuid: String) {
        repository.turnOnNotification(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                Timber.d("${it}")
            }, {
                Timber.e("${it.message}")
            })
    }

}
