/*
 * Decides how a web view URL should leave the app and launches it as an Android intent. The three
 * includes functions test a URL against the prefix, postfix and substring lists in
 * GeneralConstants. openIntent scans the semicolon-separated parts of an intent URL and passes the
 * whole URL to moveApp once any part names a package. moveApp parses the URI as an intent and,
 * when no activity can take it, opens the store listing for the intent's package; moveMarket opens
 * such a listing directly from a package name.
 */
package app.fendetia.android.utils.WebView

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import app.fendetia.android.common.GeneralConstants

import java.io.IOException
import java.net.URISyntaxException

/**
 * Returns true on the first matching entry, so an empty list always gives false; the two functions
 * below work the same way with endsWith and contains.
 */
fun includesPrefixScheme(url: String): Boolean {
    for (i in GeneralConstants.START_ACTIVITY_LIST_PREFIX_SCHEME)
        if (url.startsWith(i)) return true

    return false
}

fun includesPostfixScheme(url: String): Boolean {
    for (i in GeneralConstants.START_ACTIVITY_LIST_POSTFIX_SCHEME)
        if (url.endsWith(i)) return true

    return false
}

fun includesContainsScheme(url: String): Boolean {
    for (i in GeneralConstants.START_ACTIVITY_LIST_CONTAIN_SCHEME)
        if (url.contains(i)) return true

    return false
}

@Throws(IOException::class)
fun openIntent(context: Context, url: String): Boolean {
    val urlBlock = url.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    for (block in urlBlock) {
        if (block.contains("package=")) {
            block.replace("package=", "") //package="com.example.xxx" 형식으로 넘어오는 경우.
            // The complete URL goes to moveApp, which parses it as one intent URI.
            moveApp(context, url)
            return true
        }
    }
    // Returns true whether or not a package part was found.
    return true
}

fun isPackageInstalled(context: Context, packageName: String): Boolean {
    val pm = context.packageManager
    return try {
        // The lookup succeeds only for an installed package; NameNotFoundException means it is
        // absent.
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

}

fun moveApp(context: Context, uri: String): Boolean {
    try {
        val intent: Intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        // Adding CATEGORY_BROWSABLE and clearing the component and selector limits the launch to
        // activities that accept browsable links, not a component named inside the URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null

        context.startActivity(intent)
        return true
    } catch (e: URISyntaxException) {
        return false
    } catch (e: ActivityNotFoundException) {
        val intent: Intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        val marketIntent = Intent(Intent.ACTION_VIEW)
        marketIntent.data = Uri.parse("market://details?id=" + intent.`package`!!)
        context.startActivity(marketIntent)
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

fun moveMarket(context: Context, packageName: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setData(Uri.parse(String.format("%s%s", "market://details?id=", packageName)))
    context.startActivity(intent)
}
