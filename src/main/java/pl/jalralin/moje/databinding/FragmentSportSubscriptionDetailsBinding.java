/*
 * Gives typed access to the views of the subscription details layout, whose root is a
 * NestedScrollView. inflate builds the view tree and always hands its root to bind; bind looks
 * each child up by id in a fixed order and either builds the binding or throws at the first id
 * that finds nothing. Most field names differ from the ids they are read from, so bind is the
 * place to check which view a field really holds. The rows are read as groups of divider, label
 * and value, in that sequence.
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
public final class FragmentSportSubscriptionDetailsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast there to NestedScrollView; getRoot returns it, and every other
     * field is a view found under it.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Filled from subscription_logo_image, not from an id named after the field.
     */
    @NonNull
    public final ImageView avatarImageView;

    /**
     * From subscription_card_image; bottomInfoTextView comes from subscription_card_text, looked
     * up right after it.
     */
    @NonNull
    public final ImageView bottomInfoIconView;

    @NonNull
    public final TextView bottomInfoTextView;

    /**
     * This field, nextPaymentLabel and infoText come from the amount row:
     * subscription_amount_divider, subscription_amount_label and subscription_amount_value, in
     * that order.
     */
    @NonNull
    public final View nextPaymentDivider;

    @NonNull
    public final TextView nextPaymentLabel;

    @NonNull
    public final TextView infoText;

    /**
     * This field, dateText and nextPaymentTextView come from subscription_date_divider,
     * subscription_date_label and subscription_date_value, in that order.
     */
    @NonNull
    public final View paymentCycleDivider;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView nextPaymentTextView;

    /**
     * From subscription_content_layout; it is the only field typed as ConstraintLayout, so its
     * cast in bind is the only one that needs that class.
     */
    @NonNull
    public final ConstraintLayout subscrptionNameEmptyView;

    /**
     * From subscription_description_text, looked up between the content layout and the note row.
     */
    @NonNull
    public final TextView descriptionText;

    /**
     * This field, paymentCycleLabel and paymentCycleTextView come from the note row:
     * subscription_note_divider, subscription_note_label and subscription_note_value.
     */
    @NonNull
    public final View workPlaceDivider;

    @NonNull
    public final TextView paymentCycleLabel;

    @NonNull
    public final TextView paymentCycleTextView;

    /**
     * From subscription_action_button, a different id from subscription_primary_button, which
     * fills renewSubscriptionButton.
     */
    @NonNull
    public final PzuButtonPrimary payButton;

    /**
     * Heads the period row: this divider, then workPlaceLabel from subscription_period_label and
     * statusTextView from subscription_period_value.
     */
    @NonNull
    public final View periodDivider;

    @NonNull
    public final TextView workPlaceLabel;

    /**
     * Not to be confused with statusText: this field holds subscription_period_value, while
     * statusText holds subscription_status_value.
     */
    @NonNull
    public final TextView statusTextView;

    /**
     * Heads the plan row: this divider, then workPlaceTextView from subscription_plan_label and
     * planValue from subscription_plan_value.
     */
    @NonNull
    public final View planDivider;

    @NonNull
    public final TextView workPlaceTextView;

    @NonNull
    public final TextView planValue;

    /**
     * From subscription_primary_button, read straight after planValue and before the secondary
     * button.
     */
    @NonNull
    public final PzuButtonPrimary renewSubscriptionButton;

    /**
     * From subscription_secondary_button; it is the only field of the secondary button class.
     */
    @NonNull
    public final PzuButtonSecondary resignButton;

    /**
     * priceDivider, priceText and priceValue come from subscription_price_divider,
     * subscription_price_label and subscription_price_value, so priceText is the one read from the
     * label id.
     */
    @NonNull
    public final View priceDivider;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView priceValue;

    /**
     * renewDivider, renewLabel and renewValue read the subscription_renew ids with the matching
     * divider, label and value suffixes.
     */
    @NonNull
    public final View renewDivider;

    @NonNull
    public final TextView renewLabel;

    @NonNull
    public final TextView renewValue;

    /**
     * From subscription_section_divider, the only divider looked up on its own rather than at the
     * head of a label and value pair.
     */
    @NonNull
    public final View sectionDivider;

    /**
     * statusDivider, statusLabel and statusText read the subscription_status divider, label and
     * value ids, and are the last three lookups in bind.
     */
    @NonNull
    public final View statusDivider;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView statusText;

    /**
     * Parameters follow the lookup order in bind(). Most are interchangeable TextView or View
     * types, so swapping two arguments still compiles and silently wires the wrong widget to a
     * field.
     */
    private FragmentSportSubscriptionDetailsBinding(@NonNull NestedScrollView rootView,
            @NonNull ImageView avatarImageView, @NonNull ImageView bottomInfoIconView, @NonNull TextView bottomInfoTextView,
            @NonNull View nextPaymentDivider, @NonNull TextView nextPaymentLabel, @NonNull TextView infoText,
            @NonNull View paymentCycleDivider, @NonNull TextView dateText, @NonNull TextView nextPaymentTextView,
            @NonNull ConstraintLayout subscrptionNameEmptyView, @NonNull TextView descriptionText,
            @NonNull View workPlaceDivider, @NonNull TextView paymentCycleLabel, @NonNull TextView paymentCycleTextView,
            @NonNull PzuButtonPrimary payButton, @NonNull View periodDivider,
            @NonNull TextView workPlaceLabel, @NonNull TextView statusTextView, @NonNull View planDivider,
            @NonNull TextView workPlaceTextView, @NonNull TextView planValue,
            @NonNull PzuButtonPrimary renewSubscriptionButton, @NonNull PzuButtonSecondary resignButton,
            @NonNull View priceDivider, @NonNull TextView priceText, @NonNull TextView priceValue,
            @NonNull View renewDivider, @NonNull TextView renewLabel, @NonNull TextView renewValue,
            @NonNull View sectionDivider, @NonNull View statusDivider, @NonNull TextView statusLabel,
            @NonNull TextView statusText) {
        // Only assignments and no checks: the non-null guarantee rests on bind having tested every
        // argument before calling this.
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.bottomInfoIconView = bottomInfoIconView;
        this.bottomInfoTextView = bottomInfoTextView;
        this.nextPaymentDivider = nextPaymentDivider;
        this.nextPaymentLabel = nextPaymentLabel;
        this.infoText = infoText;
        this.paymentCycleDivider = paymentCycleDivider;
        this.dateText = dateText;
        this.nextPaymentTextView = nextPaymentTextView;
        this.subscrptionNameEmptyView = subscrptionNameEmptyView;
        this.descriptionText = descriptionText;
        this.workPlaceDivider = workPlaceDivider;
        this.paymentCycleLabel = paymentCycleLabel;
        this.paymentCycleTextView = paymentCycleTextView;
        this.payButton = payButton;
        this.periodDivider = periodDivider;
        this.workPlaceLabel = workPlaceLabel;
        this.statusTextView = statusTextView;
        this.planDivider = planDivider;
        this.workPlaceTextView = workPlaceTextView;
        this.planValue = planValue;
        this.renewSubscriptionButton = renewSubscriptionButton;
        this.resignButton = resignButton;
        this.priceDivider = priceDivider;
        this.priceText = priceText;
        this.priceValue = priceValue;
        this.renewDivider = renewDivider;
        this.renewLabel = renewLabel;
        this.renewValue = renewValue;
        this.sectionDivider = sectionDivider;
        this.statusDivider = statusDivider;
        this.statusLabel = statusLabel;
        this.statusText = statusText;
    }

    /**
     * Returns the instance given to the constructor; the NestedScrollView return type narrows the
     * View that ViewBinding declares, so callers need no cast.
     */
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout_ attributes on the XML root are not turned into LayoutParams,
     * and nothing is attached.
     */
    @NonNull
    public static FragmentSportSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates rather than inflating itself, so both entry points share one inflate-then-bind
        // path.
        return inflate(inflater, null, false);
    }

    /**
     * Prefer this form when a parent is at hand, since inflating against it gives the root
     * LayoutParams of the parent's type even when attachToParent is false.
     */
    @NonNull
    public static FragmentSportSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself rather
        // than parent. bind() casts that root, and the attach, when wanted, is done by hand below.
        View root = inflater.inflate(R.layout.fragment_sport_subscription_details, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing child throws while the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere, as long as its root is a NestedScrollView and every
     * id below exists under it.
     */
    @NonNull
    public static FragmentSportSubscriptionDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Every break leaves id holding the id just tried, and the code after the block turns it
        // into the message. The return inside the block is the only way out without throwing.
        missingId: {
            // Example: if subscription_logo_image is absent, the block breaks here with id still
            // set to it, and none of the later lookups runs.
            id = R.id.subscription_logo_image;
            // A view of the wrong class under an id makes this cast throw ClassCastException, not
            // the missing-view NullPointerException below.
            ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }

            id = R.id.subscription_card_image;
            ImageView bottomInfoIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bottomInfoIconView == null) {
                break missingId;
            }

            id = R.id.subscription_card_text;
            TextView bottomInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bottomInfoTextView == null) {
                break missingId;
            }

            id = R.id.subscription_amount_divider;
            // Divider lookups have no cast because the field type is plain View, so a divider of
            // any view class is accepted.
            View nextPaymentDivider = ViewBindings.findChildViewById(rootView, id);
            if (nextPaymentDivider == null) {
                break missingId;
            }

            id = R.id.subscription_amount_label;
            TextView nextPaymentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nextPaymentLabel == null) {
                break missingId;
            }

            id = R.id.subscription_amount_value;
            TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.subscription_date_divider;
            View paymentCycleDivider = ViewBindings.findChildViewById(rootView, id);
            if (paymentCycleDivider == null) {
                break missingId;
            }

            id = R.id.subscription_date_label;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.subscription_date_value;
            TextView nextPaymentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nextPaymentTextView == null) {
                break missingId;
            }

            id = R.id.subscription_content_layout;
            // The view under subscription_content_layout must be a ConstraintLayout in the layout
            // file.
            ConstraintLayout subscrptionNameEmptyView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (subscrptionNameEmptyView == null) {
                break missingId;
            }

            id = R.id.subscription_description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.subscription_note_divider;
            View workPlaceDivider = ViewBindings.findChildViewById(rootView, id);
            if (workPlaceDivider == null) {
                break missingId;
            }

            id = R.id.subscription_note_label;
            TextView paymentCycleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentCycleLabel == null) {
                break missingId;
            }

            id = R.id.subscription_note_value;
            TextView paymentCycleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentCycleTextView == null) {
                break missingId;
            }

            id = R.id.subscription_action_button;
            // payButton and renewSubscriptionButton are both cast to PzuButtonPrimary, and
            // resignButton to PzuButtonSecondary. Changing a button class in the XML requires
            // changing the matching cast and field type.
            PzuButtonPrimary payButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.subscription_period_divider;
            View periodDivider = ViewBindings.findChildViewById(rootView, id);
            if (periodDivider == null) {
                break missingId;
            }

            id = R.id.subscription_period_label;
            TextView workPlaceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (workPlaceLabel == null) {
                break missingId;
            }

            id = R.id.subscription_period_value;
            TextView statusTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusTextView == null) {
                break missingId;
            }

            id = R.id.subscription_plan_divider;
            View planDivider = ViewBindings.findChildViewById(rootView, id);
            if (planDivider == null) {
                break missingId;
            }

            id = R.id.subscription_plan_label;
            TextView workPlaceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (workPlaceTextView == null) {
                break missingId;
            }

            id = R.id.subscription_plan_value;
            TextView planValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (planValue == null) {
                break missingId;
            }

            // A second lookup of the primary button class, under subscription_primary_button
            // instead of subscription_action_button; the two ids must both exist.
            id = R.id.subscription_primary_button;
            PzuButtonPrimary renewSubscriptionButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (renewSubscriptionButton == null) {
                break missingId;
            }

            id = R.id.subscription_secondary_button;
            PzuButtonSecondary resignButton = (PzuButtonSecondary) ViewBindings.findChildViewById(rootView, id);
            if (resignButton == null) {
                break missingId;
            }

            id = R.id.subscription_price_divider;
            View priceDivider = ViewBindings.findChildViewById(rootView, id);
            if (priceDivider == null) {
                break missingId;
            }

            id = R.id.subscription_price_label;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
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

            // The last lookup; passing its check means all earlier lookups have already succeeded.
            id = R.id.subscription_status_value;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The NestedScrollView cast runs only after every lookup succeeds, so a root of the
            // wrong class that is also missing a child reports the missing child first.
            return new FragmentSportSubscriptionDetailsBinding((NestedScrollView) rootView, avatarImageView,
                    bottomInfoIconView, bottomInfoTextView, nextPaymentDivider, nextPaymentLabel, infoText, paymentCycleDivider, dateText,
                    nextPaymentTextView, subscrptionNameEmptyView, descriptionText, workPlaceDivider, paymentCycleLabel, paymentCycleTextView,
                    payButton, periodDivider, workPlaceLabel, statusTextView, planDivider, workPlaceTextView,
                    planValue, renewSubscriptionButton, resignButton, priceDivider, priceText, priceValue,
                    renewDivider, renewLabel, renewValue, sectionDivider, statusDivider, statusLabel,
                    statusText);
        }
        // getResourceName yields "package:id/entry". For example, a missing logo gives "Missing
        // required view with ID: <package>:id/subscription_logo_image".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before the constructor runs, so no partly filled binding ever exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
