/*
 * setUsername and setVariable record a new name with a dirty bit and request a rebind.
 * executeBindings later takes and clears the flags under the lock, then writes mUsername into the
 * TextView.
 */
package pl.jalralin.moje.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Writes the userName variable (BR id 4) into the greeting text. Dirty bit 0x1 marks a new name,
 * 0x2 a full invalidation.
 */
public class ItemSideMenuUsernameBindingImpl extends ItemSideMenuUsernameBinding {
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1;

  public ItemSideMenuUsernameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects two views: the root LinearLayout at index 0 and the TextView at index
    // 1, which the private constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private ItemSideMenuUsernameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because executeBindings rewrites the text whenever either bit of
      // 0x3 is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, telling the caller that this layout has no such variable.
    if (4 == variableId) {
      setUsername((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setUsername(@Nullable String username) {
    this.mUsername = username;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound (local field count 0), so there is never a field change to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Because the flags are cleared under the lock, a setUsername arriving during the write sets
      // 0x1 again and schedules another pass.
      mDirtyFlags = 0;
    }
    // After invalidateAll the flags are 0x2 and after setUsername they are 0x1; both pass the 0x3
    // mask, so the text is set in either case.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, mUsername);
    }
  }
}
