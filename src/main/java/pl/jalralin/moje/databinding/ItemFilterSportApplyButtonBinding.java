/*
 * Binds the item_filter_sport_apply_button layout, a ConstraintLayout with a button and a TextView
 * named applyFilters. inflate builds the tree and passes it to bind, which looks both up by id,
 * button first, and throws a NullPointerException naming the first id it cannot find.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;

public final class ItemFilterSportApplyButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as PzuButtonPrimary, so the view under the button id must be of that class.
     */
    @NonNull
    public final PzuButtonPrimary button;

    @NonNull
    public final TextView applyFilters;

    private ItemFilterSportApplyButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull PzuButtonPrimary button, @NonNull TextView applyFilters) {
        this.rootView = rootView;
        this.button = button;
        this.applyFilters = applyFilters;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterSportApplyButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterSportApplyButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_filter_sport_apply_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterSportApplyButtonBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.button;
            // The generic lookup is cast at the assignment, so a view of another class under this
            // id throws ClassCastException instead of taking the break.
            PzuButtonPrimary button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Checked second; if both views are absent, the message names button.
            id = R.id.applyFilters;
            TextView applyFilters = ViewBindings.findChildViewById(rootView, id);
            if (applyFilters == null) {
              break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemFilterSportApplyButtonBinding((ConstraintLayout) rootView, button, applyFilters);
        }
        // Only reached through a break, so id is button or applyFilters.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
