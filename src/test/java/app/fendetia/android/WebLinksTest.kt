/*
 * Feeds URLs to the WebViewClient of a started WebViewActivity. For each scheme or host, it checks
 * whether the page keeps the link or hands it off as an Intent to another activity. Most checks go
 * through the WebResourceRequest form of shouldOverrideUrlLoading. The last check calls the String
 * form directly.
 */
package app.fendetia.android

import android.content.Intent
import app.fendetia.android.view.webview.WebViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebLinksTest {
    /**
     * Each test gets a fresh activity, because JUnit builds a new instance of the class for every
     * test method.
     */
    private val web = start(WebViewActivity::class.java)
    private val client = shadowOf(web.webView).webViewClient

    /** The page follows url as WebView asks on API 24 and above; the started intent, if any. */
    private fun follow(url: String, stays: Boolean = false): Intent? {
        // A true return means the client took the link over. The stays flag flips the expected
        // value for links the page should load itself.
        assertEquals(!stays, client.follow(web.webView, url))
        // nextStartedActivity also removes the intent it returns. Each call therefore sees only
        // what this link started, or null.
        return shadowOf(web).nextStartedActivity
    }

    @Test
    fun phoneMailSmsMapAndMarketLinksOpenTheirApps() {
        val dial = follow("tel:0212345678")!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0212345678", dial.dataString)

        val mail = follow("mailto:help@fendetia.example?subject=Hello&body=Hi")!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("help@fendetia.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        val sms = follow("sms:01012345678")!!
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals(Intent.ACTION_VIEW, follow("geo:37.56,126.97")!!.action)

        val market = follow("market://details?id=com.example.maps")!!
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.example.maps", market.dataString)
    }

    @Test
    fun intentAndAppLinksLeaveThePage() {
        // An intent: URI is expected to become an Intent that keeps its package and carries the
        // browsable category.
        val app = follow("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end")!!
        assertEquals("com.example.scanner", app.`package`)
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE))

        for (listed in listOf("kakaolink://send?msg=1", "https://youtu.be/abc", "http://files.example/setup.apk")) {
            val intent = follow(listed)!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(listed, intent.dataString)
        }
        assertEquals("otherapp://open/item", follow("otherapp://open/item")!!.dataString)
    }

    @Test
    fun ordinaryLinksStayInThePage() {
        assertNull(follow("http://www.webapp-home.example/board?id=2", stays = true))
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://www.webapp-home.example/"))
    }
}
