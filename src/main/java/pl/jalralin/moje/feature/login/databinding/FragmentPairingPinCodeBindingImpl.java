/*
 * Concrete binding for the pairing PIN code layout. One pass of mapBindings locates each view by
 * id into an indexed array, whose entries are cast and passed to the parent in constructor order.
 * A single dirty flag, guarded by the object's lock, records whether a binding pass is pending.
 * Because there are no variables, a pass only clears it.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.attrs.PinLoginViewIds;

public class FragmentPairingPinCodeBindingImpl extends FragmentPairingPinCodeBinding {

    /**
     * No included layouts. sViewsWithIds assigns each view id a slot in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 are listed here, and slot 0 is the root. That gives the array size of 11
        // used by mapBindings.
        sViewsWithIds.put(PinLoginViewIds.headerImage, 1);
        sViewsWithIds.put(PinLoginViewIds.screenTitleText, 2);
        sViewsWithIds.put(PinLoginViewIds.headerText, 3);
        sViewsWithIds.put(PinLoginViewIds.screenDescriptionText, 4);
        sViewsWithIds.put(PinLoginViewIds.formLayout, 5);
        sViewsWithIds.put(PinLoginViewIds.pinInputLayout, 6);
        sViewsWithIds.put(PinLoginViewIds.pinEditText, 7);
        sViewsWithIds.put(PinLoginViewIds.submitButton, 8);
        sViewsWithIds.put(PinLoginViewIds.codeContainer, 9);
        sViewsWithIds.put(PinLoginViewIds.pinHintText, 10);
    }

    /**
     * All bits set, so the binding counts as pending before invalidateAll first runs in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    public FragmentPairingPinCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots by walking the hierarchy under root, and the private
        // constructor consumes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPairingPinCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example, the
        // first argument comes from slot 9 and the second from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (pl.jalralin.moje.ui.standard.button.PzuButtonPrimary) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the plain tag on the root layout. setRootTag then attaches this binding to the
        // root view so a later lookup finds the same instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is set to 1 under the lock. requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id gets a true result, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate. Resetting the flag to 0 completes the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
