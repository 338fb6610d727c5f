/*
 * Concrete binding for the rate-app dialog, which has no binding variables or observable fields.
 * The public constructor gathers the layout's id-bearing views into an array with mapBindings. The
 * private constructor casts each slot to the field the abstract parent expects, then clears the
 * root's tag and marks everything dirty. mDirtyFlags, guarded by synchronizing on this, is the
 * only state: invalidateAll sets it, executeBindings resets it to 0 with nothing to apply, and
 * hasPendingBindings reports whether it is non-zero.
 */
package pl.jalralin.moje.feature.rateApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;
import rateapp.RateAppViewIds;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public class DialogRateAppBindingImpl extends DialogRateAppBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array: slot 0 is the root and slots 1 to 4 are the
   * child views, so mapBindings is sized 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Five ids fill slots 1 to 5, with slot 0 for the root. That makes six slots, which is why the
    // constructor passes 6 to mapBindings.
    sViewsWithIds.put(RateAppViewIds.MESSAGE_TEXT, 1);
    sViewsWithIds.put(RateAppViewIds.EDIT_TEXT, 2);
    sViewsWithIds.put(RateAppViewIds.RATE_BUTTON, 3);
    sViewsWithIds.put(RateAppViewIds.TITLE_TEXT, 4);
    sViewsWithIds.put(RateAppViewIds.SECONDARY_BUTTON, 5);
  }

  /**
   * Starting with all bits set makes a new instance count as pending; the constructor then sets it
   * to 1 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogRateAppBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogRateAppBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read by number, not by parameter order: 2 is the edit text, 3 the primary button,
    // 5 the secondary button, 4 the title and 1 the message. A field count of 0 means no
    // observables are tracked.
    super(bindingComponent, root, 0, (EditText) bindings[2],
        (PzuButtonPrimary) bindings[3], (PzuButtonSecondary) bindings[5],
        (TextView) bindings[4], (TextView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // mapBindings has already read the layout tag, so the tag is cleared and setRootTag then links
    // the root to this binding.
    this.mboundView0.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no variables, so every id returns true and the value is ignored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields nothing is observed, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all that happens; with no variables there is nothing to write to the
      // views.
      mDirtyFlags = 0;
    }
  }
}
