package pl.jalralin.moje.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pl.jalralin.moje.storage.database.main.entity.Notification;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * {@link FragmentMessageDetailsBinding} implementation that writes the notification and subtitle into the views.
 */
public class FragmentMessageDetailsBindingImpl extends FragmentMessageDetailsBinding {

    /**
     * Maps view IDs to their index in the bindings array.
     */
    private static final SparseIntArray viewIdMap;

    /**
     * Included layouts; this layout has none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    static {
        // These ids fill slots 4 to 10. Slots 0 to 3 are not listed here; they hold the root and
        // the three text views whose tags the constructor clears.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362559, 4);
        viewIdMap.put(2131362391, 5);
        viewIdMap.put(2131362560, 6);
        viewIdMap.put(2131362782, 7);
        viewIdMap.put(2131362307, 8);
        viewIdMap.put(2131362666, 9);
        viewIdMap.put(pl.jalralin.moje.R.id.message_details_delete, 10);
        includes = null;
    }

    /**
     * Dirty flags: 1 notification, 2 subtitle, 4 full rebind.
     */
    private long dirtyFlags = -1L;

    /**
     * {@link ScrollView} widget bound to this binding.
     */
    @NonNull
    private final ScrollView scrollRoot;

    public FragmentMessageDetailsBindingImpl(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // 11 slots: the seven mapped ids at 4 to 10, plus slots 0 to 3.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 11, includes, viewIdMap));
    }

    private FragmentMessageDetailsBindingImpl(@NonNull final DataBindingComponent component, @NonNull final View view, @NonNull final Object[] bindings) {
        // Slot numbers must match viewIdMap; for example, slot 8 goes to headerView and slot 4 to
        // startGuide. The 0 means no observed local fields, which fits onFieldChange always
        // returning false.
        super(component, view, 0, (AppCompatTextView)bindings[8], (FrameLayout)bindings[5], (Guideline)bindings[4], (Guideline)bindings[6], (PzuButtonPrimary)bindings[9], (AppCompatImageView)bindings[7], (TextView)bindings[2], (AppCompatTextView)bindings[3], (TextView)bindings[1], (AppCompatImageView)bindings[10]);
        this.scrollRoot = (ScrollView)bindings[0];
        // The root and the three text views written by executeBindings have their tags cleared
        // once they are mapped.
        this.scrollRoot.setTag(null);
        this.subtitleView.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // Starts with a full rebind (flag 4), so the first pass writes the subtitle and both
        // notification texts.
        invalidateAll();
    }

    /**
     * Sets the {@link String} variable (variable id 1).
     *
     * @param value {@link String} object passed through the layout.
     */
    @Override
    public void setSubtitle(@Nullable final String value) {
        this.subtitle = value;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a concurrent pass cannot lose it.
            this.dirtyFlags |= 0x2L;
        }
        // Variable id 1 matches case 1 in setVariable.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets the {@link Notification} variable (variable id 2).
     *
     * @param value {@link Notification} object passed through the layout.
     */
    @Override
    public void setNotification(@Nullable final Notification value) {
        this.notification = value;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Writes the changed variables into the views.
     */
    @Override
    protected void executeBindings() {

        String messageNotificationMessage = null;

        String messageNotificationTitle = null;

        long dirtyFlags = 0L;

        synchronized(this) {
            // Flags are copied and cleared in one locked step. A set that lands after this raises
            // its bit again and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The values are read after the flags are cleared, so a later set is still rewritten by
        // the next pass.
        final Notification variableNotification = this.notification;
        final String variableSubtitle = this.subtitle;
        // Mask 0x5 covers notification (1) and full rebind (4). For example, flags 0x2 from
        // setSubtitle alone give 0x2 & 0x5 = 0, so title and message are left untouched.
        final long flagNotificationNull = (dirtyFlags & 0x5L);
        if (flagNotificationNull != 0x0L) {
            // For a null notification, title and message stay null, and null is written to both
            // views.
            if (variableNotification != null) {
                messageNotificationTitle = variableNotification.getTitle();
                messageNotificationMessage = variableNotification.getMessage();
            }
        }

        // Mask 0x6 covers subtitle (2) and full rebind (4). A full rebind gives 0x4 & 0x6 = 0x4,
        // so the subtitle is written.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, variableSubtitle);
        }
        if (flagNotificationNull != 0x0L) {
            TextViewBindingAdapter.setText(this.messageView, messageNotificationMessage);
            TextViewBindingAdapter.setText(this.titleView, messageNotificationTitle);
        }
    }

    /**
     * @return True if any variable changed since the last binding pass; false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Marks all bindings as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites rather than ORs, because flag 0x4 already hits both masks in
            // executeBindings.
            this.dirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    /**
     * This binding observes no fields.
     *
     * @return Always false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        return false;
    }

    /**
     * Sets a variable by its id: 1 is the subtitle, 2 the notification.
     *
     * @param variableId Id of the variable.
     * @param variable New value of the variable.
     * @return True if the variable belongs to this layout; false otherwise.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        switch(variableId) {
            case 1:
                // A value of the wrong type throws ClassCastException here, while null is
                // accepted.
                setSubtitle((String)variable);
                return true;
            case 2:
                setNotification((Notification)variable);
                return true;
            default:
                return false;
        }
    }
}
