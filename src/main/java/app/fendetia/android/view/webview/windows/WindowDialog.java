/*
 * Shows a WebView in a translucent dialog with a close button and a link field that mirrors the
 * current URL. The constructor must call setContentView before initView looks up views, and must
 * store the webView field before initView adds it to the layout. A wrapper listener forwards every
 * callback to the caller's listener and also writes each new URL into editSearchLink. Back walks
 * the page history until none is left and then closes the dialog. dismiss destroys the WebView and
 * clears the held references, so the dialog has no web content after it is dismissed.
 */
package app.fendetia.android.view.webview.windows;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.fendetia.android.R;
import app.fendetia.android.fendetia.listener.FendetiaClientListener;
import app.fendetia.android.view.component.StandardChromeClient;
import app.fendetia.android.view.component.StandardWebClientListener;
import app.fendetia.android.view.component.StandardWebView;
import app.fendetia.android.view.component.StandardWebViewClient;

import timber.log.Timber;

public class WindowDialog extends Dialog {

    private Context context;


    StandardWebView webView;

    StandardWebClientListener listener;
    private RelativeLayout layout;
    EditText editSearchLink = null;

    public WindowDialog(Context context, StandardWebView view, StandardWebClientListener listener, FendetiaClientListener fendetiaClientListener) {
        super(context, R.style.AppThemeTranslucentAndBackround);
        setContentView(R.layout.window_dialog);

        // editSearchLink is still null here; the wrapper reads the field on each URL change, so
        // link updates start once initView has found the view.
        view.setClient(context, new StandardWebViewClient(getStandardWebClientListener(listener),fendetiaClientListener), new StandardChromeClient(context, listener, fendetiaClientListener));


        // Wide viewport with overview mode lays the page out at its full width, and an initial
        // scale of 1 asks for the smallest zoom so the page opens zoomed out.
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setUseWideViewPort(true);

        view.setInitialScale(1);

        view.getSettings().setJavaScriptEnabled(true);
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        view.setScrollbarFadingEnabled(false);
        view.setPadding(0, 0, 0, 0);

        this.context = context;
        this.webView = view;
        this.listener = listener;

        initView();
        initObservers();
    }

    private void initView() {
        layout = findViewById(R.id.layout);
        // The WebView comes from the caller, so it is attached here instead of being declared in
        // the layout; it must not already have a parent, or addView throws IllegalStateException.
        layout.addView(webView);
        editSearchLink = findViewById(R.id.editSearchLink);


        Timber.d("initView");
        RelativeLayout layoutHeaderTypeGeneral = findViewById(R.id.layoutHeaderTypeGeneral);
        layoutHeaderTypeGeneral.setVisibility(View.VISIBLE);
        ImageButton close = findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initObservers() {
    }

    @Override
    public void onBackPressed() {

        // webView is null after dismiss, so a back press then just dismisses again.
        if (webView == null) {
            dismiss();
        } else {
            // Back first steps through the page history; the dialog closes only when no earlier
            // page remains.
            if (!webView.canGoBack()) {
                dismiss();
            } else {
                webView.goBack();
            }
        }


    }

    @Override
    public void show() {
        if (webView != null) {
            // Clearing history on each show keeps back from returning to pages loaded before the
            // dialog appeared.
            webView.clearHistory();
        }

        Timber.d("show22");
        super.show();
    }

    @Override
    public void dismiss() {
        // The window is dismissed first and the WebView destroyed after; because webView is then
        // nulled, the null checks in onBackPressed and show cover a dismissed dialog.
        super.dismiss();
        if (webView != null) {
            webView.destroy();
        }
        context = null;
        webView = null;
        layout = null;
        listener = null;
    }

    // Wraps the given listener so URL changes are also shown in the link field.
    private StandardWebClientListener getStandardWebClientListener(StandardWebClientListener listener) {
        return new StandardWebClientListener() {
            @Override
            public void onChangeURL(String url) {
                if (editSearchLink != null) {
                    editSearchLink.setText(url);
                }
                // This is the constructor parameter captured by the wrapper, not the field, so
                // forwarding continues even after dismiss sets the field to null.
                listener.onChangeURL(url);
            }

            // The remaining methods forward unchanged to the same captured listener.
            @Override
            public void goHome() {
                listener.goHome();
            }

            @Override
            public boolean openIntent(String url, String packageName) {
                return listener.openIntent(url, packageName);
            }

            @Override
            public void openMarket(String url) {
                listener.openMarket(url);
            }

            @Override
            public void showProgressBar() {
                listener.showProgressBar();
            }

            @Override
            public void dismissProgressBar() {
                listener.dismissProgressBar();
            }

            @Override
            public void showToast(String message) {
                listener.showToast(message);
            }

            @Override
            public void showAlert(String message, DialogInterface.OnClickListener positiveButton) {
                listener.showAlert(message, positiveButton);
            }

            @Override
            public void showConfirm(String title, String content, DialogInterface.OnClickListener positiveButton, DialogInterface.OnClickListener negativeButton) {
                listener.showConfirm(title, content, positiveButton, negativeButton);
            }

            @Override
            public void onStartActivity(Intent intent) {
                listener.onStartActivity(intent);
            }

            @Override
            public boolean showFileChooser(ValueCallback<Uri[]> valueCallback) {
                return listener.showFileChooser(valueCallback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                listener.openFileChooser(valueCallback);

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                listener.openFileChooser(valueCallback, acceptType, capture);
            }

            @Override
            public boolean hasConnection() {
                return listener.hasConnection();
            }

            @Override
            public void onPermissionOrigin(String origin, GeolocationPermissions.Callback callback) {
                listener.onPermissionOrigin(origin, callback);
            }

            @Override
            public void onShareLink(String url) {
                listener.onShareLink(url);
            }
        };
    }

    private void setTitleWidth() {
    }

}
