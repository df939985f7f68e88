package app.fendetia.android.base

import android.os.Bundle
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseWebViewActivity<B : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var viewDataBinding: B

    abstract val layoutResourceId: Int
    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, layoutResourceId)
    }

    /**
     * The urlPath that came with the intent (a notification's page) when it is a network URL,
     * else the home URL.
     */
    fun makeStartURL(): String {
        val urlPath = intent.getStringExtra("urlPath")
        return if (URLUtil.isNetworkUrl(urlPath)) urlPath!! else "http://www.webapp-home.example/Apps"
    }
}
