/*
 * Binds the item_doctor_with_price layout, a ConstraintLayout with a MaterialCheckBox and a
 * TextView. inflate builds the tree and passes it to bind, which looks the two up by id, checkbox
 * first, and throws a NullPointerException naming the first absent id.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDoctorWithPriceBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCheckBox checkBox;

    /**
     * Filled from the priceText id, so errors about it name priceText rather than textView.
     */
    @NonNull
    public final TextView textView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    private ItemDoctorWithPriceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCheckBox checkBox, @NonNull TextView textView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.textView = textView;
    }

    @NonNull
    public static ItemDoctorWithPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDoctorWithPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_doctor_with_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDoctorWithPriceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.checkBox;
            // The generic lookup is cast at the assignment, so a non-MaterialCheckBox view under
            // checkBox throws ClassCastException.
            MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // Checked after checkBox; with both absent, the message names checkBox.
            id = R.id.priceText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemDoctorWithPriceBinding((ConstraintLayout) rootView, checkBox, textView);
        }
        // Only reached through a break, so id is checkBox or priceText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
