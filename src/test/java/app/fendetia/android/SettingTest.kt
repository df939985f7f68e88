/*
 * Checks the settings screen under Robolectric against a MockWebServer: each Device.Update the
 * screen sends is read back as JSON and matched against the push switch and the stored
 * PUSH_SETTING flag. useServer runs before start, so the activity is created with the mock
 * server's module already loaded.
 */
package app.fendetia.android

import android.provider.Settings
import app.fendetia.android.utils.NaraePreference
import app.fendetia.android.view.setting.SettingActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun pushControlTurnsNotificationsOffAndOnAndShowsIt() {
        // Three replies, consumed in order: one for the update sent on opening and one for each
        // click in the loop below.
        repeat(3) { server.enqueue(MockResponse().setBody("""{"id":1,"result":{"uuid":"u"}}""")) }
        useServer(server)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        NaraePreference.getInstance(app).put("PUSH_SETTING", false)

        val setting = start(SettingActivity::class.java)
        idle()
        val binding = setting.viewDataBinding
        assertEquals("1.0.1", binding.txtVersion.text.toString())
        val first = server.takeJson()
        assertEquals("Device.Update", first["method"].asString)
        // The expected uuid is the Android ID set above with a fixed suffix appended.
        assertEquals("a1b2c3fendetia", first.payload()["uuid"].asString)
        assertEquals(false, first.payload()["receives_general_notification"].asBoolean)
        assertEquals(false, binding.btnPush.isChecked)

        for (on in listOf(true, false)) {
            binding.btnPush.performClick()
            idle()
            assertEquals(on, server.takeJson().payload()["receives_general_notification"].asBoolean)
            assertEquals(on, binding.btnPush.isChecked)
            // The default is !on, so a missing key fails the check instead of matching by chance.
            assertEquals(on, NaraePreference.getInstance(app).getValue("PUSH_SETTING", !on))
        }

        binding.btnClose.performClick()
        assertTrue(setting.isFinishing)
    }
}
