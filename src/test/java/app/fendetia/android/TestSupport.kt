package app.fendetia.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.fendetia.android.di.appModule
import app.fendetia.android.utils.NaraePreference
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

const val HOME = "http://www.webapp-home.example/Apps"

/** Lets background work (Rx, Glide, the push service) finish and runs what it posted. */
fun idle(rounds: Int = 10) = repeat(rounds) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idle()
}

fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

fun seenGuide() = NaraePreference.getInstance(RuntimeEnvironment.getApplication()).put("VISITED_GUIDE", true)

/** Points the app's services at server, as the server_url setting points them at the stand-in. */
fun useServer(server: MockWebServer) = loadKoinModules(appModule(server.url("/").toString()))

fun MockWebServer.takeJson(): JsonObject =
    JsonParser().parse(takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject

fun JsonObject.payload(): JsonObject = getAsJsonObject("params").getAsJsonObject("payload")

/** A page follows url, as WebView asks its client on API 24 and above. */
fun WebViewClient.follow(view: WebView, url: String): Boolean = shouldOverrideUrlLoading(view, object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
})
