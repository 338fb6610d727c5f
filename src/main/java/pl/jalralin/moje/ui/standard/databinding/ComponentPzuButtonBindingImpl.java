/*
 * Concrete binding for the button layout with no variables or observed fields: the constructor
 * maps tagged views into an array, hands them to the superclass and marks the binding dirty. The
 * dirty flag is 1 after invalidateAll and 0 once executeBindings runs, and hasPendingBindings
 * reports whether it is still nonzero.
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

public class ComponentPzuButtonBindingImpl extends ComponentPzuButtonBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array; slot 0 is not listed here and is cast to the
   * container in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static  {
    sViewsWithIds.put(ViewIds.progress_bar, 1);
    sViewsWithIds.put(ViewIds.button_text, 2);
  }

  private long mDirtyFlags = -1L;

  public ComponentPzuButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 for the container plus the two ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ComponentPzuButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[1]
        , (TextView) bindings[2]
        , (ConstraintLayout) bindings[0]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags takes this object's lock, so they do not interleave.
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
