/*
 * Base for screens that inflate their layout through data binding and expose a typed view model.
 * onCreate sets the content view from getLayoutResourceId and stores the binding in
 * viewDataBinding. That lateinit field is assigned only after super.onCreate returns, so reading
 * it before then throws.
 */
package app.fendetia.android.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.reflect.KClass

abstract class BaseActivity<B : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var viewDataBinding: B

    abstract fun getLayoutResourceId(): Int
    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutResourceId())
    }

    /**
     * Starts target with bundle as its extras, runs action, then finishes activity.
     */
    fun menuStartAndFinish(activity: Activity, target: KClass<*>, bundle: Bundle, action: () -> Unit) {
        val intent = Intent(activity, target.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        action()
        activity.finish()
    }

    fun endApp() {
        finishAffinity()
    }
}
