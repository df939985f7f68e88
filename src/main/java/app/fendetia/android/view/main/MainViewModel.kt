/*
 * MainActivity's view model, adding nothing to BaseViewModel.
 */
package app.fendetia.android.view.main

import app.fendetia.android.base.BaseViewModel

class MainViewModel : BaseViewModel()
