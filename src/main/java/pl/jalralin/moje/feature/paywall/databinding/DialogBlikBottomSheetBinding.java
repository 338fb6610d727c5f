/*
 * Holds the views of the dialogBlikBottomSheet layout: a LinearLayout root containing a
 * MotionLayout, a BlikInputView, two PaywallPaymentItem rows, a PaywallBottomView and a logo
 * image. inflate builds the tree without attaching it, optionally adds it to a parent, and passes
 * the root to bind. bind resolves the six children by id and throws, naming the first one absent.
 * Only then does it cast the root and build the binding.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallViewIds;
import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import pl.jalralin.moje.feature.paywall.initial.blik.BlikInputView;
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView;
import pl.jalralin.moje.feature.paywall.view.PaywallPaymentItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBlikBottomSheetBinding implements ViewBinding {
    @NonNull
    public final PaywallBottomView bottomView;

    @NonNull
    public final BlikInputView blikInput;

    @NonNull
    public final PaywallPaymentItem firstPaymentItem;

    @NonNull
    public final ImageView logoImage;

    /**
     * A child of the root, not the root itself; getRoot returns the enclosing LinearLayout.
     */
    @NonNull
    public final MotionLayout motionLayout;

    /**
     * Same type as firstPaymentItem, so the two are told apart only by their ids.
     */
    @NonNull
    public final PaywallPaymentItem blikWithoutCodePaymentItem;

    @NonNull
    private final LinearLayout root;

    private DialogBlikBottomSheetBinding(@NonNull LinearLayout root,
            @NonNull MotionLayout motionLayout, @NonNull BlikInputView blikInput,
            @NonNull PaywallPaymentItem firstPaymentItem,
            @NonNull PaywallPaymentItem blikWithoutCodePaymentItem, @NonNull PaywallBottomView bottomView,
            @NonNull ImageView logoImage) {
        this.root = root;
        this.motionLayout = motionLayout;
        this.blikInput = blikInput;
        this.firstPaymentItem = firstPaymentItem;
        this.blikWithoutCodePaymentItem = blikWithoutCodePaymentItem;
        this.bottomView = bottomView;
        this.logoImage = logoImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBlikBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBlikBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a given parent only supplies layout parameters until the
        // addView below.
        View root = inflater.inflate(PaywallLayoutIds.dialogBlikBottomSheet, parent, false);
        // A null parent with attachToParent true throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBlikBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first view that cannot be found
        missingId: {
            // Lookups run motionLayout, blikInput, firstPaymentItem, blikWithoutCodePaymentItem,
            // bottomView, then logoImage. If several views are missing, the earliest in that order
            // is reported.
            id = PaywallViewIds.motionLayout;
            MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = PaywallViewIds.blikInput;
            BlikInputView blikInput = (BlikInputView) ViewBindings.findChildViewById(rootView, id);
            if (blikInput == null) {
                break missingId;
            }

            // Both PaywallPaymentItem lookups cast to the same class, so swapping their ids in the
            // layout would swap the fields without any error.
            id = PaywallViewIds.firstPaymentItem;
            PaywallPaymentItem firstPaymentItem =
                (PaywallPaymentItem) ViewBindings.findChildViewById(rootView, id);
            if (firstPaymentItem == null) {
                break missingId;
            }

            id = PaywallViewIds.blikWithoutCodePaymentItem;
            PaywallPaymentItem blikWithoutCodePaymentItem =
                (PaywallPaymentItem) ViewBindings.findChildViewById(rootView, id);
            if (blikWithoutCodePaymentItem == null) {
                break missingId;
            }

            // bottomView and logoImage reuse ids found in other paywall bottom sheets. Each lookup
            // searches only this rootView, so the same id in another dialog does not interfere.
            id = PaywallViewIds.bottomView;
            PaywallBottomView bottomView = (PaywallBottomView) ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = PaywallViewIds.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // The root is cast to LinearLayout after all six lookups, so a wrong root type
            // surfaces as ClassCastException only when every child exists.
            return new DialogBlikBottomSheetBinding((LinearLayout) rootView, motionLayout,
                    blikInput, firstPaymentItem, blikWithoutCodePaymentItem, bottomView, logoImage);
        }
        // For example, with blikInput and logoImage both missing, id still holds blikInput's id,
        // so only that name appears.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
