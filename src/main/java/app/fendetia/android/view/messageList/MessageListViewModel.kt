/*
 * Holds only a mutable hasData flag on BaseViewModel, false at start.
 */
package app.fendetia.android.view.messageList

import app.fendetia.android.base.BaseViewModel

class MessageListViewModel : BaseViewModel() {
    var hasData = false
}
