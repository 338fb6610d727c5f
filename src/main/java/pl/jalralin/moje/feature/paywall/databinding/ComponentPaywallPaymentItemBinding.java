/*
 * Binds one payment item component: a ConstraintLayout holding a loading logo image, a title and a
 * subtitle. inflate adds the layout into a required parent and binds that parent. bind resolves
 * four views by their paymentItem-prefixed ids in order and throws, naming the first absent one.
 * All fields are set on success.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallViewIds;
import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.ui.standard.image.PzuLoadingImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPaywallPaymentItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final PzuLoadingImageView logoImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final View root;

    private ComponentPaywallPaymentItemBinding(@NonNull View root, @NonNull TextView titleText,
            @NonNull PzuLoadingImageView logoImage, @NonNull TextView subtitleText,
            @NonNull ConstraintLayout itemLayout) {
        this.root = root;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.itemLayout = itemLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ComponentPaywallPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Null is rejected with a message naming parent before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null parent attaches the inflated views to it.
        inflater.inflate(PaywallLayoutIds.componentPaywallPaymentItem, parent);
        // Binds parent itself, so getRoot() returns the parent rather than itemLayout.
        return bind(parent);
    }

    @NonNull
    public static ComponentPaywallPaymentItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first view that cannot be found
        missingId: {
            // Ids carry a paymentItem prefix while fields do not, so this id fills titleText.
            id = PaywallViewIds.paymentItemTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = PaywallViewIds.paymentItemLogoImage;
            PzuLoadingImageView logoImage = (PzuLoadingImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = PaywallViewIds.paymentItemSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // itemLayout is looked up as a child like the others, so the container must carry this
            // id too. It is checked last, so it is reported only when the three inner views are
            // present.
            id = PaywallViewIds.paymentItemLayout;
            ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            // rootView is stored uncast, so any view containing the four ids binds.
            return new ComponentPaywallPaymentItemBinding(rootView, titleText, logoImage,
                    subtitleText, itemLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception names one view only, even if several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
