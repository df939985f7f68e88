/*
 * Turns a layout resource id plus an inflated root view into the matching binding object, and
 * answers the reverse lookups that the binding library asks a mapper for. The layout id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local constant, which picks the switch
 * branch. The root view's tag must then equal that layout's "layout/<name>_0" string before the
 * binding is built. getLayoutId goes the other way, from that tag string back to the R.layout id,
 * and convertBrIdToString names a binding variable id. Layouts not listed here yield null or 0.
 */
package app.fendetia.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.databinding.GuideActivityBindingImpl;
import app.fendetia.android.databinding.MainActivityBindingImpl;
import app.fendetia.android.databinding.MessageListActivityBindingImpl;
import app.fendetia.android.databinding.SettingActivityBindingImpl;
import app.fendetia.android.databinding.WebviewActivityBindingImpl;

import java.util.HashMap;

/**
 * Maps each layout's root tag (layout/<name>_0) to its BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_GUIDEACTIVITY = 1;

  private static final int LAYOUT_MAINACTIVITY = 2;

  private static final int LAYOUT_MESSAGELISTACTIVITY = 3;

  private static final int LAYOUT_SETTINGACTIVITY = 4;

  private static final int LAYOUT_WEBVIEWACTIVITY = 5;

  /**
   * Capacity 5 matches the five layouts put below. SparseIntArray.get returns 0 for an id that was
   * never put, which is why the local constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.fendetia.android.R.layout.guide_activity, LAYOUT_GUIDEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.fendetia.android.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.fendetia.android.R.layout.message_list_activity, LAYOUT_MESSAGELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.fendetia.android.R.layout.setting_activity, LAYOUT_SETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.fendetia.android.R.layout.webview_activity, LAYOUT_WEBVIEWACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of the five, and the method falls through to return null.
    // Example: main_activity maps to 2, so the LAYOUT_MAINACTIVITY case runs.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root cannot be matched to a layout variant, so the call fails here instead of
      // picking a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GUIDEACTIVITY: {
          // Calling equals on the literal also rejects a tag that is not a String, which then
          // reaches the exception below.
          if ("layout/guide_activity_0".equals(tag)) {
            return new GuideActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGELISTACTIVITY: {
          if ("layout/message_list_activity_0".equals(tag)) {
            return new MessageListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACTIVITY: {
          if ("layout/setting_activity_0".equals(tag)) {
            return new SettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWACTIVITY: {
          if ("layout/webview_activity_0".equals(tag)) {
            return new WebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_activity is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root, so none binds several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as a tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id not put in InnerBrLookup, for example 1.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * A nested holder class is only initialized when its sKeys is first used, so each table is built
   * only when a lookup needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the catch-all "_all". 5 is the id that the bindings' setVariable methods compare
      // against for their view model.
      sKeys.put(0, "_all");
      sKeys.put(3, "hasData");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the exact root tags tested in getDataBinder, so this table and the switch there
     * must list the same layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/guide_activity_0", app.fendetia.android.R.layout.guide_activity);
      sKeys.put("layout/main_activity_0", app.fendetia.android.R.layout.main_activity);
      sKeys.put("layout/message_list_activity_0", app.fendetia.android.R.layout.message_list_activity);
      sKeys.put("layout/setting_activity_0", app.fendetia.android.R.layout.setting_activity);
      sKeys.put("layout/webview_activity_0", app.fendetia.android.R.layout.webview_activity);
    }
  }
}
