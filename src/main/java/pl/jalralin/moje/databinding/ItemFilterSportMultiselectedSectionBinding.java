/*
 * Binds the item_filter_sport_multiselected_section layout: an icon and a text looked up by id,
 * plus the root ConstraintLayout exposed under a second name. inflate builds the tree and hands it
 * to bind, which checks the icon first, then the text, and throws a NullPointerException naming
 * the first absent id. The root needs no lookup, so only the two child ids can appear in that
 * message.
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

/**
 * The root and headerSection are the same ConstraintLayout, so both fields refer to one view.
 */
public final class ItemFilterSportMultiselectedSectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Filled from the sectionIcon id.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Filled from the sectionText id.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final ConstraintLayout headerSection;

    private ItemFilterSportMultiselectedSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull TextView textView,
            @NonNull ConstraintLayout headerSection) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.headerSection = headerSection;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterSportMultiselectedSectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterSportMultiselectedSectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_filter_sport_multiselected_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterSportMultiselectedSectionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.sectionIcon;
            // The generic lookup is cast at the assignment, so a non-ImageView view under
            // sectionIcon throws ClassCastException instead of taking the break.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Checked second; with both views absent, the message names sectionIcon.
            id = R.id.sectionText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast directly rather than looked up; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout headerSection = (ConstraintLayout) rootView;

            // headerSection is passed twice, once as the root and once as the public field.
            return new ItemFilterSportMultiselectedSectionBinding(headerSection, imageView, textView,
                    headerSection);
        }
        // Only reached through a break, so id is sectionIcon or sectionText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
