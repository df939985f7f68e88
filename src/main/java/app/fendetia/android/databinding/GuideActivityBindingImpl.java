/*
 * Concrete guide-screen binding. The constructor walks the inflated tree once through mapBindings
 * into a four-slot array (0 root, 1 button, 2 pager, 3 indicator), clears the tags it used and
 * schedules a first rebind. executeBindings then attaches one click listener to btnPass. A click
 * comes back through _internalCallbackOnClick, which calls the view model's onClickStart when a
 * view model is set. mDirtyFlags, guarded by synchronized(this), records whether the view model or
 * the initial pass still needs applying.
 */
package app.fendetia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.R;

/**
 * Binds the guide screen. The start button fires the view model's onClickStart.
 */
public class GuideActivityBindingImpl extends GuideActivityBinding implements app.fendetia.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager and indicator have ids but no expressions, so they are found by id and placed
        // in slots 2 and 3.
        sViewsWithIds.put(R.id.event_vipg, 2);
        sViewsWithIds.put(R.id.event_indi, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public GuideActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of slots mapBindings fills, one for each view cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuideActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (app.fendetia.android.view.component.ViewPagerIndicator) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.btnPass.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.fendetia.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x2L is set, the flag that installs the click listener. Assigning
                // instead of or-ing drops a pending 0x1L, which executeBindings does not test.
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
        // 5 is viewModel's id in the mapper's BR table. Any other id returns false, so the caller
        // knows the variable is not on this layout.
        if (5 == variableId) {
            setViewModel((app.fendetia.android.view.guide.GuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.fendetia.android.view.guide.GuideViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        // Only the initial pass sets the listener. A new view model alone (0x1L) changes nothing
        // here, because the click handler reads mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnPass.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        app.fendetia.android.view.guide.GuideViewModel viewModel = mViewModel;
        // viewModel != null
        if ((viewModel) != (null)) {

            // Reached only when a view model is set; a click before setViewModel is ignored.
            viewModel.getOnClickStart().call();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
