/*
 * Concrete binding for the pairing SMS code layout. The constructor maps 12 view ids into slots of
 * a 13-element array in a single tree walk, then casts each slot into the position the parent
 * constructor expects. A dirty flag held under the object's lock tells the data binding base
 * whether a pass is pending. With no variables or observed fields, each pass just resets it.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.attrs.PinLoginViewIds;

public class FragmentPairingSmsCodeBindingImpl extends FragmentPairingSmsCodeBinding {

    /**
     * No included layouts are bound. sViewsWithIds ties each view id to its array slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is always the root, so ids start at 1. The last slot, 12, is the reason
        // mapBindings receives a size of 13.
        sViewsWithIds.put(PinLoginViewIds.headerImage, 1);
        sViewsWithIds.put(PinLoginViewIds.screenTitleText, 2);
        sViewsWithIds.put(PinLoginViewIds.headerText, 3);
        sViewsWithIds.put(PinLoginViewIds.screenDescriptionText, 4);
        sViewsWithIds.put(PinLoginViewIds.formLayout, 5);
        sViewsWithIds.put(PinLoginViewIds.smsInputLayout, 6);
        sViewsWithIds.put(PinLoginViewIds.smsEditText, 7);
        sViewsWithIds.put(PinLoginViewIds.submitButton, 8);
        sViewsWithIds.put(PinLoginViewIds.codeContainer, 9);
        sViewsWithIds.put(PinLoginViewIds.smsTimerText, 10);
        sViewsWithIds.put(PinLoginViewIds.smsProgressBar, 11);
        sViewsWithIds.put(PinLoginViewIds.smsTitleText, 12);
    }

    /**
     * -1L sets every bit, so hasPendingBindings is true from construction onward.
     */
    private long mDirtyFlags = -1L;
    public FragmentPairingSmsCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13-slot array from mapBindings feeds the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPairingSmsCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor. For example, the fifth argument comes
        // from slot 12 and the seventh, the progress bar, from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (pl.jalralin.moje.ui.standard.button.PzuButtonPrimary) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root layout's plain tag. setRootTag then registers this binding on the root
        // view, so later lookups from that view return this object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first binding pass with the flag set to 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Updated under the lock. requestRebind runs only after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any flag bit is set. Only executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared. Any id returns true, and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to evaluate. The pass consists of resetting the flag, which leaves
        // hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
