package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.R;
import pl.jalralin.moje.storage.database.main.entity.Notification;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Data binding for the {@code fragment_message_details} layout.
 *
 * @see #bind(View, Object)
 * @see #inflate(LayoutInflater, Object)
 */
public abstract class FragmentMessageDetailsBinding extends ViewDataBinding {

    /**
     * Optional data binding variable holding the {@link Notification} shown by the layout.
     */
    @Nullable
    protected Notification notification;

    /**
     * Optional data binding variable holding the {@link String} shown by the layout.
     */
    @Nullable
    protected String subtitle;

    /**
     * {@link AppCompatTextView} widget bound to this binding.
     */
    @NonNull
    public final AppCompatTextView headerView;

    /**
     * {@link FrameLayout} widget bound to this binding.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * {@link Guideline} widget bound to this binding.
     */
    @NonNull
    public final Guideline startGuide;

    /**
     * {@link Guideline} widget bound to this binding.
     */
    @NonNull
    public final Guideline endGuide;

    /**
     * {@link PzuButtonPrimary} widget bound to this binding.
     */
    @NonNull
    public final PzuButtonPrimary intentButton;

    /**
     * {@link AppCompatImageView} widget bound to this binding.
     */
    @NonNull
    public final AppCompatImageView icon;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView subtitleView;

    /**
     * {@link AppCompatTextView} widget bound to this binding.
     */
    @NonNull
    public final AppCompatTextView messageView;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final AppCompatImageView deleteMessageButton;

    /**
     * Called by the generated subclass with the views it mapped, in this parameter order.
     * FragmentMessageDetailsBindingImpl passes 0 for index because it observes no local fields.
     */
    protected FragmentMessageDetailsBinding(@NonNull final Object dataBindingComponent, @NonNull final View view, int index, @NonNull final AppCompatTextView headerView, @NonNull final FrameLayout container, @NonNull final Guideline startGuide, @NonNull final Guideline endGuide, @NonNull final PzuButtonPrimary intentButton, @NonNull final AppCompatImageView icon, @NonNull final TextView subtitleView, @NonNull final AppCompatTextView messageView, @NonNull final TextView titleView, @NonNull final AppCompatImageView deleteMessageButton) {
        super(dataBindingComponent, view, index);
        this.headerView = headerView;
        this.container = container;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.intentButton = intentButton;
        this.icon = icon;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
        this.titleView = titleView;
        this.deleteMessageButton = deleteMessageButton;
    }

    /**
     * Retrieve the {@link Notification} variable of this binding.
     *
     * @return {@link Notification} object passed through the layout.
     */
    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public Notification getNotification() {
        // Returns the last value stored by the subclass setter, and null before any set. It is not
        // read back from the views.
        return this.notification;
    }

    /**
     * Sets the {@link String} variable of this binding.
     *
     * @param subtitle {@link String} object passed through the layout.
     */
    public abstract void setSubtitle(@Nullable final String subtitle);

    /**
     * Sets the {@link Notification} variable of this binding.
     *
     * @param notification {@link Notification} object passed through the layout.
     */
    public abstract void setNotification(@Nullable final Notification notification);

    /**
     * Binds an already inflated layout.
     *
     * @param view The root view of the layout.
     * @param dataBindingComponent The DataBindingComponent to use with this binding.
     * @return The binding for the given layout.
     */
    @NonNull
    public static FragmentMessageDetailsBinding bind(@NonNull final View view, @Nullable final Object dataBindingComponent) {
        // The layout id selects fragment_message_details. The result is cast, so a binding of
        // another class throws ClassCastException.
        return (FragmentMessageDetailsBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_message_details);
    }

    /**
     * Binds an already inflated layout using the default component.
     *
     * @param view The root view of the layout.
     * @return The binding for the given layout.
     */
    @NonNull
    public static FragmentMessageDetailsBinding bind(@NonNull final View view) {
        // getDefaultComponent returns the component set with DataBindingUtil.setDefaultComponent,
        // or null if none was set.
        return FragmentMessageDetailsBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @param dataBindingComponent The DataBindingComponent to use with this binding.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentMessageDetailsBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object dataBindingComponent) {
        // Inflated with no parent and not attached. The caller must add the root to a parent, and
        // the root gets no parent layout params.
        return (FragmentMessageDetailsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_message_details, null, false, dataBindingComponent);
    }

    /**
     * Inflates the layout without a parent using the default component.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentMessageDetailsBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Uses the same default component as bind(View), so both entry points build the binding
        // the same way.
        return FragmentMessageDetailsBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
