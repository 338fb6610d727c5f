/*
 * Binds the item_filter_sport_header layout, a ConstraintLayout holding one TextView under the
 * headerText id. inflate builds the tree and delegates to bind, which looks the text up and throws
 * a NullPointerException naming headerText when it is absent.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFilterSportHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView headerText;

    private ItemFilterSportHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterSportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterSportHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_filter_sport_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterSportHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.headerText;
            // The generic lookup is cast at the assignment, so a non-TextView view under
            // headerText throws ClassCastException rather than taking the break.
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemFilterSportHeaderBinding((ConstraintLayout) rootView, headerText);
        }
        // Only reached through the break, so id is R.id.headerText here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
