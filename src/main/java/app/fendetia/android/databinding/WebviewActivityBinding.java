/*
 * Declares the binding type for the web view screen. It holds final references to fifteen views of
 * the webview_activity layout and a bindable view model. The concrete subclass passes the views in
 * through the protected constructor and implements setViewModel. Callers get an instance from the
 * static inflate and bind methods, each of which resolves to that layout; the overloads without a
 * component use the default component.
 */
package app.fendetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.R;
import app.fendetia.android.view.component.StandardWebView;
import app.fendetia.android.view.webview.WebViewViewModel;

public abstract class WebviewActivityBinding extends ViewDataBinding {
  /**
   * These are six footer containers, each paired with one of the six image buttons below. Every
   * view field is set once in the constructor.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnFront;

  @NonNull
  public final LinearLayout btnHome;

  @NonNull
  public final LinearLayout btnMenu;

  @NonNull
  public final LinearLayout btnMypage;

  @NonNull
  public final LinearLayout btnRefresh;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final ImageButton imgFront;

  @NonNull
  public final ImageButton imgHome;

  @NonNull
  public final ImageButton imgMenu;

  @NonNull
  public final ImageButton imgMypage;

  @NonNull
  public final ImageButton imgRefresh;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final StandardWebView webview;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel. It is null until a view
   * model is set.
   */
  @Bindable
  protected WebViewViewModel mViewModel;

  /**
   * Parameters are positional, so the subclass must pass its binding-array entries in this exact
   * order. _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected WebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBack, LinearLayout btnFront, LinearLayout btnHome, LinearLayout btnMenu,
      LinearLayout btnMypage, LinearLayout btnRefresh, ImageButton imgBack, ImageButton imgFront,
      ImageButton imgHome, ImageButton imgMenu, ImageButton imgMypage, ImageButton imgRefresh,
      LinearLayout layoutFooter, View viewDivider, StandardWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnFront = btnFront;
    this.btnHome = btnHome;
    this.btnMenu = btnMenu;
    this.btnMypage = btnMypage;
    this.btnRefresh = btnRefresh;
    this.imgBack = imgBack;
    this.imgFront = imgFront;
    this.imgHome = imgHome;
    this.imgMenu = imgMenu;
    this.imgMypage = imgMypage;
    this.imgRefresh = imgRefresh;
    this.layoutFooter = layoutFooter;
    this.viewDivider = viewDivider;
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable WebViewViewModel viewModel);

  @Nullable
  public WebViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it behaves like the four-argument form given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.webview_activity into root, attaching it only when attachToRoot is true,
    // and returns the binding created for the inflated view.
    return ViewDataBinding.<WebviewActivityBinding>inflateInternal(inflater, R.layout.webview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the view gets no parent, so any layout parameters from a parent
    // are not applied.
    return ViewDataBinding.<WebviewActivityBinding>inflateInternal(inflater, R.layout.webview_activity, null, false, component);
  }

  public static WebviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast expects the binding produced for the
    // webview_activity layout.
    return (WebviewActivityBinding)bind(component, view, R.layout.webview_activity);
  }
}
