/*
 * Keeps typed references to the views of the saved-cards bottom sheet: a ConstraintLayout root
 * holding a PaywallBottomView, an ImageView and a RecyclerView. Both inflate overloads build the
 * tree from R.layout.dialog_saved_cards_bottom_sheet and pass it to bind. bind looks up each child
 * by id and throws if any of them is absent. bind also accepts a view inflated elsewhere, provided
 * its root and children match this shape.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView;

public final class DialogSavedCardsBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final PaywallBottomView bottomView;
    @NonNull
    public final RecyclerView cardsList;
    @NonNull
    public final ImageView imageView;

    private DialogSavedCardsBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull PaywallBottomView bottomView, @NonNull ImageView imageView,
            @NonNull RecyclerView cardsList) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.cardsList = cardsList;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSavedCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSavedCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because LayoutInflater would otherwise return the parent
        // instead of the layout root that bind needs. Passing parent still lets the root take
        // layout params from it. When attachToParent is true, parent must be non-null because
        // addView is called on it.
        View view = inflater.inflate(R.layout.dialog_saved_cards_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogSavedCardsBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block to the throw below, and id still holds
        // the id just tried. The message therefore names the first missing view: if bottomView
        // resolves but imageView does not, id is R.id.imageView and cardsList is never looked up.
        missingId: {
            id = R.id.bottomView;
            PaywallBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.cardsList;
            RecyclerView cardsList = ViewBindings.findChildViewById(rootView, id);
            if (cardsList == null) {
                break missingId;
            }

            return new DialogSavedCardsBottomSheetBinding((ConstraintLayout) rootView, bottomView,
                    imageView, cardsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
