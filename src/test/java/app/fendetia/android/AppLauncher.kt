package app.fendetia.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.fendetia.android.utils.NaraePreference
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host, Robolectric, as a device would: the manifest's LAUNCHER activity,
 * then each activity that one starts, printing each screen it reaches. Not part of the test run;
 * see the README. -DguideSeen=true starts as a later run, -DurlPath=... as a notification's tap.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A device has an id of its own; the host starts with none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0e7b21d4a6")
        if (System.getProperty("guideSeen") == "true") {
            NaraePreference.getInstance(app).put("VISITED_GUIDE", true)
        }
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("urlPath")?.let { next!!.putExtra("urlPath", it) }
        while (next?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            repeat(20) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            println("== ${type.simpleName}")
            printViews(activity.window.decorView)
            next = shadowOf(activity).nextStartedActivity
        }
    }

    private fun printViews(view: View) {
        if (!view.isShown) return
        when (view) {
            is WebView -> println("   web view loads: ${shadowOf(view).lastLoadedUrl}")
            is TextView -> if (view.text.isNotEmpty()) {
                println("   ${view.javaClass.simpleName}: ${view.text}${if (view.isEnabled) "" else " (off)"}")
            }
            is ViewGroup -> for (i in 0 until view.childCount) printViews(view.getChildAt(i))
        }
    }
}
