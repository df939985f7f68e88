package app.fendetia.android.fendetia;

import android.net.Uri;

import app.fendetia.android.fendetia.listener.FendetiaClientListener;

import timber.log.Timber;

public class FendetiaClientController {
    /**
     * Only "login" is handled; every other method reports onError. A missing method throws in the
     * switch, so check includesFendetiaAPI first.
     */
    public static void control(Uri uri, FendetiaClientListener listener) {
        String method = uri.getQueryParameter("method");
        Timber.d("method: " + method);
        switch (method) {
            case "login":
                String userId = uri.getQueryParameter("id");
                Timber.d(String.format("onLoginUser: %s", userId));
                listener.onLoginUser(userId);
                break;
            default:
                listener.onError();
        }
    }
    // return if uri includes fendetia api.
    public static boolean includesFendetiaAPI(Uri uri) {
        String uriStr = uri.toString();
        String appId = uri.getQueryParameter("app");
        Timber.d("includesFendetiaAPI app: " + appId);
        // && binds tighter than ||. A non-empty app parameter or "method=login" anywhere in the
        // URI qualifies, but method must still be exactly "login".
        if (appId != null && !appId.isEmpty()      // check by app query
                || uriStr.contains("method=login") // login check(fallback)
        ) {
            String method = uri.getQueryParameter("method");
            Timber.d("method: " + method);
            if (method == null) {
                return false;
            }
            switch (method) {
                case "login":
                    return true;
            }
        }
        return false;
    }
}
