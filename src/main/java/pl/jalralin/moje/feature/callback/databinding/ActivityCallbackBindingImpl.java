/*
 * Ties an activity layout to its binding superclass, giving it the coordinator root, an app bar
 * and a fragment container. The mapped views come from a three-element array, after which the root
 * is tagged and invalidateAll requests a rebind. The layout declares no variables or observed
 * fields, so setVariable accepts every id without storing it and executeBindings only resets the
 * dirty flag.
 */
package pl.jalralin.moje.feature.callback.databinding;

import callbackids.ActivityCallbackIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCallbackBindingImpl extends ActivityCallbackBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ActivityCallbackIds.appBarLayout, 1);
        sViewsWithIds.put(ActivityCallbackIds.fragmentContainer, 2);
    }

    private long mDirtyFlags = -1L;

    public ActivityCallbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The casts depend on slot order: slot 0 is the root coordinator, and slots 1 and 2 come from
     * sViewsWithIds.
     */
    private ActivityCallbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.fragment.app.FragmentContainerView) bindings[2]
        );
        // Clears the coordinator's tag after mapping. setRootTag then stores this binding on the
        // root view so it can be retrieved from that view later.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
