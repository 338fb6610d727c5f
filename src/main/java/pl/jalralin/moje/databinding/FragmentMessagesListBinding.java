package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

/**
 * Data binding for the {@code fragment_messages_list} layout.
 *
 * @see #bind(View, Object)
 * @see #inflate(LayoutInflater, Object)
 */
public abstract class FragmentMessagesListBinding extends ViewDataBinding {

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView emptyView;

    /**
     * {@link LinearLayout} widget bound to this binding.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * {@link RecyclerView} widget bound to this binding.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * {@link NestedScrollView} widget bound to this binding.
     */
    @NonNull
    public final NestedScrollView scroll;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView emptyText;

    /**
     * {@link ConstraintLayout} widget bound to this binding.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Called by FragmentMessagesListBindingImpl with views taken from its bindings array, with
     * index 0 and no observed local fields. The six views are stored only here and never
     * reassigned.
     */
    protected FragmentMessagesListBinding(@NonNull final Object dataBindingComponent, @NonNull final View view, int index, @NonNull final TextView emptyView, @NonNull final LinearLayout container, @NonNull final RecyclerView list, @NonNull final NestedScrollView scroll, @NonNull final TextView emptyText, @NonNull final ConstraintLayout root) {
        super(dataBindingComponent, view, index);
        this.emptyView = emptyView;
        this.container = container;
        this.list = list;
        this.scroll = scroll;
        this.emptyText = emptyText;
        this.root = root;
    }

    /**
     * Binds an already inflated layout.
     *
     * @param view The root view of the layout.
     * @param dataBindingComponent The DataBindingComponent to use with this binding.
     * @return The binding for the given layout.
     */
    @NonNull
    public static FragmentMessagesListBinding bind(@NonNull final View view, @Nullable final Object dataBindingComponent) {
        // Binds to fragment_messages_list. The cast throws ClassCastException if the returned
        // binding is of another class.
        return (FragmentMessagesListBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_messages_list);
    }

    /**
     * Binds an already inflated layout using the default component.
     *
     * @param view The root view of the layout.
     * @return The binding for the given layout.
     */
    @NonNull
    public static FragmentMessagesListBinding bind(@NonNull final View view) {
        // The component may be null if no default component was set through DataBindingUtil.
        return FragmentMessagesListBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @param dataBindingComponent The DataBindingComponent to use with this binding.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentMessagesListBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object dataBindingComponent) {
        // There is no parent, so the root has no parent layout params until the caller attaches
        // it.
        return (FragmentMessagesListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_messages_list, null, false, dataBindingComponent);
    }

    /**
     * Inflates the layout without a parent using the default component.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentMessagesListBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Uses the same default component as bind(View).
        return FragmentMessagesListBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
