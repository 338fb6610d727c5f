/*
 * Binds the item_details_sport_object_header layout to eight typed children of a ConstraintLayout
 * root: six TextViews, one RelativeLayout and one ImageView. inflate builds the tree from the
 * layout and passes it to bind, which fetches each child by id and stops at the first one missing
 * with a NullPointerException. Several fields carry names that differ from their ids, so a failure
 * message names the layout id, not the field.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailsSportObjectHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView distance;

    /**
     * Held as a TextView despite its name; the view under this id must be a TextView or the lookup
     * in bind throws ClassCastException.
     */
    @NonNull
    public final TextView mapLocationContainer;

    @NonNull
    public final TextView fifthText;

    /**
     * Only the RelativeLayout itself is bound; its children, if any, get no fields here.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Filled from the objectImage id, not an imageView id.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Filled from the headerText id, which is the last one checked in bind.
     */
    @NonNull
    public final TextView lastText;

    private ItemDetailsSportObjectHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull TextView distance, @NonNull TextView mapLocationContainer,
            @NonNull TextView fifthText, @NonNull RelativeLayout relativeLayout,
            @NonNull ImageView imageView, @NonNull TextView lastText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.distance = distance;
        this.mapLocationContainer = mapLocationContainer;
        this.fifthText = fifthText;
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.lastText = lastText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailsSportObjectHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailsSportObjectHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_details_sport_object_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in field order, so only the first missing one is reported. For example, with
     * both distance and headerText absent, the message names distance.
     */
    @NonNull
    public static ItemDetailsSportObjectHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.distance;
            // Each lookup is generic and cast at the assignment, so a view of the wrong type under
            // an id throws ClassCastException rather than taking the break.
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.mapLocationContainer;
            TextView mapLocationContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapLocationContainer == null) {
                break missingId;
            }

            id = R.id.fifthText;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            // The imageView field comes from objectImage, so when this view is absent the message
            // names objectImage.
            id = R.id.objectImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // lastText comes from headerText; since this is checked last, a missing headerText is
            // reported only when all seven earlier views are present.
            id = R.id.headerText;
            TextView lastText = ViewBindings.findChildViewById(rootView, id);
            if (lastText == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemDetailsSportObjectHeaderBinding((ConstraintLayout) rootView, firstText,
                    secondText, distance, mapLocationContainer, fifthText, relativeLayout, imageView,
                    lastText);
        }
        // id holds whichever id the break left it at, which is the first missing one in the order
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
