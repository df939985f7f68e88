/*
 * Robolectric tests of push messages. Each message is delivered to FendetiaMessagingService
 * through the messaging intent, and the resulting notification's text, channel, style, badge count
 * and tap target are checked; images are served by a MockWebServer. BasicNotificationCenter is
 * also driven directly. A notification's style is read from its EXTRA_TEMPLATE and compared with
 * the class names held in picture and text.
 */
package app.fendetia.android

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import app.fendetia.android.fcm.BasicNotificationCenter
import app.fendetia.android.fcm.FendetiaMessagingService
import app.fendetia.android.utils.NaraePreference
import app.fendetia.android.view.main.MainActivity
import app.fendetia.android.view.splash.SplashActivity
import app.fendetia.android.view.webview.WebViewActivity
import com.google.firebase.messaging.RemoteMessage
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val server = MockWebServer()
    private val picture = "android.app.Notification\$BigPictureStyle"
    private val text = "android.app.Notification\$BigTextStyle"

    @After
    fun stop() = server.shutdown()

    private fun message(vararg data: Pair<String, String>) = Bundle().apply { data.forEach { putString(it.first, it.second) } }

    /** Delivers a message to the app's messaging service as the push service does. */
    private fun deliver(vararg data: Pair<String, String>): Notification {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message(*data))
        val service = Robolectric.buildService(FendetiaMessagingService::class.java, intent).create().startCommand(0, 1).get()
        var waited = 0
        // The service finishes on its own, so the loop calls idle(1) until the service has stopped
        // itself, at most 250 times.
        while (!shadowOf(service).isStoppedBySelf && waited++ < 250) idle(1)
        // The notification with the latest when time is taken, so a later delivery in the same
        // test returns its own notification.
        return notifications.allNotifications.maxBy { it.`when` }
    }

    /**
     * Enqueues the app's push drawable as the next response body; the mock server answers the next
     * request with it whatever the path, and the returned address is what the message names.
     */
    private fun servedImage(): String {
        val png = app.resources.openRawResource(R.drawable.push).readBytes()
        server.enqueue(MockResponse().setBody(Buffer().write(png)))
        return server.url("/push.png").toString()
    }

    @Test
    fun messageShowsANotificationWhoseTapOpensItsPage() {
        // seenGuide makes the tap path end on the web screen rather than the guide.
        seenGuide()
        val page = "http://www.webapp-home.example/notice/1"
        val shown = deliver("title" to "공지", "message" to "점검 안내", "urlPath" to page)
        assertEquals("공지", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("점검 안내", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(app.getString(R.string.app_id), shown.channelId)
        assertEquals(text, shown.extras.getString(Notification.EXTRA_TEMPLATE))
        // One message with a title, text and urlPath gives a big-text notification on the app_id
        // channel and raises badge_count to 1.
        assertEquals(1, NaraePreference.getInstance(app).getValue("badge_count", 0))

        // The tap opens MainActivity; following the chain through Splash, the web screen loads the
        // message's page.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        val main = start(MainActivity::class.java, tap)
        val splash = start(SplashActivity::class.java, shadowOf(main).nextStartedActivity)
        val web = start(WebViewActivity::class.java, shadowOf(splash).nextStartedActivity)
        assertEquals(page, shadowOf(web.webView).lastLoadedUrl)

        deliver("title" to "두 번째", "message" to "안내")
        // badge_count carries over between messages, so a second message makes it 2.
        assertEquals(2, NaraePreference.getInstance(app).getValue("badge_count", 0))
    }

    @Test
    fun imageMessageShowsThePictureUnlessItCannotBeFetched() {
        val served = deliver("title" to "사진", "message" to "새 사진", "imageUrl" to servedImage())
        assertEquals(picture, served.extras.getString(Notification.EXTRA_TEMPLATE))
        // An image that cannot be fetched falls back to the big-text style instead of failing.
        val unreachable = deliver("title" to "사진", "message" to "새 사진", "imageUrl" to "http://127.0.0.1:1/none.png")
        assertEquals(text, unreachable.extras.getString(Notification.EXTRA_TEMPLATE))
    }

    @Test
    fun basicCenterBuildsThePictureAndTextForms() {
        val center = BasicNotificationCenter(app)
        val withImage = center.customizeNotification(RemoteMessage(message("title" to "a", "message" to "b", "imageUrl" to servedImage())))
        assertEquals(picture, withImage.extras.getString(Notification.EXTRA_TEMPLATE))
        val plain = center.customizeNotification(RemoteMessage(message("title" to "a", "message" to "b", "urlPath" to "market://x")))
        assertEquals(text, plain.extras.getString(Notification.EXTRA_TEMPLATE))
        assertEquals("b", plain.extras.getString(Notification.EXTRA_TEXT))
        // A market: urlPath is not put on the tap intent, which then carries no urlPath at all.
        assertNull(shadowOf(plain.contentIntent).savedIntent.getStringExtra("urlPath"))
    }
}
