package app.fendetia.android.view.guide

import app.fendetia.android.base.BaseViewModel
import app.fendetia.android.utils.SingleLiveEvent

class GuideViewModel : BaseViewModel() {
    /** Fired by the start button through GuideActivityBindingImpl. */
    val onClickStart = SingleLiveEvent<Any?>()
}
