package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.databinding.ViewLoaderBinding;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the error view, the nested loaderBinding binding and the list of fragment_sport_subscriptions.
 * The root is kept private with no getter in this class.
 */
public final class FragmentSportSubscriptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PzuErrorView errorView;

    @NonNull
    public final ViewLoaderBinding loaderBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    private FragmentSportSubscriptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull PzuErrorView errorView, @NonNull ViewLoaderBinding loaderBinding,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.loaderBinding = loaderBinding;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentSportSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSportSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the layout root comes back rather than parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_sport_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSportSubscriptionsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // Lookups stop at the first null. id then still names that view for the message after
            // the block.
            id = R.id.subscriptions_error_view;
            PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.loaderBinding;
            // loaderBinding is an included layout. Its root is found here and then wrapped by
            // ViewLoaderBinding.bind, so the field holds a binding, not a view. Anything that call
            // throws propagates unchanged, outside the missingId handling below.
            View loaderBinding = ViewBindings.findChildViewById(rootView, id);
            if (loaderBinding == null) {
                break missingId;
            }
            ViewLoaderBinding binding_loaderBinding = ViewLoaderBinding.bind(loaderBinding);

            id = R.id.subscriptions_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
            return new FragmentSportSubscriptionsBinding((ConstraintLayout) rootView, errorView,
                    binding_loaderBinding, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
