/*
 * Checks the web screen's footer and back key against what ShadowWebView records: history, loads
 * and reloads. The activity starts on a board page passed as the urlPath extra. Each footer action
 * is tried through both its button and its image, and both are expected to do the same.
 */
package app.fendetia.android

import android.content.Intent
import android.view.View
import app.fendetia.android.view.setting.SettingActivity
import app.fendetia.android.view.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    private val page = "http://www.webapp-home.example/board?id=1"
    private val web = start(WebViewActivity::class.java, Intent().putExtra("urlPath", page))
    private val shadowWeb = shadowOf(web.webView)

    private fun nextStarted(): Intent = shadowOf(web).nextStartedActivity

    @Test
    fun eachFooterButtonAndItsImageActOnTheWebView() {
        val binding = web.viewDataBinding
        assertEquals(View.VISIBLE, binding.btnMenu.visibility)
        assertEquals(View.GONE, binding.layoutFooter.visibility)

        // Three history entries, with the third current. Two back presses should land on the
        // first, and two forward presses should return to the third.
        for (url in listOf("http://a.example/1", "http://a.example/2", "http://a.example/3")) shadowWeb.pushEntryToHistory(url)
        binding.btnBack.performClick(); idle()
        binding.imgBack.performClick(); idle()
        assertEquals("http://a.example/1", web.webView.url)
        binding.btnFront.performClick(); idle()
        binding.imgFront.performClick(); idle()
        assertEquals("http://a.example/3", web.webView.url)

        // A different page is loaded before each home press. lastLoadedUrl can then equal HOME
        // only if that press loaded it.
        web.webView.loadUrl("http://www.webapp-home.example/other")
        binding.btnHome.performClick(); idle()
        assertEquals(HOME, shadowWeb.lastLoadedUrl)
        web.webView.loadUrl(page)
        binding.imgHome.performClick(); idle()
        assertEquals(HOME, shadowWeb.lastLoadedUrl)

        binding.btnRefresh.performClick(); idle()
        binding.imgRefresh.performClick(); idle()
        assertEquals(2, shadowWeb.reloadInvocations)

        // Both share views are expected to open a chooser that wraps a send intent whose text is
        // HOME.
        for (share in listOf(binding.btnMypage, binding.imgMypage)) {
            share.performClick(); idle()
            val chooser = nextStarted()
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(HOME, send.getStringExtra(Intent.EXTRA_TEXT))
        }

        for (settings in listOf(binding.btnMenu, binding.imgMenu)) {
            settings.performClick(); idle()
            assertEquals(SettingActivity::class.java.name, nextStarted().component!!.className)
        }
    }

    @Test
    fun customFooterLoadsBoardPagesAndOpensSettings() {
        val boards = listOf("community", "academy", "job", "study_pds")
        // Footer positions 1 to 4 map in order to the board ids, so 1 loads gid=community and 4
        // loads gid=study_pds. Position 5 opens settings. Position 7 is expected to start nothing,
        // and the settings intent has already been taken from the queue.
        for ((index, board) in boards.withIndex()) {
            web.viewModel.touchCustomFooter(index + 1); idle()
            assertEquals("https://portal.example/bbs/main.php?gid=$board", shadowWeb.lastLoadedUrl)
        }
        web.viewModel.touchCustomFooter(5); idle()
        assertEquals(SettingActivity::class.java.name, nextStarted().component!!.className)
        web.viewModel.touchCustomFooter(7); idle()
        assertEquals(null, shadowOf(web).nextStartedActivity)
    }

    @Test
    fun backGoesThroughHistoryThenTwiceToLeave() {
        // While canGoBack is true, back should step through history. With no history left, the
        // first press should keep the activity and only the second should finish it.
        shadowWeb.setCanGoBack(true)
        web.onBackPressed()
        assertEquals(1, shadowWeb.goBackInvocations)
        shadowWeb.setCanGoBack(false)
        web.onBackPressed()
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
