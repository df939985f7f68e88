/*
 * Robolectric tests of the server calls against a MockWebServer. They cover the web screen's
 * JSON-RPC device create and login update, the legacy token form, the partner API's auth, vehicle
 * and favorite calls, and the client repository's setting updates. Repositories come from Koin,
 * and each test reads the requests the server received, in order, checking method names, payload
 * fields, form bodies and headers.
 */
package app.fendetia.android

import android.os.Build
import android.provider.Settings
import app.fendetia.android.model.response.CreateDevicePayload
import app.fendetia.android.repository.ClientDataRepository
import app.fendetia.android.repository.DataRepository
import app.fendetia.android.repository.LegacyDataRepository
import app.fendetia.android.view.webview.WebViewActivity
import app.fendetia.android.view.webview.WebViewViewModel
import com.google.firebase.iid.FirebaseInstanceId
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    private val server = MockWebServer()
    /**
     * Read from Firebase at each use and compared with the token the app sends.
     */
    private val token get() = FirebaseInstanceId.getInstance().instanceId.result!!.token

    @Before
    fun setUp() {
        // Points the app at the mock server and fixes ANDROID_ID, so the device uuid the
        // assertions expect is a1b2c3fendetia.
        useServer(server)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    }

    @After
    fun stop() = server.shutdown()

    private fun answer(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * A successful JSON-RPC reply; each expected call needs one queued, since the mock server
     * answers in order.
     */
    private fun rpcResult() = answer("""{"id":1,"jsonrpc":"2.0","result":{"uuid":"a1b2c3fendetia"}}""")

    @Test
    fun webScreenRegistersTheDeviceAndALoginLinkUpdatesIt() {
        rpcResult()
        rpcResult()
        // Starting the web screen alone sends Device.Create with this device's uuid, push token,
        // model, app version and an empty phone number.
        val web = start(WebViewActivity::class.java)
        idle()
        val create = server.takeJson()
        assertEquals("Device.Create", create["method"].asString)
        assertEquals("2.0", create["jsonrpc"].asString)
        assertEquals("a1b2c3fendetia", create.payload()["uuid"].asString)
        assertEquals(token, create.payload()["token"].asString)
        assertEquals(Build.MODEL, create.payload()["device_model"].asString)
        assertEquals("1.0.1", create.payload()["app_version"].asString)
        assertEquals("", create.payload()["phone_number"].asString)

        val link = "http://www.webapp-home.example/member?method=login&id=driver7"
        // The login link is reported as not overridden, so the page still loads, and its id
        // parameter is sent as user_id in Device.Update with the same uuid and token.
        assertFalse(shadowOf(web.webView).webViewClient.follow(web.webView, link))
        idle()
        val update = server.takeJson()
        assertEquals("Device.Update", update["method"].asString)
        assertEquals("a1b2c3fendetia", update.payload()["uuid"].asString)
        assertEquals("driver7", update.payload()["user_id"].asString)
        assertEquals(token, update.payload()["token"].asString)
    }

    @Test
    fun registerTokenPostsTheLegacyForm() {
        server.enqueue(MockResponse())
        get<WebViewViewModel>(WebViewViewModel::class.java).registerToken("fendetia", "driver7")
        idle()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/admin/register.php", request.path)
        // The form fields come in the order userID, token, storeNumber=1, mb_id, and are
        // form-encoded, so a colon in the token becomes %3A; for example, a:b is sent as a%3Ab.
        assertEquals("userID=driver7&token=${token.replace(":", "%3A")}&storeNumber=1&mb_id=fendetia", request.body.readUtf8())

        server.enqueue(MockResponse())
        // A plain 200 with no body completes the legacy call with Unit.
        assertEquals(Unit, get<LegacyDataRepository>(LegacyDataRepository::class.java).registerToken("driver3", "tok-12345678", "fendetia").blockingGet())
    }

    @Test
    fun partnerApiAnswersAuthVehiclesAndFavorites() {
        val repository = get<DataRepository>(DataRepository::class.java)
        answer("""{"success":true,"message":"ok","data":{"token":"t-1","name":"Kim"}}""")
        assertEquals("t-1", repository.auth("driver1", "secret1").blockingGet().data!!.token)
        // auth posts id, password and platform=android as a form.
        assertEquals("id=driver1&password=secret1&platform=android", server.takeRequest().body.readUtf8())

        answer("""{"success":false,"message":"wrong id or password"}""", 401)
        val refused = runCatching { repository.auth("driver1", "nope").blockingGet() }.exceptionOrNull()
        // A 401 reaches the caller as an HttpException carrying the code, not as a parsed body.
        assertEquals(401, (refused as HttpException).code())
        // The refused request is taken off the queue so the next takeRequest reads the vehicle
        // call.
        server.takeRequest()

        answer("""{"success":true,"message":"ok","data":[{"id":"v1","name":"Sonata","number":"12A3456","favorite":true}]}""")
        val vehicles = repository.getData("", "t-1").blockingGet().data!!
        assertEquals("Sonata", vehicles[0].name)
        assertEquals(true, vehicles[0].favorite)
        // Calls after auth carry the token as a Bearer Authorization header.
        assertEquals("Bearer t-1", server.takeRequest().getHeader("Authorization"))

        answer("""{"success":true,"message":"ok","data":"v1 removed"}""")
        assertEquals("v1 removed", repository.favorite("t-1", "v1", false).blockingGet().data)
        val favorite = server.takeRequest()
        assertEquals("Bearer t-1", favorite.getHeader("Authorization"))
        // favorite sends the vehicle id and its new status as a form.
        assertEquals("id=v1&status=false", favorite.body.readUtf8())
    }

    @Test
    fun clientRepositorySendsTheDeviceCalls() {
        val repository = get<ClientDataRepository>(ClientDataRepository::class.java)
        val payload = CreateDevicePayload("u-1", "tok", "1", "1", "1", "35", "15", "b", "arm64", "m", "d", "tz",
            "l", "a", "g", "30", "p", "n", "ANDROID")
        rpcResult()
        repository.createDevice(payload).blockingGet()
        val create = server.takeJson()
        assertEquals("Device.Create", create["method"].asString)
        assertEquals("arm64", create.payload()["support_abi"].asString)

        rpcResult()
        repository.login("u-1", "abcdefgh1234", "driver7").blockingGet()
        // login sends only part of the token: abcdefgh1234 arrives as 1234, its last four
        // characters.
        assertEquals("1234", server.takeJson().payload()["token"].asString)

        for (on in listOf(false, true)) {
            answer("""{"id":1,"jsonrpc":"2.0","error":{"code":-32602,"message":"unknown device"}}""")
            val response = (if (on) repository.turnOnNotification("u-1") else repository.turnOffNotification("u-1")).blockingGet()
            // A JSON-RPC error comes back in the envelope's error field, not as a failed Single.
            assertEquals("unknown device", response.error.message)
            val setting = server.takeJson()
            assertEquals("Device.UpdateSetting", setting["method"].asString)
            // Both calls use Device.UpdateSetting and differ only in
            // receives_general_notification: false for off, true for on.
            assertEquals(on, setting.payload()["receives_general_notification"].asBoolean)
        }
    }
}
