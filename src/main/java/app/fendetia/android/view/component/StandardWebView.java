/*
 * A WebView whose setClient installs both clients and turns on the settings the hosted pages rely
 * on.
 */
package app.fendetia.android.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StandardWebView extends WebView {

    public StandardWebView(Context context) {
        super(context);
    }

    public StandardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets both clients and the settings the pages need: JavaScript, DOM storage, pop-up windows
     * and geolocation.
     */
    public void setClient(Context context, WebViewClient webViewClient, WebChromeClient chromeClient) {
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Multiple windows must be on for window.open to reach the chrome client's onCreateWindow;
        // the next setting lets scripts open a window without a user gesture.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Location permission state is stored in the app's files directory.
        settings.setGeolocationDatabasePath(context.getFilesDir().getPath());
    }
}
