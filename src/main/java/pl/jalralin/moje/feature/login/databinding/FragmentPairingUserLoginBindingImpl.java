/*
 * Concrete binding for the pairing user login layout. In one walk of the hierarchy it collects 17
 * views by id plus the root into an 18-slot array. It then casts each slot into the parent
 * constructor's parameter order. A lock-guarded dirty flag signals the data binding base whether
 * work is pending, and since the layout has no variables or observed fields, executing bindings
 * only clears it.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.attrs.PinLoginViewIds;

public class FragmentPairingUserLoginBindingImpl extends FragmentPairingUserLoginBinding {

    /**
     * No included layouts. sViewsWithIds maps each view id to its slot in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these ids fill slots 1 to 17. That requires the array size of 18
        // passed to mapBindings.
        sViewsWithIds.put(PinLoginViewIds.headerImage, 1);
        sViewsWithIds.put(PinLoginViewIds.screenTitleText, 2);
        sViewsWithIds.put(PinLoginViewIds.headerText, 3);
        sViewsWithIds.put(PinLoginViewIds.loginSubtitleText, 4);
        sViewsWithIds.put(PinLoginViewIds.formLayout, 5);
        sViewsWithIds.put(PinLoginViewIds.passwordLabel, 6);
        sViewsWithIds.put(PinLoginViewIds.usernameInputLayout, 7);
        sViewsWithIds.put(PinLoginViewIds.usernameEditText, 8);
        sViewsWithIds.put(PinLoginViewIds.passwordInputLayout, 9);
        sViewsWithIds.put(PinLoginViewIds.passwordEditText, 10);
        sViewsWithIds.put(PinLoginViewIds.submitButton, 11);
        sViewsWithIds.put(PinLoginViewIds.loginFormLayout, 12);
        sViewsWithIds.put(PinLoginViewIds.usernameLabel, 13);
        sViewsWithIds.put(PinLoginViewIds.footerLayout, 14);
        sViewsWithIds.put(PinLoginViewIds.forgotPasswordText, 15);
        sViewsWithIds.put(PinLoginViewIds.passwordErrorText, 16);
        sViewsWithIds.put(PinLoginViewIds.loginGroup, 17);
    }

    /**
     * Every bit is set initially, so the binding reports pending work right after construction.
     */
    private long mDirtyFlags = -1L;
    public FragmentPairingUserLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 18-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPairingUserLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered by the parent constructor, not by slot. For example, the Group comes
        // first from slot 17, and the root layout sits in sixteenth position from slot 0.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (pl.jalralin.moje.ui.standard.button.PzuButtonPrimary) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the plain tag on the root layout. setRootTag then attaches this binding to the
        // root view, so later lookups return this same binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the first pass by setting the flag to 1 and requesting a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock, and requestRebind is called after it is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero flag, including the initial -1L and the 1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, every id is reported as handled, and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to evaluate. Zeroing the flag completes the pass until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
