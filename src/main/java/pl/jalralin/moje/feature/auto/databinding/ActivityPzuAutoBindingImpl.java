/*
 * Connects an activity layout to its binding superclass: a coordinator root, an app bar and a
 * fragment container. The constructor maps the views into a three-slot array, passes them to the
 * superclass, tags the root and calls invalidateAll. The layout has no variables or observed
 * fields, so executeBindings only clears the dirty flag that invalidateAll sets before
 * requestRebind schedules a pass.
 */
package pl.jalralin.moje.feature.auto.databinding;

import autoids.ActivityPzuAutoIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPzuAutoBindingImpl extends ActivityPzuAutoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array is the root, and the two ids here fill slots 1 and 2,
        // matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ActivityPzuAutoIds.appBarLayout, 1);
        sViewsWithIds.put(ActivityPzuAutoIds.fragmentContainer, 2);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll runs. invalidateAll later sets it to 1, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityPzuAutoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityPzuAutoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.fragment.app.FragmentContainerView) bindings[2]
        );
        this.autoCoordinatorLayout.setTag(null);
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
