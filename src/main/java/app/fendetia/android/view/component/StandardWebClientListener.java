/*
 * The callbacks the host screen implements for StandardChromeClient and the other web clients:
 * navigation and intents, progress, toasts and dialogs, file choosing, connectivity and location
 * permission.
 */
package app.fendetia.android.view.component;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

/**
 * What the web view's clients hand to the screen that hosts them.
 */
public interface StandardWebClientListener {
    void goHome();

    void onChangeURL(String url);

    boolean openIntent(String url, String packageName);

    void openMarket(String url);

    void showProgressBar();

    void dismissProgressBar();

    void showToast(String message);

    /**
     * StandardChromeClient passes a listener that confirms the page's JavaScript alert.
     */
    void showAlert(String message, DialogInterface.OnClickListener positiveListener);

    void showConfirm(String title, String content, DialogInterface.OnClickListener positiveListener,
                     DialogInterface.OnClickListener negativeListener);

    void onShareLink(String url);

    void onStartActivity(Intent intent);

    void openFileChooser(ValueCallback<Uri> uploadMsg);

    /**
     * StandardChromeClient's two-argument openFileChooser form arrives here with an empty capture.
     */
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    /**
     * StandardChromeClient returns this result to WebView from onShowFileChooser.
     */
    boolean showFileChooser(ValueCallback<Uri[]> filePathCallback);

    boolean hasConnection();

    void onPermissionOrigin(String origin, GeolocationPermissions.Callback callback);
}
