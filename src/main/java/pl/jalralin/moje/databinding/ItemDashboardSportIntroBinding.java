/*
 * Binds the item_dashboard_sport_intro layout to typed fields for a horizontal scroll view, an
 * action button, a title, a content layout and a description. inflate loads the layout without
 * attaching it, adds it to the parent only when asked and then calls bind. bind finds the five
 * children by id in order and builds the holder, or throws naming the first id it could not find.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDashboardSportIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PzuButtonPrimary actionButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    /**
     * Filled from the view with id intro_scroll_view.
     */
    @NonNull
    public final HorizontalScrollView scrollView;

    /**
     * Filled from the view with id intro_title_text.
     */
    @NonNull
    public final TextView titleText;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Parameters follow lookup order in bind, while the assignments below follow field order.
     * titleText and descriptionText are both TextView, so swapping them at the call site would
     * still compile.
     */
    private ItemDashboardSportIntroBinding(@NonNull ConstraintLayout rootView,
            @NonNull HorizontalScrollView scrollView, @NonNull PzuButtonPrimary actionButton,
            @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
            @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemDashboardSportIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardSportIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the parent only lends layout parameters; addView
        // attaches afterwards and throws NullPointerException for a null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_dashboard_sport_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDashboardSportIntroBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Lookup order is scroll view, action button, title, content layout, description. For
        // example, if intro_title_text were absent, the first two lookups succeed, id is left at
        // R.id.intro_title_text when the block breaks, and the message names it.
        missingId: {
            id = R.id.intro_scroll_view;
            HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.action_button;
            PzuButtonPrimary actionButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.intro_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here, after all five children were found.
            return new ItemDashboardSportIntroBinding((ConstraintLayout) rootView, scrollView,
                    actionButton, titleText, contentLayout, descriptionText);
        }
        // getResourceName turns the id from the failed lookup into a package:type/entry name, so
        // the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
