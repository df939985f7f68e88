/*
 * Robolectric tests of the launch path. MainActivity hands off to SplashActivity, which sends a
 * first run to the guide and later runs to the web screen, carrying a urlPath that is either a
 * notification's page or HOME. The tests also check the guide's pager, dots and button, the saved
 * VISITED_GUIDE flag, and that back must be pressed twice to leave.
 */
package app.fendetia.android

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.fendetia.android.utils.NaraePreference
import app.fendetia.android.view.guide.GuideActivity
import app.fendetia.android.view.main.MainActivity
import app.fendetia.android.view.splash.SplashActivity
import app.fendetia.android.view.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the manifest's launcher intent through MainActivity and SplashActivity, asserting each
     * finishes after starting the next, and returns the intent Splash starts; urlPath, when given,
     * rides on the launcher intent as a notification tap's does.
     */
    private fun launch(urlPath: String? = null): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        urlPath?.let { launcher.putExtra("urlPath", it) }
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        assertTrue(main.isFinishing)
        val toSplash = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, toSplash.component!!.className)
        val splash = start(SplashActivity::class.java, toSplash)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstRunGoesThroughTheGuideToTheWebScreen() {
        val toGuide = launch()
        assertEquals(GuideActivity::class.java.name, toGuide.component!!.className)
        // No urlPath was given, yet the guide receives HOME; by this point the firebase_messaging
        // preferences list the android topic.
        assertEquals(HOME, toGuide.getStringExtra("urlPath"))
        assertTrue(app.getSharedPreferences("firebase_messaging", 0).getStringSet("topics", null)!!.contains("android"))

        val guide = start(GuideActivity::class.java, toGuide)
        val pager = guide.findViewById<ViewPager>(R.id.event_vipg)
        val indicator = guide.findViewById<ViewGroup>(R.id.event_indi)
        val button = guide.findViewById<Button>(R.id.btnPass)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3, indicator.childCount)
        // There are three pages and three dots; the start button stays off until the last page,
        // index 2, is shown, and the dot for the current page is selected.
        pager.setCurrentItem(1, false)
        idle()
        assertFalse(button.isEnabled)
        assertTrue(indicator.getChildAt(1).isSelected)
        pager.setCurrentItem(2, false)
        idle()
        assertTrue(button.isEnabled)

        button.performClick()
        idle()
        assertTrue(NaraePreference.getInstance(app).getValue("VISITED_GUIDE", false))
        assertTrue(guide.isFinishing)
        val toWeb = shadowOf(guide).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, toWeb.component!!.className)
        val web = start(WebViewActivity::class.java, toWeb)
        // The click saves VISITED_GUIDE, closes the guide and opens the web screen, which loads
        // its start address.
        assertEquals("http://www.sample-host.example/Apps", shadowOf(web.webView).lastLoadedUrl)
    }

    @Test
    fun laterRunOpensTheNotificationPageStraightAway() {
        seenGuide()
        val toWeb = launch("http://news.example/item?id=3")
        assertEquals(WebViewActivity::class.java.name, toWeb.component!!.className)
        val web = start(WebViewActivity::class.java, toWeb)
        assertEquals("http://news.example/item?id=3", shadowOf(web.webView).lastLoadedUrl)
    }

    @Test
    fun startUrlFallsBackToHomeWithoutANetworkUrl() {
        seenGuide()
        // A javascript: urlPath is replaced by HOME before Splash passes it on; WebViewActivity
        // itself also loads HOME when there is no extra or an ftp: one.
        assertEquals(HOME, launch("javascript:alert(1)").getStringExtra("urlPath"))
        assertEquals(HOME, shadowOf(start(WebViewActivity::class.java).webView).lastLoadedUrl)
        val ftp = start(WebViewActivity::class.java, Intent().putExtra("urlPath", "ftp://files.example/a"))
        assertEquals(HOME, shadowOf(ftp.webView).lastLoadedUrl)
    }

    @Test
    fun backTwiceLeavesTheGuide() {
        val guide = start(GuideActivity::class.java)
        // The first back press only shows the exit toast; the second finishes the guide.
        guide.onBackPressed()
        assertFalse(guide.isFinishing)
        assertEquals(app.getString(R.string.main_finish_msg), ShadowToast.getTextOfLatestToast())
        guide.onBackPressed()
        assertTrue(guide.isFinishing)
    }
}
