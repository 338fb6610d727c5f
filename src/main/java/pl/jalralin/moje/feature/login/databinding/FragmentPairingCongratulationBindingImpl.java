/*
 * Concrete binding for the pairing congratulation layout. It locates the views once by id, hands
 * them to the abstract parent, and keeps one dirty flag that the data binding base uses to
 * schedule and report rebinds. The layout declares no variables or observed fields, so a rebind
 * only clears that flag.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.attrs.PinLoginViewIds;

public class FragmentPairingCongratulationBindingImpl extends FragmentPairingCongratulationBinding {

    /**
     * Null means the layout has no included layouts to bind. sViewsWithIds maps each view id to
     * its slot in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so these ids occupy slots 1 to 9. The highest slot, 9,
        // is why mapBindings is given an array size of 10.
        sViewsWithIds.put(PinLoginViewIds.congratulationBarrier, 1);
        sViewsWithIds.put(PinLoginViewIds.headerImage, 2);
        sViewsWithIds.put(PinLoginViewIds.headerText, 3);
        sViewsWithIds.put(PinLoginViewIds.decorImageBottom, 4);
        sViewsWithIds.put(PinLoginViewIds.contentLayout, 5);
        sViewsWithIds.put(PinLoginViewIds.successIcon, 6);
        sViewsWithIds.put(PinLoginViewIds.messageText, 7);
        sViewsWithIds.put(PinLoginViewIds.congratulationTitleText, 8);
        sViewsWithIds.put(PinLoginViewIds.continueButton, 9);
    }

    /**
     * Starting at -1L, with every bit set, marks the binding as pending from construction until
     * invalidateAll narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;
    public FragmentPairingCongratulationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy once and fills a 10-element array by slot. The
        // private constructor then casts those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPairingCongratulationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot lines up with the parent constructor's parameter at the same position. A
        // zero local field count means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (pl.jalralin.moje.ui.standard.button.PzuButtonPrimary) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root layout's plain tag. Then setRootTag records this binding on the root
        // view, so later binding lookups for that view return this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of the flag happens under this object's lock, so invalidation and
        // executeBindings cannot interleave on it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction or invalidateAll until executeBindings resets
            // the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables. Any id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate. Clearing the flag is the whole pass, and
        // hasPendingBindings stays false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
