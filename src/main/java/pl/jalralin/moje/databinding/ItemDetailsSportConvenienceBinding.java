/*
 * Binds the item_details_sport_convenience layout to typed references: an image, a text and a
 * nested separator binding, all under a ConstraintLayout root. Callers either inflate, which
 * builds the view tree from the layout and hands it to bind, or call bind on a tree they already
 * hold. bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so a binding it returns has every field set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailsSportConvenienceBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * Not a view but the binding of the nested separator layout, built by
     * LineSeparatorBinding.bind from the view found under the lineSeparator id.
     */
    @NonNull
    public final LineSeparatorBinding lineSeparator;

    private ItemDetailsSportConvenienceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView textView,
            @NonNull LineSeparatorBinding lineSeparator) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.lineSeparator = lineSeparator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailsSportConvenienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailsSportConvenienceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params for the root; the root
        // is added by hand below when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_details_sport_convenience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailsSportConvenienceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.lineSeparator;
            View lineSeparator = ViewBindings.findChildViewById(rootView, id);
            if (lineSeparator == null) {
                break missingId;
            }
            // Only the presence of the lineSeparator view is checked here; its inner views are
            // left to LineSeparatorBinding.bind.
            LineSeparatorBinding binding_lineSeparator = LineSeparatorBinding.bind(lineSeparator);

            // The cast expects the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ItemDetailsSportConvenienceBinding((ConstraintLayout) rootView, imageView,
                    textView, binding_lineSeparator);
        }
        // Reached only through a break, so id still holds the id that was missing; getResourceName
        // turns it into the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
