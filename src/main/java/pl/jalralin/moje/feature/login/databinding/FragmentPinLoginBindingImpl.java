/*
 * Concrete binding for the PIN login layout that finds its views once and then has nothing to
 * bind. The public constructor lets mapBindings walk the root into a ten-slot array, and the
 * private one casts each slot into the base class fields. State is a single dirty-flag word:
 * invalidateAll marks it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.attrs.PinLoginViewIds;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public class FragmentPinLoginBindingImpl extends FragmentPinLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static  {
        sViewsWithIds.put(PinLoginViewIds.logoImage, 1);
        sViewsWithIds.put(PinLoginViewIds.messageText, 2);
        sViewsWithIds.put(PinLoginViewIds.pinInputLayout, 3);
        sViewsWithIds.put(PinLoginViewIds.pinCode, 4);
        sViewsWithIds.put(PinLoginViewIds.loginButton, 5);
        sViewsWithIds.put(PinLoginViewIds.titleText, 6);
        sViewsWithIds.put(PinLoginViewIds.subtitleText, 7);
        sViewsWithIds.put(PinLoginViewIds.biometricLogin, 8);
        sViewsWithIds.put(PinLoginViewIds.forgetPasswordButton, 9);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     * invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentPinLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The ten slots are index 0 plus indices 1 to 9 from sViewsWithIds. sIncludes is null, so
        // no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentPinLoginBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange never reporting a change. Slot
        // 0, the one index sViewsWithIds never assigns, becomes rootLayout.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (PzuButtonPrimary) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            );
        // The tag on rootLayout is cleared before setRootTag tags root with this binding.
        // invalidateAll runs last so the first pass happens after every field is set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every id and value, null included.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, because there are no variables or expressions to push into the
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
