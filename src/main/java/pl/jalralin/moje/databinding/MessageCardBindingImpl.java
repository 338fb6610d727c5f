/*
 * Fills the message_card binding: it maps the layout's views into an array, keeps the Notification
 * in the base field, and copies its title and message into two TextViews when a rebind runs.
 * Pending work is tracked in mDirtyFlags under the instance lock: setNotification sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears the flags, and updates the texts if any
 * bit of 0x3 is set.
 */
package pl.jalralin.moje.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pl.jalralin.moje.R;
import pl.jalralin.moje.storage.database.main.entity.Notification;

public class MessageCardBindingImpl extends MessageCardBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // R.id.message goes to index 3 of the array of size 4 made in the constructor; the constructor
    // reads indexes 0 to 3.
    sViewsWithIds.put(R.id.message, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView2;

  // buffer
  private long mDirtyFlags = -1;

  public MessageCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MessageCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 3 (R.id.message) becomes bodyView and index 1 becomes titleView; index 0 is the root
    // and index 2 is kept privately.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass sets both texts even if no notification was ever
    // given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, so the starting -1 or any pending flags become 0x2, which the
        // 0x3 mask still treats as a full update.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (3 == variableId) {
      setNotification((Notification) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNotification(@Nullable Notification Notification) {
    this.mNotification = Notification;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Reports the same variable id, 3, that setVariable dispatches to this setter.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a setNotification during this pass sets the flag again and
      // requests another pass, so the change is not lost.
      mDirtyFlags = 0;
    }
    java.lang.String notificationMessage = null;
    java.lang.String notificationTitle = null;
    pl.jalralin.moje.storage.database.main.entity.Notification notification = mNotification;

    if ((dirtyFlags & 0x3L) != 0) {

        // If the notification is null, both strings stay null and both TextViews get null text.
        if (notification != null) {
          // read notification.title
          notificationTitle = notification.getTitle();
          // read notification.message
          notificationMessage = notification.getMessage();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The message goes to the view kept at index 2, not to bodyView.
      TextViewBindingAdapter.setText(this.mboundView2, notificationMessage);
      TextViewBindingAdapter.setText(this.titleView, notificationTitle);
    }
  }
}
