package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the children of fragment_sport_subscription_details. The constructor
 * is private, so an instance comes only from inflate() or bind(). Every field is non-null because
 * bind() throws before construction if any of its 33 child lookups fails.
 */
public final class FragmentSyriTroDetailsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final TextView cardText;

    @NonNull
    public final View amountDivider;

    @NonNull
    public final TextView amountLabel;

    @NonNull
    public final TextView amountValue;

    @NonNull
    public final View dateDivider;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView dateValue;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final View noteDivider;

    @NonNull
    public final TextView noteLabel;

    @NonNull
    public final TextView noteValue;

    @NonNull
    public final PzuButtonPrimary actionButton;

    @NonNull
    public final View periodDivider;

    @NonNull
    public final TextView periodLabel;

    @NonNull
    public final TextView periodValue;

    @NonNull
    public final View planDivider;

    @NonNull
    public final TextView planLabel;

    @NonNull
    public final TextView planValue;

    @NonNull
    public final PzuButtonPrimary primaryButton;

    @NonNull
    public final PzuButtonSecondary secondaryButton;

    @NonNull
    public final View priceDivider;

    @NonNull
    public final TextView priceLabel;

    @NonNull
    public final TextView priceValue;

    @NonNull
    public final View renewDivider;

    @NonNull
    public final TextView renewLabel;

    @NonNull
    public final TextView renewValue;

    @NonNull
    public final View sectionDivider;

    @NonNull
    public final View statusDivider;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView statusValue;

    /**
     * Parameters follow the lookup order in bind(). Most are interchangeable TextView or View
     * types, so swapping two arguments still compiles and silently wires the wrong widget to a
     * field.
     */
    private FragmentSyriTroDetailsBinding(@NonNull NestedScrollView rootView,
            @NonNull ImageView logoImage, @NonNull ImageView cardImage, @NonNull TextView cardText,
            @NonNull View amountDivider, @NonNull TextView amountLabel, @NonNull TextView amountValue,
            @NonNull View dateDivider, @NonNull TextView dateLabel, @NonNull TextView dateValue,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView descriptionText,
            @NonNull View noteDivider, @NonNull TextView noteLabel, @NonNull TextView noteValue,
            @NonNull PzuButtonPrimary actionButton, @NonNull View periodDivider,
            @NonNull TextView periodLabel, @NonNull TextView periodValue, @NonNull View planDivider,
            @NonNull TextView planLabel, @NonNull TextView planValue,
            @NonNull PzuButtonPrimary primaryButton, @NonNull PzuButtonSecondary secondaryButton,
            @NonNull View priceDivider, @NonNull TextView priceLabel, @NonNull TextView priceValue,
            @NonNull View renewDivider, @NonNull TextView renewLabel, @NonNull TextView renewValue,
            @NonNull View sectionDivider, @NonNull View statusDivider, @NonNull TextView statusLabel,
            @NonNull TextView statusValue) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.cardImage = cardImage;
        this.cardText = cardText;
        this.amountDivider = amountDivider;
        this.amountLabel = amountLabel;
        this.amountValue = amountValue;
        this.dateDivider = dateDivider;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
        this.noteDivider = noteDivider;
        this.noteLabel = noteLabel;
        this.noteValue = noteValue;
        this.actionButton = actionButton;
        this.periodDivider = periodDivider;
        this.periodLabel = periodLabel;
        this.periodValue = periodValue;
        this.planDivider = planDivider;
        this.planLabel = planLabel;
        this.planValue = planValue;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.priceDivider = priceDivider;
        this.priceLabel = priceLabel;
        this.priceValue = priceValue;
        this.renewDivider = renewDivider;
        this.renewLabel = renewLabel;
        this.renewValue = renewValue;
        this.sectionDivider = sectionDivider;
        this.statusDivider = statusDivider;
        this.statusLabel = statusLabel;
        this.statusValue = statusValue;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyriTroDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyriTroDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself rather
        // than parent. bind() casts that root, and the attach, when wanted, is done by hand below.
        View root = inflater.inflate(R.layout.fragment_sport_subscription_details, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyriTroDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Every break leaves id holding the id just tried, and the code after the block turns it
        // into the message. The return inside the block is the only way out without throwing.
        missingId: {
            id = R.id.subscription_logo_image;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.subscription_card_image;
            ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.subscription_card_text;
            TextView cardText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardText == null) {
                break missingId;
            }

            id = R.id.subscription_amount_divider;
            View amountDivider = ViewBindings.findChildViewById(rootView, id);
            if (amountDivider == null) {
                break missingId;
            }

            id = R.id.subscription_amount_label;
            TextView amountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.subscription_amount_value;
            TextView amountValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountValue == null) {
                break missingId;
            }

            id = R.id.subscription_date_divider;
            View dateDivider = ViewBindings.findChildViewById(rootView, id);
            if (dateDivider == null) {
                break missingId;
            }

            id = R.id.subscription_date_label;
            TextView dateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.subscription_date_value;
            TextView dateValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateValue == null) {
                break missingId;
            }

            id = R.id.subscription_content_layout;
            // The view under subscription_content_layout must be a ConstraintLayout in the layout
            // file.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.subscription_description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.subscription_note_divider;
            View noteDivider = ViewBindings.findChildViewById(rootView, id);
            if (noteDivider == null) {
                break missingId;
            }

            id = R.id.subscription_note_label;
            TextView noteLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteLabel == null) {
                break missingId;
            }

            id = R.id.subscription_note_value;
            TextView noteValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteValue == null) {
                break missingId;
            }

            id = R.id.subscription_action_button;
            // actionButton and primaryButton are both cast to PzuButtonPrimary, and
            // secondaryButton to PzuButtonSecondary. Changing a button class in the XML requires
            // changing the matching cast and field type.
            PzuButtonPrimary actionButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.subscription_period_divider;
            View periodDivider = ViewBindings.findChildViewById(rootView, id);
            if (periodDivider == null) {
                break missingId;
            }

            id = R.id.subscription_period_label;
            TextView periodLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (periodLabel == null) {
                break missingId;
            }

            id = R.id.subscription_period_value;
            TextView periodValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (periodValue == null) {
                break missingId;
            }

            id = R.id.subscription_plan_divider;
            View planDivider = ViewBindings.findChildViewById(rootView, id);
            if (planDivider == null) {
                break missingId;
            }

            id = R.id.subscription_plan_label;
            TextView planLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (planLabel == null) {
                break missingId;
            }

            id = R.id.subscription_plan_value;
            TextView planValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (planValue == null) {
                break missingId;
            }

            id = R.id.subscription_primary_button;
            PzuButtonPrimary primaryButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.subscription_secondary_button;
            PzuButtonSecondary secondaryButton = (PzuButtonSecondary) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.subscription_price_divider;
            View priceDivider = ViewBindings.findChildViewById(rootView, id);
            if (priceDivider == null) {
                break missingId;
            }

            id = R.id.subscription_price_label;
            TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceLabel == null) {
                break missingId;
            }

            id = R.id.subscription_price_value;
            TextView priceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceValue == null) {
                break missingId;
            }

            id = R.id.subscription_renew_divider;
            View renewDivider = ViewBindings.findChildViewById(rootView, id);
            if (renewDivider == null) {
                break missingId;
            }

            id = R.id.subscription_renew_label;
            TextView renewLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (renewLabel == null) {
                break missingId;
            }

            id = R.id.subscription_renew_value;
            TextView renewValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (renewValue == null) {
                break missingId;
            }

            id = R.id.subscription_section_divider;
            View sectionDivider = ViewBindings.findChildViewById(rootView, id);
            if (sectionDivider == null) {
                break missingId;
            }

            id = R.id.subscription_status_divider;
            View statusDivider = ViewBindings.findChildViewById(rootView, id);
            if (statusDivider == null) {
                break missingId;
            }

            id = R.id.subscription_status_label;
            TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusLabel == null) {
                break missingId;
            }

            id = R.id.subscription_status_value;
            TextView statusValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusValue == null) {
                break missingId;
            }

            return new FragmentSyriTroDetailsBinding((NestedScrollView) rootView, logoImage,
                    cardImage, cardText, amountDivider, amountLabel, amountValue, dateDivider, dateLabel,
                    dateValue, contentLayout, descriptionText, noteDivider, noteLabel, noteValue,
                    actionButton, periodDivider, periodLabel, periodValue, planDivider, planLabel,
                    planValue, primaryButton, secondaryButton, priceDivider, priceLabel, priceValue,
                    renewDivider, renewLabel, renewValue, sectionDivider, statusDivider, statusLabel,
                    statusValue);
        }
        // getResourceName yields "package:id/entry". For example, a missing logo gives "Missing
        // required view with ID: <package>:id/subscription_logo_image".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before the constructor runs, so no partly filled binding ever exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
