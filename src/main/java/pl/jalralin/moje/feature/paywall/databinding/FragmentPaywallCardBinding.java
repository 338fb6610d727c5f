/*
 * Binds the paywall card layout, whose NestedScrollView root holds a single APPaymentCardView.
 * inflate builds R.layout.fragment_paywall_card and bind resolves apCardView by id, so callers
 * reach the card view as a field without searching the tree themselves.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.teldator.autopay.sdk.views.paymentcard.APPaymentCardView;
import pl.jalralin.moje.feature.paywall.R;

public final class FragmentPaywallCardBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final APPaymentCardView apCardView;

    private FragmentPaywallCardBinding(@NonNull NestedScrollView rootView,
            @NonNull APPaymentCardView apCardView) {
        this.rootView = rootView;
        this.apCardView = apCardView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaywallCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaywallCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_paywall_card, parent, false);
        // The view was inflated unattached so that bind receives the layout root rather than the
        // parent. A true attachToParent needs a non-null parent here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPaywallCardBinding bind(@NonNull View rootView) {
        // With only one required child, no labeled block is needed. The null check throws
        // directly, naming the apCardView resource.
        int id = R.id.apCardView;
        APPaymentCardView apCardView = ViewBindings.findChildViewById(rootView, id);
        if (apCardView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // If the root is not a NestedScrollView, this cast throws ClassCastException.
        return new FragmentPaywallCardBinding((NestedScrollView) rootView, apCardView);
    }
}
