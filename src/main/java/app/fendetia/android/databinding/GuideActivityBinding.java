/*
 * Abstract binding for the guide screen. It holds the start button, the pager and its indicator,
 * plus the view model variable that the concrete binding reads when the button is clicked.
 */
package app.fendetia.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.fendetia.android.view.component.ViewPagerIndicator;
import app.fendetia.android.view.guide.GuideViewModel;

/**
 * Typed access to the views of guide_activity.
 */
public abstract class GuideActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPass;

  @NonNull
  public final ViewPagerIndicator eventIndi;

  @NonNull
  public final ViewPager eventVipg;

  @Bindable
  protected GuideViewModel mViewModel;

  protected GuideActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPass, ViewPagerIndicator eventIndi, ViewPager eventVipg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPass = btnPass;
    this.eventIndi = eventIndi;
    this.eventVipg = eventVipg;
  }

  public abstract void setViewModel(@Nullable GuideViewModel viewModel);

  @Nullable
  public GuideViewModel getViewModel() {
    return mViewModel;
  }
}
