/*
 * Abstract binding for the message list screen. It holds the close button, the list, the title,
 * the no-data text and the parent layout, plus two bindable variables: hasData and the view model.
 */
package app.fendetia.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.view.messageList.MessageListViewModel;

/**
 * Typed access to the views of message_list_activity.
 */
public abstract class MessageListActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final LinearLayout viewParent;

  /**
   * A boxed Boolean, so it can be null (unset) as well as true or false. Its id is 3 in the
   * mapper's BR table.
   */
  @Bindable
  protected Boolean mHasData;

  /**
   * Id 5 in the mapper's BR table, the same id the other bindings use for their view model.
   */
  @Bindable
  protected MessageListViewModel mViewModel;

  /**
   * The concrete binding passes the five views in this parameter order, and they are kept as final
   * fields.
   */
  protected MessageListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, ListView listView, TextView title, TextView txtNoData,
      LinearLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.listView = listView;
    this.title = title;
    this.txtNoData = txtNoData;
    this.viewParent = viewParent;
  }

  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    return mHasData;
  }

  public abstract void setViewModel(@Nullable MessageListViewModel viewModel);

  @Nullable
  public MessageListViewModel getViewModel() {
    return mViewModel;
  }
}
