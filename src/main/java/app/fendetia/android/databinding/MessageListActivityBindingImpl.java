/*
 * Binds the message list screen's layout and shows either the list or the no-data text, based on
 * the view model's hasData. It places six views in a binding array, then records pending work as
 * dirty bits guarded by the object lock. setViewModel sets bit 0x2 and invalidateAll sets bit 0x4,
 * and each then asks for a rebind. executeBindings takes and clears those bits, and on any bit in
 * mask 0x6 it sets the visibility of both views.
 */
package app.fendetia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.R;

public class MessageListActivityBindingImpl extends MessageListActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id get fixed slots 3 to 5 in the binding array. Slots 0 to 2 hold the
        // root, the list and the no-data text, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewParent, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.btn_close, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public MessageListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must be one past the highest slot index used, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must match the superclass constructor: slot 5 is the close
        // button, 1 the list, 4 the title, 2 the no-data text and 3 the parent layout. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[5]
            , (android.widget.ListView) bindings[1]
            , (TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.listView.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.txtNoData.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag value with 0x4, so the first executeBindings pass
        // sets both visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Returns true only for ids 3 and 5, and any other id reports false. A non-null object of the
     * wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setHasData((Boolean) variable);
        }
        else if (5 == variableId) {
            setViewModel((app.fendetia.android.view.messageList.MessageListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: it sets no dirty bit and requests no rebind, so no view changes as a
     * direct result.
     */
    public void setHasData(@Nullable Boolean HasData) {
        this.mHasData = HasData;
    }
    public void setViewModel(@Nullable app.fendetia.android.view.messageList.MessageListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a view-model change, and executeBindings tests it together with the
            // 0x4 invalidation bit through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a change made while this pass runs
            // sets a new bit, and the next pass picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.fendetia.android.view.messageList.MessageListViewModel viewModel = mViewModel;
        boolean hasData = false;
        int hasDataViewVISIBLEViewGONE = 0;
        int hasDataViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model, hasData stays false, so the list is hidden and the no-data
            // text is shown.
            if (viewModel != null) {
                // read viewModel.hasData
                hasData = viewModel.getHasData();
            }

            if((dirtyFlags & 0x6L) != 0) {
                if(hasData) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read viewModel.hasData ? View.VISIBLE : View.GONE
                hasDataViewVISIBLEViewGONE = ((hasData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.hasData ? View.GONE : View.VISIBLE
                hasDataViewGONEViewVISIBLE = ((hasData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: if getHasData() returns true, the list is VISIBLE and the no-data text
            // GONE; false gives the reverse, so exactly one of the two is shown.
            this.listView.setVisibility(hasDataViewVISIBLEViewGONE);
            this.txtNoData.setVisibility(hasDataViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
