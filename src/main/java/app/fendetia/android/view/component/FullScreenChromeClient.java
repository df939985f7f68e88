/*
 * Extends the standard chrome client so a page's full-screen element covers the whole window. The
 * view WebView hands over is added to the decor view and the system bars are hidden; on hide, both
 * steps are undone and WebView is told. customView and customViewCallback hold one such view at a
 * time; they are set together and cleared together.
 */
package app.fendetia.android.view.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.fendetia.android.fendetia.listener.FendetiaClientListener;

/**
 * A StandardChromeClient that lays a page's full-screen view (a video) over the whole activity.
 */
public class FullScreenChromeClient extends StandardChromeClient {

    private Activity activity;
    private View customView;
    private CustomViewCallback customViewCallback;

    public FullScreenChromeClient(Activity activity, StandardWebClientListener listener, FendetiaClientListener fendetiaClientListener) {
        super(activity, listener, fendetiaClientListener);
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a view is already showing is refused by reporting that view
        // hidden at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(customView);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        customView = null;
        // WebView is told only after the view is removed and the bars are restored.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
