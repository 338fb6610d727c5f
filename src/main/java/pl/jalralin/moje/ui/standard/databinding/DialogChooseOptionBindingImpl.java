/*
 * Concrete binding for the choose-option dialog. The library collects the views into a six-slot
 * array by id, and the private constructor passes five of them to the abstract parent while
 * keeping the root ConstraintLayout from slot 0. With no variables or observable fields, binding
 * reduces to a dirty-flag word that invalidateAll sets to 1 and executeBindings clears.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogChooseOptionBindingImpl extends DialogChooseOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 go to the five views that have ids; slot 0 is reserved for the root, which
        // gives the array size of 6 below.
        sViewsWithIds.put(ViewIds.dialogIcon, 1);
        sViewsWithIds.put(ViewIds.dialogTitle, 2);
        sViewsWithIds.put(ViewIds.optionGroup, 3);
        sViewsWithIds.put(ViewIds.confirmButton, 4);
        sViewsWithIds.put(ViewIds.messageText, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogChooseOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogChooseOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Wiring: slot 1 (dialogIcon) to dialogImage, 2 (dialogTitle) to message, 4
        // (confirmButton) to primaryButton, 3 (optionGroup) to radioButtons and 5 (messageText) to
        // secondaryButton.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (pl.jalralin.moje.ui.standard.button.PzuButtonPrimary) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Overrides the all-ones initial flag value with 1 and schedules the first binding pass.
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
            // Nonzero until executeBindings runs, so a freshly built binding reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and the value dropped, since the layout binds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, as no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag reset under the binding's lock is the whole rebind; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
