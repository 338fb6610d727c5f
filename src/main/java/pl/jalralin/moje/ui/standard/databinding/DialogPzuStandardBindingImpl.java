/*
 * Concrete binding for the standard dialog, whose root is a ScrollView. The library fills a
 * seven-slot array from the layout by id, and the private constructor passes six of the views to
 * the abstract parent while keeping the root from slot 0. As no variables or observable fields
 * exist, rebinding just sets a dirty-flag word to 1 in invalidateAll and clears it in
 * executeBindings.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogPzuStandardBindingImpl extends DialogPzuStandardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Six id-to-slot entries, slots 1 to 6, leave slot 0 for the root, which is why
        // mapBindings below asks for 7.
        sViewsWithIds.put(ViewIds.contentLayout, 1);
        sViewsWithIds.put(ViewIds.dialogIcon, 2);
        sViewsWithIds.put(ViewIds.contentText, 3);
        sViewsWithIds.put(ViewIds.dialogTitle, 4);
        sViewsWithIds.put(ViewIds.confirmButton, 5);
        sViewsWithIds.put(ViewIds.secondary_button, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScroll;

    public DialogPzuStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogPzuStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Wiring: slot 2 (dialogIcon) to iconImage, 1 (contentLayout) to contentLayout, 4
        // (dialogTitle) to title, 5 (confirmButton) to primaryButton, 6 (secondary_button) to
        // secondaryButton and 3 (contentText) to message.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (pl.jalralin.moje.ui.standard.button.PzuButtonPrimary) bindings[5]
            , (pl.jalralin.moje.ui.standard.button.PzuButtonSecondary) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // The root cast fails with ClassCastException if the layout's root is not a ScrollView.
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        // Records this binding on the root view for later lookup from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 1 and schedules the first executeBindings.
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
            // A new binding reports pending work until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value for every variable id and reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
