/*
 * Holds the views of the add-card bottom sheet, whose root is a NestedScrollView containing a
 * logo, a switch button and a PaywallBottomView. inflate builds the tree without attaching it,
 * adds it to a parent only on request, and passes the root to bind. bind looks up bottomView,
 * logoImage and switchButton in that order and throws, naming the first missing one. It casts the
 * root only once all three are found.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallViewIds;
import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import pl.jalralin.moje.feature.paywall.view.PaywallBottomView;
import pl.jalralin.moje.ui.standard.button.PzuSwitchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAddCardBottomSheetBinding implements ViewBinding {
    @NonNull
    public final PaywallBottomView bottomView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final PzuSwitchButton switchButton;

    @NonNull
    private final NestedScrollView root;

    private DialogAddCardBottomSheetBinding(@NonNull NestedScrollView root,
            @NonNull PaywallBottomView bottomView, @NonNull ImageView logoImage,
            @NonNull PzuSwitchButton switchButton) {
        this.root = root;
        this.bottomView = bottomView;
        this.logoImage = logoImage;
        this.switchButton = switchButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static DialogAddCardBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither parent nor attach is given, so the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddCardBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a given parent only provides layout parameters until the
        // explicit addView below.
        View root = inflater.inflate(PaywallLayoutIds.dialogAddCardBottomSheet, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddCardBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first view that cannot be found
        missingId: {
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

            id = PaywallViewIds.switchButton;
            PzuSwitchButton switchButton = (PzuSwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            // A root that is not a NestedScrollView fails here with ClassCastException, after the
            // child lookups.
            return new DialogAddCardBottomSheetBinding((NestedScrollView) rootView, bottomView,
                    logoImage, switchButton);
        }
        // If both logoImage and switchButton are missing, the message names logoImage, the earlier
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
