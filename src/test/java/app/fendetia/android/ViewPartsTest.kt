/*
 * Exercises two view parts without starting an activity. The message list layout's data binding
 * must show either the list or the no-data text, following hasData. The image models must fill an
 * ImageView either from a drawable resource or over HTTP from a MockWebServer.
 */
package app.fendetia.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.fendetia.android.databinding.MessageListActivityBinding
import app.fendetia.android.model.image.LocalImage
import app.fendetia.android.model.image.NetworkingImage
import app.fendetia.android.view.messageList.MessageListViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun messageListShowsTheListOrTheNoDataText() {
        val binding = DataBindingUtil.inflate<MessageListActivityBinding>(LayoutInflater.from(app),
            R.layout.message_list_activity, null, false)
        for (hasData in listOf(true, false)) {
            binding.viewModel = MessageListViewModel().also { it.hasData = hasData }
            // Bindings are applied lazily. Without this call, the checks below could still see the
            // visibilities of the previous view model.
            binding.executePendingBindings()
            assertEquals(if (hasData) View.VISIBLE else View.GONE, binding.listView.visibility)
            assertEquals(if (hasData) View.GONE else View.VISIBLE, binding.txtNoData.visibility)
        }
    }

    @Test
    fun imagesFillTheirViewsFromADrawableOrTheNetwork() {
        val local = ImageView(app)
        LocalImage(R.drawable.bg_tutorial2).displayImage(app, local)
        assertEquals(R.drawable.bg_tutorial2, shadowOf(local.drawable).createdFromResId)

        val server = MockWebServer()
        // The server sends the bytes of a bundled drawable, so the network load has a real image
        // to decode.
        server.enqueue(MockResponse().setBody(Buffer().write(app.resources.openRawResource(R.drawable.push).readBytes())))
        // The view is never attached to a window, so these layout params are where it gets a size.
        val remote = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(64, 64) }
        NetworkingImage(server.url("/banner.png").toString()).displayImage(app, remote)
        var waited = 0
        // This polls at most 250 single rounds until the drawable appears. Each round sleeps 20 ms
        // and then drains the main looper, so the wait is at least 5 s before giving up.
        while (remote.drawable == null && waited++ < 250) idle(1)
        assertNotNull(remote.drawable)
        assertEquals("/banner.png", server.takeRequest().path)
        server.shutdown()
    }
}
