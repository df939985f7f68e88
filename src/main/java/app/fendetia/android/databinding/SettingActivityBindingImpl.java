/*
 * Concrete settings binding. The constructor maps a four-slot array (0 root, 1 version text, 2
 * push toggle, 3 close button) and schedules a first pass. executeBindings copies currentVersion
 * into txtVersion whenever the view model or the initial flag is dirty, and installs the push
 * click listener only on the initial pass. Clicks come back through _internalCallbackOnClick to
 * clickSettingButton. The close button is only exposed and has nothing bound to it.
 */
package app.fendetia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.R;

/**
 * Binds the settings screen: the version text from the view model, and the push control's click
 * to clickSettingButton.
 */
public class SettingActivityBindingImpl extends SettingActivityBinding implements app.fendetia.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only btn_close is found by id; the version text and push toggle in slots 1 and 2 are
        // found by their tags.
        sViewsWithIds.put(R.id.btn_close, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public SettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnPush.setTag(null);
        this.txtVersion.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.fendetia.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the initial-pass flag 0x2L. Because 0x3L includes it, the next pass
                // refreshes the text as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is viewModel; other ids are refused with false.
        if (5 == variableId) {
            setViewModel((app.fendetia.android.view.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.fendetia.android.view.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1L makes the next executeBindings read currentVersion again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.fendetia.android.view.setting.SettingViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentVersion = null;

        // 0x3L covers both flags, so a new view model or the first pass rewrites the text.
        // Example: after setViewModel alone, dirtyFlags is 0x1L. 0x1L & 0x3L is nonzero, so the
        // text updates, but 0x1L & 0x2L is zero, so the listener is not set again.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model the variable stays null, so the text is set to null.
            if (viewModel != null) {
                // read viewModel.currentVersion
                viewModelCurrentVersion = viewModel.getCurrentVersion();
            }
            this.txtVersion.setText(viewModelCurrentVersion);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnPush.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        app.fendetia.android.view.setting.SettingViewModel viewModel = mViewModel;
        // viewModel != null
        if ((viewModel) != (null)) {

            // Reached only when a view model is set; a click before that is ignored.
            viewModel.clickSettingButton();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
