/*
 * Binds the item_filter_sport_clear_filters layout, a ConstraintLayout with a TextView and a
 * PzuButtonPrimary. inflate builds the tree and passes it to bind, which looks up the text first
 * and the button second, throwing a NullPointerException that names the first absent id.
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
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemFilterSportClearFiltersBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Filled from the clearFiltersText id, so errors about it name clearFiltersText rather than
     * textView.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final PzuButtonPrimary clearFiltersButton;

    private ItemFilterSportClearFiltersBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView, @NonNull PzuButtonPrimary clearFiltersButton) {
        this.rootView = rootView;
        this.textView = textView;
        this.clearFiltersButton = clearFiltersButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterSportClearFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterSportClearFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_filter_sport_clear_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterSportClearFiltersBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.clearFiltersText;
            // The generic lookup is cast at the assignment, so a non-TextView view under this id
            // throws ClassCastException instead of taking the break.
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Checked second; with both views absent, the message names clearFiltersText.
            id = R.id.clearFiltersButton;
            PzuButtonPrimary clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
            if (clearFiltersButton == null) {
              break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemFilterSportClearFiltersBinding((ConstraintLayout) rootView, textView, clearFiltersButton);
        }
        // Only reached through a break, so id is clearFiltersText or clearFiltersButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
