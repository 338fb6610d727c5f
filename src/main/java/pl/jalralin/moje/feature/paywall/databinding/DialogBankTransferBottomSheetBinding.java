/*
 * Holds the views of the bank transfer bottom sheet: a ConstraintLayout root with a text view, a
 * PaywallBottomView, a logo and a RecyclerView named paymentList. inflate creates the tree
 * unattached, optionally adds it to a parent, then calls bind. bind finds four children by id in
 * order and throws on the first missing one. A binding is returned only when all four are found.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallViewIds;
import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.feature.paywall.view.PaywallBottomView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBankTransferBottomSheetBinding implements ViewBinding {
    @NonNull
    public final PaywallBottomView bottomView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RecyclerView paymentList;

    @NonNull
    public final TextView agreementsTextView;

    @NonNull
    private final ConstraintLayout root;

    /**
     * Parameter order differs from field declaration order, and bind passes arguments in lookup
     * order.
     */
    private DialogBankTransferBottomSheetBinding(@NonNull ConstraintLayout root,
            @NonNull TextView agreementsTextView, @NonNull PaywallBottomView bottomView,
            @NonNull ImageView logoImage, @NonNull RecyclerView paymentList) {
        this.root = root;
        this.agreementsTextView = agreementsTextView;
        this.bottomView = bottomView;
        this.logoImage = logoImage;
        this.paymentList = paymentList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBankTransferBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBankTransferBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a given parent supplies layout parameters only and attaching
        // is left to the explicit addView.
        View root = inflater.inflate(PaywallLayoutIds.dialogBankTransferBottomSheet, parent, false);
        // Passing true with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBankTransferBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first view that cannot be found
        missingId: {
            // The field agreementsTextView is filled from the id bankTransferTitleText, so the
            // layout must use that id for this view.
            id = PaywallViewIds.bankTransferTitleText;
            TextView agreementsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (agreementsTextView == null) {
                break missingId;
            }

            // bottomView and logoImage use the same PaywallViewIds as other bottom sheets. Lookups
            // are limited to this rootView, so the shared ids do not collide.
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

            id = PaywallViewIds.paymentList;
            RecyclerView paymentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (paymentList == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException here, but only after all four
            // lookups pass.
            return new DialogBankTransferBottomSheetBinding((ConstraintLayout) rootView, agreementsTextView,
                    bottomView, logoImage, paymentList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
