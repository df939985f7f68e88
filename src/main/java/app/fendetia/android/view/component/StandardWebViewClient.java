/*
 * Routes WebView navigation: each URL a page tries to open goes to FendetiaClientController,
 * becomes an Android Intent passed to StandardWebClientListener.onStartActivity, goes to the
 * listener's openIntent or openMarket, or is left to the WebView. Both shouldOverrideUrlLoading
 * overloads run the same ordered chain of checks, and the first match wins. Returning true stops
 * the WebView from loading the URL; false lets it proceed. Only the request-based overload adds a
 * final branch that reloads redirects. onPageStarted reports each new URL to the listener and
 * writes cookies to persistent storage, and onPageFinished logs whether a cookie exists for the
 * loaded URL.
 */
package app.fendetia.android.view.component;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.fendetia.android.fendetia.FendetiaClientController;
import app.fendetia.android.fendetia.listener.FendetiaClientListener;
import app.fendetia.android.utils.WebView.WebViewUtilsKt;

import java.net.URISyntaxException;

import timber.log.Timber;

public class StandardWebViewClient extends WebViewClient {

    /**
     * Receives URL changes, activity launches, and intent and market requests; every branch other
     * than the API check goes through it.
     */
    private StandardWebClientListener listener;
    /**
     * Only handed on to FendetiaClientController.control when a URL passes the API check; this
     * class never calls it directly.
     */
    private FendetiaClientListener fendetiaClientListener;

    public StandardWebViewClient(StandardWebClientListener listener, FendetiaClientListener fendetiaClientListener) {
        this.listener = listener;
        this.fendetiaClientListener = fendetiaClientListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        Timber.d("onPageStarted url: " + url);

        // Fires for every page start, including redirects reloaded below, so a listener such as
        // the dialog's link field follows the current address.
        listener.onChangeURL(url);
        // Persists cookies to storage: CookieSyncManager is the pre-Lollipop mechanism, and
        // CookieManager.flush replaces it from API 21.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Timber.d("onPageFinished url: " + url);
        // getCookie returns null when no cookie is stored for this URL; the result is only logged.
        if (CookieManager.getInstance().getCookie(url) != null) {
            Timber.d("cookie: set");
        }

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

    }

    /**
     * Called from API 24 with a request object; the checks below are evaluated top to bottom and
     * the first matching branch decides the return value.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Timber.d("shouldOverrideUrlLoading1 url: " + request.getUrl());
        Uri url = request.getUrl();
        String urlString = url.toString();

        String scheme = url.getScheme();

        // A matching URL is passed to the controller and then still loaded by the WebView, since
        // false is returned; an exception from the check or the controller is caught and the URL
        // falls through to the scheme checks below.
        try {
            if (FendetiaClientController.includesFendetiaAPI(url)) {
                Timber.d("includesFendetiaAPI");
                FendetiaClientController.control(url, fendetiaClientListener);
                return false;
            }
        } catch (Exception e) {

        }

        // The three WebViewUtilsKt tests are separate checks, but each leads to the same
        // ACTION_VIEW intent handed to the listener.
        if (WebViewUtilsKt.includesPrefixScheme(urlString)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            listener.onStartActivity(intent);
            return true;
        } else if (WebViewUtilsKt.includesContainsScheme(urlString)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            listener.onStartActivity(intent);
            return true;
        } else if (WebViewUtilsKt.includesPostfixScheme(urlString)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            listener.onStartActivity(intent);
            return true;
        } else if (urlString.startsWith("intent")) {

            return listener.openIntent(urlString, urlString);
        } else if (scheme.equals("tel")) {

            Timber.d(String.format("SCHEME_TEL: %s", urlString));
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlString));
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("mailto")) {

            Timber.d(String.format("SCHEME_MAIL: %s", urlString));
            // MailTo.parse splits the address, body, subject and cc out of the mailto URL; each
            // becomes an extra on an ACTION_SEND intent typed as message/rfc822, so mail apps are
            // offered to send it.
            MailTo mailTo = MailTo.parse(urlString);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            intent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
            intent.setType("message/rfc822");
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("sms")) {

            Timber.d(String.format("SCHEME_SMS: %s", urlString));
            // ACTION_SENDTO with the sms URI opens a messaging app addressed to that number.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlString));
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("geo")) {

            Timber.d(String.format("SCHEME_GEO: %s", urlString));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("market")) {

            Timber.d(String.format("SCHEME_MARKET: %s", urlString));
            // No intent is built for store links; the listener decides how they open.
            listener.openMarket(urlString);
            return true;
        } else if (urlString.contains("://") && !urlString.startsWith("http")) {

            Timber.d("no http format");
            Intent intent = null;
            try {
                // URI_INTENT_SCHEME parses intent: syntax as well as plain URIs; adding
                // CATEGORY_BROWSABLE and clearing the component and the selector (available from
                // API 15) limits the launch to activities that accept browsable links rather than
                // one the page names.
                intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                listener.onStartActivity(intent);
            } catch (URISyntaxException e) {
            } catch (ActivityNotFoundException e) {     //App이 다운되지 않은상태.
                if (urlString.startsWith("intent") && intent.getPackage() != null) {
                    listener.openMarket(String.format("%s%s", "market://details?id=", intent.getPackage()));
                }

            }
            // True in every outcome of this branch, including a parse failure, so the WebView
            // never tries to load a non-http custom scheme itself.
            return true;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect()) {
            view.loadUrl(urlString);
            return true;
        } else {
            // Plain http and https navigation is left to the WebView.
            return false;
        }
    }

    /**
     * Older callback taking a plain string, used by WebView versions before the request-based one;
     * it repeats the same chain without the redirect branch, so a change to one overload needs the
     * same change in the other.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Timber.d("shouldOverrideUrlLoading2 url: " + url);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        try {
            if (FendetiaClientController.includesFendetiaAPI(uri)) {
                Timber.d("includesFendetiaAPI");
                FendetiaClientController.control(uri, fendetiaClientListener);
                return false;
            }
        } catch (Exception e) {

        }

        if (WebViewUtilsKt.includesPrefixScheme(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            listener.onStartActivity(intent);
            return true;
        } else if (WebViewUtilsKt.includesContainsScheme(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            listener.onStartActivity(intent);
            return true;
        } else if (WebViewUtilsKt.includesPostfixScheme(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            listener.onStartActivity(intent);
            return true;
        } else if (url.startsWith("intent")) {

            return listener.openIntent(url, url);
        } else if (scheme.equals("tel")) {

            Timber.d(String.format("SCHEME_TEL: %s", url));
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("mailto")) {

            Timber.d(String.format("SCHEME_MAIL: %s", url));
            MailTo mailTo = MailTo.parse(url);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            intent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
            intent.setType("message/rfc822");
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("sms")) {

            Timber.d(String.format("SCHEME_SMS: %s", url));
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("geo")) {

            Timber.d(String.format("SCHEME_GEO: %s", url));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            listener.onStartActivity(intent);
            return true;
        } else if (scheme.equals("market")) {

            Timber.d(String.format("SCHEME_MARKET: %s", url));
            listener.openMarket(url);
            return true;
        } else if (url.contains("://") && !url.startsWith("http")) {

            Timber.d("no http format");
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                listener.onStartActivity(intent);
            } catch (URISyntaxException e) {
            } catch (ActivityNotFoundException e) {     //App이 다운되지 않은상태.
                if (url.startsWith("intent") && intent.getPackage() != null) {
                    listener.openMarket(String.format("%s%s", "market://details?id=", intent.getPackage()));
                }
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * Left empty, so errors reported through this legacy callback cause no action here.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

}
