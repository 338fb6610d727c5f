/*
 * Binds one paywall transaction row: a ConstraintLayout with eighteen required descendants. These
 * are thirteen TextViews (product texts, value6Text to value8Text), a subscription badge
 * LinearLayout, an ImageView, a description-section ConstraintLayout, a MaterialCheckBox and a
 * PzuButtonPrimary. inflate builds R.layout.item_paywall_transaction_item, and bind resolves each
 * descendant by id, throwing on the first absent one. One further field, itemLayout, is not looked
 * up at all: bind fills it with the root itself.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemPaywallTransactionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView productTextSectionFirstLine;
    @NonNull
    public final LinearLayout badgeSubscription;
    @NonNull
    public final TextView productPaymentDate;
    @NonNull
    public final ImageView transactionItem;
    @NonNull
    public final TextView productTextSectionSecondLine;
    /**
     * descriptionSection is a ConstraintLayout found by its own id among the root's children, so
     * it is a different object from rootView and itemLayout.
     */
    @NonNull
    public final ConstraintLayout descriptionSection;
    @NonNull
    public final TextView productDescriptionLabel;
    @NonNull
    public final TextView productInsuranceNumber;
    @NonNull
    public final TextView productInsuranceNumberLabel;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productPrice;
    /**
     * productDescriptionSection is a TextView, whereas descriptionSection above is a
     * ConstraintLayout. Both have their own ids, so the similar names do not share a view.
     */
    @NonNull
    public final TextView productDescriptionSection;
    /**
     * value6Text, value7Text and value8Text are plain TextViews in adjacent constructor slots.
     * Swapping two of them in the constructor call still compiles but sends each text to the wrong
     * view.
     */
    @NonNull
    public final TextView value6Text;
    @NonNull
    public final TextView value7Text;
    @NonNull
    public final TextView value8Text;
    @NonNull
    public final TextView productDescription;
    /**
     * itemLayout is never looked up by id. bind passes the same root object for both rootView and
     * itemLayout, so itemLayout and getRoot() return one view.
     */
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final MaterialCheckBox transactionItemCheckbox;

    @NonNull
    public final PzuButtonPrimary productShowDetailsButton;

    /**
     * Thirteen parameters are TextViews and three are ConstraintLayouts, so position alone tells
     * them apart. The call in bind must keep this exact order, with root passed both first and as
     * itemLayout.
     */
    private ItemPaywallTransactionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView productTextSectionFirstLine, @NonNull LinearLayout badgeSubscription,
            @NonNull TextView productPaymentDate, @NonNull ImageView transactionItem,
            @NonNull TextView productTextSectionSecondLine, @NonNull ConstraintLayout descriptionSection,
            @NonNull TextView productDescriptionLabel, @NonNull TextView productInsuranceNumber,
            @NonNull TextView productInsuranceNumberLabel, @NonNull TextView productName,
            @NonNull TextView productPrice, @NonNull TextView productDescriptionSection,
            @NonNull TextView value6Text, @NonNull TextView value7Text,
            @NonNull TextView value8Text, @NonNull TextView productDescription,
            @NonNull ConstraintLayout itemLayout, @NonNull MaterialCheckBox transactionItemCheckbox, @NonNull PzuButtonPrimary productShowDetailsButton) {
        this.rootView = rootView;
        this.productTextSectionFirstLine = productTextSectionFirstLine;
        this.badgeSubscription = badgeSubscription;
        this.productPaymentDate = productPaymentDate;
        this.transactionItem = transactionItem;
        this.productTextSectionSecondLine = productTextSectionSecondLine;
        this.descriptionSection = descriptionSection;
        this.productDescriptionLabel = productDescriptionLabel;
        this.productInsuranceNumber = productInsuranceNumber;
        this.productInsuranceNumberLabel = productInsuranceNumberLabel;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productDescriptionSection = productDescriptionSection;
        this.value6Text = value6Text;
        this.value7Text = value7Text;
        this.value8Text = value8Text;
        this.productDescription = productDescription;
        this.itemLayout = itemLayout;
        this.transactionItemCheckbox = transactionItemCheckbox;
        this.productShowDetailsButton = productShowDetailsButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaywallTransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the row gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaywallTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the row's own ConstraintLayout rather than
        // parent, which bind needs to cast. A true attachToParent requires a non-null parent,
        // because addView is called on it.
        View view = inflater.inflate(R.layout.item_paywall_transaction_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPaywallTransactionItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order below and stop at the first null, so when several views are
        // missing only the earliest is reported. For example, with both productName and value7Text
        // absent, the exception names productName, because productName is checked first.
        missingId: {
            id = R.id.productTextSectionFirstLine;
            TextView productTextSectionFirstLine = ViewBindings.findChildViewById(rootView, id);
            if (productTextSectionFirstLine == null) {
                break missingId;
            }

            id = R.id.badgeSubscription;
            LinearLayout badgeSubscription = ViewBindings.findChildViewById(rootView, id);
            if (badgeSubscription == null) {
                break missingId;
            }

            id = R.id.productPaymentDate;
            TextView productPaymentDate = ViewBindings.findChildViewById(rootView, id);
            if (productPaymentDate == null) {
                break missingId;
            }

            id = R.id.transactionItem;
            ImageView transactionItem = ViewBindings.findChildViewById(rootView, id);
            if (transactionItem == null) {
                break missingId;
            }

            id = R.id.productTextSectionSecondLine;
            TextView productTextSectionSecondLine = ViewBindings.findChildViewById(rootView, id);
            if (productTextSectionSecondLine == null) {
                break missingId;
            }

            id = R.id.descriptionSection;
            ConstraintLayout descriptionSection = ViewBindings.findChildViewById(rootView, id);
            if (descriptionSection == null) {
                break missingId;
            }

            id = R.id.productDescriptionLabel;
            TextView productDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (productDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.productInsuranceNumber;
            TextView productInsuranceNumber = ViewBindings.findChildViewById(rootView, id);
            if (productInsuranceNumber == null) {
                break missingId;
            }

            id = R.id.productInsuranceNumberLabel;
            TextView productInsuranceNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (productInsuranceNumberLabel == null) {
                break missingId;
            }

            id = R.id.productName;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            id = R.id.productPrice;
            TextView productPrice = ViewBindings.findChildViewById(rootView, id);
            if (productPrice == null) {
                break missingId;
            }

            id = R.id.productDescriptionSection;
            TextView productDescriptionSection = ViewBindings.findChildViewById(rootView, id);
            if (productDescriptionSection == null) {
                break missingId;
            }

            id = R.id.value6Text;
            TextView value6Text = ViewBindings.findChildViewById(rootView, id);
            if (value6Text == null) {
                break missingId;
            }

            id = R.id.value7Text;
            TextView value7Text = ViewBindings.findChildViewById(rootView, id);
            if (value7Text == null) {
                break missingId;
            }

            id = R.id.value8Text;
            TextView value8Text = ViewBindings.findChildViewById(rootView, id);
            if (value8Text == null) {
                break missingId;
            }

            id = R.id.productDescription;
            TextView productDescription = ViewBindings.findChildViewById(rootView, id);
            if (productDescription == null) {
                break missingId;
            }

            // The root is cast here, after the first sixteen lookups and before the checkbox and
            // button. A root that is not a ConstraintLayout throws ClassCastException only when
            // those sixteen were all found. It throws even if the checkbox or button is also
            // missing.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.transactionItemCheckbox;
            MaterialCheckBox transactionItemCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (transactionItemCheckbox == null) {
                break missingId;
            }

            // The details button is the last required view. If it is absent, id is
            // R.id.productShowDetailsButton when the block is left.
            id = R.id.productShowDetailsButton;
            PzuButtonPrimary productShowDetailsButton = ViewBindings.findChildViewById(rootView, id);
            if (productShowDetailsButton == null) {
              break missingId;
            }

            // root fills two slots, rootView and itemLayout. The remaining arguments follow the
            // constructor's order, with transactionItemCheckbox and productShowDetailsButton last.
            return new ItemPaywallTransactionItemBinding(root, productTextSectionFirstLine, badgeSubscription, productPaymentDate,
                    transactionItem, productTextSectionSecondLine, descriptionSection, productDescriptionLabel, productInsuranceNumber, productInsuranceNumberLabel,
                    productName, productPrice, productDescriptionSection, value6Text, value7Text, value8Text,
                    productDescription, root, transactionItemCheckbox, productShowDetailsButton);
        }
        // Only reached through a break. getResourceName resolves id to its name, for example one
        // ending in id/transactionItemCheckbox.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is used for a missing view as well as for a null root. Callers
        // cannot tell the two apart by exception type alone, only by the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
