/*
 * Concrete binding for the secondary button layout; it has no variables or observed fields, so its
 * only state is a dirty flag. Construction maps the tagged views and passes slots 0, 1 and 2 as
 * container, progress bar and text, then invalidates; executeBindings only clears the flag.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ComponentPzuButtonSecondaryBindingImpl extends ComponentPzuButtonSecondaryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static  {
    // Slot numbers must match the casts in the private constructor: 1 is the progress bar and 2
    // the text view.
    sViewsWithIds.put(ViewIds.secondary_progress_bar, 1);
    sViewsWithIds.put(ViewIds.secondary_button_text, 2);
  }

  /**
   * Any nonzero value means a rebind is pending; -1 has every bit set until invalidateAll replaces
   * it with 1.
   */
  private long mDirtyFlags = -1L;

  public ComponentPzuButtonSecondaryBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ComponentPzuButtonSecondaryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ProgressBar) bindings[1]
        , (TextView) bindings[2]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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

  /**
   * With no layout variables there is nothing to store; the value is ignored and true is returned
   * for every id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
