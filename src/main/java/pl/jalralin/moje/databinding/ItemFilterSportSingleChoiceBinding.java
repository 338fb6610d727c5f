/*
 * Binds the item_filter_sport_single_choice layout, a LinearLayout root holding one
 * MaterialCheckBox. inflate builds the tree and passes it to bind, which looks up the checkbox by
 * id and throws a NullPointerException naming that id when it is absent.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFilterSportSingleChoiceBinding implements ViewBinding {
    /**
     * A LinearLayout, unlike the ConstraintLayout roots of the other bindings here; getRoot and
     * the cast in bind use this type.
     */
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCheckBox filterCheckbox;

    private ItemFilterSportSingleChoiceBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox filterCheckbox) {
        this.rootView = rootView;
        this.filterCheckbox = filterCheckbox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterSportSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterSportSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_filter_sport_single_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterSportSingleChoiceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The field filterCheckbox is bound from the choiceCheckBox id. A missing view is reported
            // under that id.
            id = R.id.choiceCheckBox;
            // The generic lookup is cast at the assignment, so a view of another type under
            // choiceCheckBox throws ClassCastException rather than taking the break.
            MaterialCheckBox filterCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (filterCheckbox == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root; any other root type throws ClassCastException.
            return new ItemFilterSportSingleChoiceBinding((LinearLayout) rootView, filterCheckbox);
        }
        // Only reached through the break, so id is R.id.choiceCheckBox here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
