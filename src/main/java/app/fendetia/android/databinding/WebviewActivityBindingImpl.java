/*
 * Connects the web view screen's footer to its view model. Each of six footer entries has a
 * container and an image button, and all twelve views get click listeners that pass a footer index
 * to touchFooter. The listeners are created once in the constructor and attached in
 * executeBindings only on a full invalidation (bit 0x2). Each click reads the current mViewModel,
 * so replacing the view model needs no new listeners. Dirty bits guarded by the object lock record
 * whether a full pass or only a view-model change is pending.
 */
package app.fendetia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.fendetia.android.R;

public class WebviewActivityBindingImpl extends WebviewActivityBinding implements app.fendetia.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the web view, the divider and the footer layout are found by id, in slots 13 to 15.
        // Slots 0 to 12 hold the root and the twelve footer views, whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.webview, 13);
        sViewsWithIds.put(R.id.viewDivider, 14);
        sViewsWithIds.put(R.id.layoutFooter, 15);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each listener's number equals both the binding slot of the view it is attached to and the
     * source id it is built with; for example, mCallback12 serves imgMenu in slot 12.
     */
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;

    public WebviewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is one past the highest slot index, which is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private WebviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Containers come from odd slots 1 to 11 and their images from the even slot just after
        // each. Back is 1 and 2, front 3 and 4, home 5 and 6, mypage 7 and 8, refresh 9 and 10,
        // and menu 11 and 12.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[14]
            , (app.fendetia.android.view.component.StandardWebView) bindings[13]
            );
        this.btnBack.setTag(null);
        this.btnFront.setTag(null);
        this.btnHome.setTag(null);
        this.btnMenu.setTag(null);
        this.btnMypage.setTag(null);
        this.btnRefresh.setTag(null);
        this.imgBack.setTag(null);
        this.imgFront.setTag(null);
        this.imgHome.setTag(null);
        this.imgMenu.setTag(null);
        this.imgMypage.setTag(null);
        this.imgRefresh.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        // Stores this binding on the root view, so the layout's binding can be found from that
        // view later.
        setRootTag(root);
        // listeners
        mCallback4 = new app.fendetia.android.generated.callback.OnClickListener(this, 4);
        // Each listener is built with this binding as its Listener and with the id that
        // _internalCallbackOnClick switches on. The ids 1 to 12 must stay in step with the case
        // labels there.
        mCallback12 = new app.fendetia.android.generated.callback.OnClickListener(this, 12);
        mCallback9 = new app.fendetia.android.generated.callback.OnClickListener(this, 9);
        mCallback5 = new app.fendetia.android.generated.callback.OnClickListener(this, 5);
        mCallback2 = new app.fendetia.android.generated.callback.OnClickListener(this, 2);
        mCallback11 = new app.fendetia.android.generated.callback.OnClickListener(this, 11);
        mCallback8 = new app.fendetia.android.generated.callback.OnClickListener(this, 8);
        mCallback3 = new app.fendetia.android.generated.callback.OnClickListener(this, 3);
        mCallback1 = new app.fendetia.android.generated.callback.OnClickListener(this, 1);
        mCallback10 = new app.fendetia.android.generated.callback.OnClickListener(this, 10);
        mCallback6 = new app.fendetia.android.generated.callback.OnClickListener(this, 6);
        mCallback7 = new app.fendetia.android.generated.callback.OnClickListener(this, 7);
        // Sets bit 0x2, the only bit that makes executeBindings attach the listeners, so the first
        // pass wires all twelve footer views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than or-ed, so a pending 0x1 bit is dropped. That bit alone
                // leads to no view work in executeBindings.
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
        // Only id 5 is accepted, and every other id returns false. A non-null object of another
        // type makes the cast throw ClassCastException.
        if (5 == variableId) {
            setViewModel((app.fendetia.android.view.webview.WebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.fendetia.android.view.webview.WebViewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 schedules a pass, but executeBindings sets nothing for it, because the click
            // handlers read mViewModel themselves when a click happens.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 5, the view model, has changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change made during this pass
            // sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.fendetia.android.view.webview.WebViewViewModel viewModel = mViewModel;
        // Listeners are set only on a full invalidation. A later view-model change keeps the
        // listeners already attached.
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: tapping btnBack fires mCallback1, which reaches case 1 below and calls
            // touchFooter(1) on the current view model.
            this.btnBack.setOnClickListener(mCallback1);
            this.btnFront.setOnClickListener(mCallback3);
            this.btnHome.setOnClickListener(mCallback5);
            this.btnMenu.setOnClickListener(mCallback11);
            this.btnMypage.setOnClickListener(mCallback7);
            this.btnRefresh.setOnClickListener(mCallback9);
            this.imgBack.setOnClickListener(mCallback2);
            this.imgFront.setOnClickListener(mCallback4);
            this.imgHome.setOnClickListener(mCallback6);
            this.imgMenu.setOnClickListener(mCallback12);
            this.imgMypage.setOnClickListener(mCallback8);
            this.imgRefresh.setOnClickListener(mCallback10);
        }
    }
    // callback impls: each footer button and its image report the same footer index
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 11 is btnMenu. Together with imgMenu (case 12) it gives footer index 6, the
            // highest index used here.
            case 11: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;

                // Reading mViewModel once into a local keeps the null check and the call on the
                // same object even if another thread replaces the view model. If no view model is
                // set, the click does nothing.
                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {

                    viewModel1.touchFooter(6);
                }
                break;
            }
            // Source 12 is imgMenu, which sends the same index 6 as its container.
            case 12: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel2 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;

                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {

                    viewModel2.touchFooter(6);
                }
                break;
            }
            // Example: tapping btnRefresh fires mCallback9, which lands here and calls
            // touchFooter(5).
            case 9: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel3 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = false;

                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {

                    viewModel3.touchFooter(5);
                }
                break;
            }
            // Source 10 is imgRefresh, so it also sends index 5.
            case 10: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel4 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull4 = false;

                viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {

                    viewModel4.touchFooter(5);
                }
                break;
            }
            // Source 5 is btnHome. It and imgHome (case 6) both give index 3.
            case 5: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel5 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull5 = false;

                viewModelJavaLangObjectNull5 = (viewModel5) != (null);
                if (viewModelJavaLangObjectNull5) {

                    viewModel5.touchFooter(3);
                }
                break;
            }
            // Source 6 is imgHome, with the same null check and index as its container.
            case 6: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel6 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull6 = false;

                viewModelJavaLangObjectNull6 = (viewModel6) != (null);
                if (viewModelJavaLangObjectNull6) {

                    viewModel6.touchFooter(3);
                }
                break;
            }
            // Source 3 is btnFront. With imgFront (case 4) it gives index 2.
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel7 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull7 = false;

                viewModelJavaLangObjectNull7 = (viewModel7) != (null);
                if (viewModelJavaLangObjectNull7) {

                    viewModel7.touchFooter(2);
                }
                break;
            }
            // Source 1 is btnBack, which gives index 1. imgBack is case 2 further down.
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel8 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull8 = false;

                viewModelJavaLangObjectNull8 = (viewModel8) != (null);
                if (viewModelJavaLangObjectNull8) {

                    viewModel8.touchFooter(1);
                }
                break;
            }
            // Source 4 is imgFront, which matches btnFront's index 2.
            case 4: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel9 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull9 = false;

                viewModelJavaLangObjectNull9 = (viewModel9) != (null);
                if (viewModelJavaLangObjectNull9) {

                    viewModel9.touchFooter(2);
                }
                break;
            }
            // Source 2 is imgBack, which matches btnBack's index 1.
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel10 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull10 = false;

                viewModelJavaLangObjectNull10 = (viewModel10) != (null);
                if (viewModelJavaLangObjectNull10) {

                    viewModel10.touchFooter(1);
                }
                break;
            }
            // Source 8 is imgMypage, which gives index 4 like btnMypage.
            case 8: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel11 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull11 = false;

                viewModelJavaLangObjectNull11 = (viewModel11) != (null);
                if (viewModelJavaLangObjectNull11) {

                    viewModel11.touchFooter(4);
                }
                break;
            }
            // Source 7 is btnMypage, which gives index 4. The case labels are not in numeric
            // order, and the switch does not depend on their order.
            case 7: {
                // localize variables for thread safety
                // viewModel
                app.fendetia.android.view.webview.WebViewViewModel viewModel12 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull12 = false;

                viewModelJavaLangObjectNull12 = (viewModel12) != (null);
                if (viewModelJavaLangObjectNull12) {

                    viewModel12.touchFooter(4);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
    flag mapping end*/
}
