package pl.jalralin.moje.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link FragmentMessagesListBinding} implementation; the layout has no variables.
 */
public class FragmentMessagesListBindingImpl extends FragmentMessagesListBinding {

    /**
     * Maps view IDs to their index in the bindings array.
     */
    private static final SparseIntArray viewIdMap;

    /**
     * Included layouts; this layout has none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    static {
        // These ids fill slots 1 to 5. Slot 0 is not listed here; it becomes root, whose tag the
        // constructor clears.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362789, 1);
        viewIdMap.put(2131362788, 2);
        viewIdMap.put(2131362947, 3);
        viewIdMap.put(2131362470, 4);
        viewIdMap.put(2131362787, 5);
        includes = null;
    }

    /**
     * Dirty flags.
     */
    private long dirtyFlags = -1L;

    public FragmentMessagesListBindingImpl(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // 6 slots: slot 0 plus the five mapped ids at 1 to 5.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, includes, viewIdMap));
    }

    private FragmentMessagesListBindingImpl(@NonNull final DataBindingComponent component, @NonNull final View view, @NonNull final Object[] bindings) {
        // Slot numbers must match viewIdMap: 4 emptyView, 2 container, 5 list, 1 scroll, 3
        // emptyText, 0 root.
        super(component, view, 0, (TextView)bindings[4], (LinearLayout)bindings[2], (RecyclerView)bindings[5], (NestedScrollView)bindings[1], (TextView)bindings[3], (ConstraintLayout)bindings[0]);
        this.root.setTag(null);
        setRootTag(view);
        // Sets flag 1, so one pass is pending even though this layout has nothing to write.
        invalidateAll();
    }

    /**
     * Clears the dirty flags; there is nothing to write into the views.
     */
    @Override
    protected void executeBindings() {

        synchronized(this) {
            // With no variables, a pass only clears the flags, and hasPendingBindings then returns
            // false.
            this.dirtyFlags = 0x0L;
        }
    }

    /**
     * @return True if a rebind was requested and not yet executed; false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Marks all bindings as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    /**
     * This binding observes no fields.
     *
     * @return Always false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        return false;
    }

    /**
     * Accepts any variable without storing it.
     *
     * @param variableId Id of the variable.
     * @param variable New value of the variable.
     * @return Always true.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
