/*
 * Abstract binding for the settings screen. It holds the close and push buttons, the version text
 * and the bindable view model.
 */
package app.fendetia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.view.setting.SettingViewModel;

/**
 * Typed access to the views of setting_activity.
 */
public abstract class SettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final ToggleButton btnPush;

  @NonNull
  public final TextView txtVersion;

  /**
   * The concrete binding reads this both for the version text and, at click time, for the push
   * button's action. It is null until setViewModel runs.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  protected SettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, ToggleButton btnPush, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnPush = btnPush;
    this.txtVersion = txtVersion;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }
}
