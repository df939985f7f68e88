package app.fendetia.android.view.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.fendetia.android.utils.NaraePreference
import app.fendetia.android.view.guide.GuideActivity
import app.fendetia.android.view.webview.WebViewActivity

/**
 * Sends a first-time user to the guide and everyone else to the web screen, with the extras this
 * activity was started with.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val visitedGuide = NaraePreference.getInstance(this).getValue("VISITED_GUIDE", false)
        val next = Intent(this, if (visitedGuide) WebViewActivity::class.java else GuideActivity::class.java)
        intent.extras?.let { next.putExtras(it) }
        startActivity(next)
        finish()
    }
}
