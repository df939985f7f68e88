/*
 * Turns WebView's chrome callbacks into calls on StandardWebClientListener, so the hosting screen
 * decides how to pick files, grant location, show dialogs and show progress. JavaScript alerts and
 * confirms are shown through the listener and resolved by its button callbacks. Progress below 100
 * shows the bar and 100 hides it. window.open gets a fresh StandardWebView, which is returned to
 * WebView through the transport message. The context supplies the confirm title and builds pop-up
 * views.
 */
package app.fendetia.android.view.component;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.fendetia.android.R;
import app.fendetia.android.fendetia.listener.FendetiaClientListener;
import app.fendetia.android.view.webview.windows.WindowDialog;

/**
 * Hands a page's file inputs, location requests, dialogs, progress and new windows to the
 * listener.
 */
public class StandardChromeClient extends WebChromeClient {

    protected Context context;
    protected StandardWebClientListener listener;
    protected FendetiaClientListener fendetiaClientListener;

    public StandardChromeClient(Context context, StandardWebClientListener listener, FendetiaClientListener fendetiaClientListener) {
        this.context = context;
        this.listener = listener;
        this.fendetiaClientListener = fendetiaClientListener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The return value goes back to WebView: true means the listener took the callback and
        // must complete it.
        return listener.showFileChooser(filePathCallback);
    }

    // Forms that WebView called before API 21.
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        listener.openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // With no capture value given, an empty string is passed on.
        listener.openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        listener.openFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        listener.onPermissionOrigin(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true makes the page wait until result is confirmed, which here only the OK
        // button does.
        listener.showAlert(message, (dialog, which) -> result.confirm());
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // The title is the app name; OK confirms and Cancel cancels, giving the page true or
        // false.
        listener.showConfirm(context.getString(R.string.app_name), message,
                (dialog, which) -> result.confirm(),
                (dialog, which) -> result.cancel());
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            listener.showProgressBar();
        } else {
            listener.dismissProgressBar();
        }
    }

    /**
     * window.open: the new page gets its own StandardWebView, shown in a WindowDialog.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        StandardWebView newWebView = new StandardWebView(context);
        WindowDialog dialog = new WindowDialog(context, newWebView, listener, fendetiaClientListener);
        dialog.show();

        // resultMsg.obj carries the WebViewTransport; sending the message after setWebView hands
        // the new view to the opener, and returning true tells WebView a window was made.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
