/*
 * Binds an activity layout holding a coordinator root, an app bar and a fragment container, and
 * hands the three views to the superclass. The constructor maps them by index, tags the root and
 * calls invalidateAll, which marks the binding dirty and asks for a rebind. executeBindings then
 * clears the flag without touching any view, since nothing in this layout is bound to data.
 */
package pl.jalralin.moje.feature.cookies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cookiesids.ActivityCookiesIds;

public class ActivityCookiesBindingImpl extends ActivityCookiesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ActivityCookiesIds.appBarLayout, 1);
        sViewsWithIds.put(ActivityCookiesIds.fragmentContainer, 2);
    }

    private long mDirtyFlags = -1L;

    public ActivityCookiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityCookiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.fragment.app.FragmentContainerView) bindings[2]
        );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flag is read and written under this object's lock, so invalidateAll,
        // hasPendingBindings and executeBindings see one consistent value even across threads.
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
        // No observable fields are registered, since the superclass gets 0 for their count. Every
        // id therefore falls to the default case and reports no change.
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
