/*
 * Binds the paywall bottom component: title, price and description texts, a pay button and a
 * constraint Barrier. inflate attaches the layout straight into a required parent and binds that
 * parent. bind finds five views by id in a fixed order and throws, naming the first one that is
 * absent. On success every field is non-null.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallViewIds;
import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPaywallBottomViewBinding implements ViewBinding {
    @NonNull
    public final Barrier buttonBarrier;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final PzuButtonPrimary payButton;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final View root;

    private ComponentPaywallBottomViewBinding(@NonNull View root, @NonNull TextView titleText,
            @NonNull PzuButtonPrimary payButton, @NonNull Barrier buttonBarrier,
            @NonNull TextView priceText, @NonNull TextView descriptionText) {
        this.root = root;
        this.titleText = titleText;
        this.payButton = payButton;
        this.buttonBarrier = buttonBarrier;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ComponentPaywallBottomViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Refuses a null parent before inflating, since the layout is inflated into it and then
        // bound through it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(PaywallLayoutIds.componentPaywallBottomView, parent);
        // Binds parent itself, so getRoot() returns the parent, and every call inflates another set of
        // views into it.
        return bind(parent);
    }

    @NonNull
    public static ComponentPaywallBottomViewBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first view that cannot be found
        missingId: {
            // The field titleText is found under the id bottomViewTitleText, not titleText.
            id = PaywallViewIds.bottomViewTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = PaywallViewIds.payButton;
            PzuButtonPrimary payButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            // A Barrier is a ConstraintLayout helper that draws nothing itself, yet its id must
            // still be present here or binding fails.
            id = PaywallViewIds.buttonBarrier;
            Barrier buttonBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (buttonBarrier == null) {
                break missingId;
            }

            // The order is titleText, payButton, buttonBarrier, priceText, descriptionText. With
            // both the barrier and priceText absent, the error names buttonBarrier.
            id = PaywallViewIds.priceText;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = PaywallViewIds.descriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // rootView is kept as given, which after inflate is the parent passed in, not a layout
            // of this component.
            return new ComponentPaywallBottomViewBinding(rootView, titleText, payButton,
                    buttonBarrier, priceText, descriptionText);
        }
        // id holds the last lookup attempted, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
