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

/**
 * Binds one transaction row with eighteen views, all required. A row layout missing any looked-up
 * view fails in bind, and the exception names the missing id.
 */
public final class ItemPaywallTransactionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView transactionIcon;
    @NonNull
    public final TextView label1Text;
    @NonNull
    public final ConstraintLayout statusLayout;
    @NonNull
    public final TextView label2Text;
    @NonNull
    public final TextView value1Text;
    @NonNull
    public final TextView value2Text;
    @NonNull
    public final TextView value3Text;
    @NonNull
    public final TextView value4Text;
    @NonNull
    public final TextView value5Text;
    @NonNull
    public final TextView value6Text;
    @NonNull
    public final TextView value7Text;
    @NonNull
    public final TextView value8Text;
    @NonNull
    public final TextView descriptionText;
    /**
     * Always the same object as rootView. It is not looked up by id, so the root needs no id in
     * the layout.
     */
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final MaterialCheckBox selectCheckBox;

    /**
     * Twelve arguments are TextViews and three are ConstraintLayouts. Swapping two of the same
     * type compiles and silently binds the wrong view, so keep the order matched to the call in
     * bind.
     */
    private ItemPaywallTransactionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView amountText, @NonNull LinearLayout detailsLayout,
            @NonNull TextView dateText, @NonNull ImageView transactionIcon,
            @NonNull TextView label1Text, @NonNull ConstraintLayout statusLayout,
            @NonNull TextView label2Text, @NonNull TextView value1Text,
            @NonNull TextView value2Text, @NonNull TextView value3Text,
            @NonNull TextView value4Text, @NonNull TextView value5Text,
            @NonNull TextView value6Text, @NonNull TextView value7Text,
            @NonNull TextView value8Text, @NonNull TextView descriptionText,
            @NonNull ConstraintLayout itemLayout, @NonNull MaterialCheckBox selectCheckBox) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.transactionIcon = transactionIcon;
        this.label1Text = label1Text;
        this.statusLayout = statusLayout;
        this.label2Text = label2Text;
        this.value1Text = value1Text;
        this.value2Text = value2Text;
        this.value3Text = value3Text;
        this.value4Text = value4Text;
        this.value5Text = value5Text;
        this.value6Text = value6Text;
        this.value7Text = value7Text;
        this.value8Text = value8Text;
        this.descriptionText = descriptionText;
        this.itemLayout = itemLayout;
        this.selectCheckBox = selectCheckBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaywallTransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaywallTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_paywall_transaction_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPaywallTransactionItemBinding bind(@NonNull View rootView) {
        // Seventeen lookups run in a fixed order and stop at the first miss. id then names that
        // view for the exception.
        int id;
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.detailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.transactionIcon;
            ImageView transactionIcon = ViewBindings.findChildViewById(rootView, id);
            if (transactionIcon == null) {
                break missingId;
            }

            id = R.id.label1Text;
            TextView label1Text = ViewBindings.findChildViewById(rootView, id);
            if (label1Text == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.label2Text;
            TextView label2Text = ViewBindings.findChildViewById(rootView, id);
            if (label2Text == null) {
                break missingId;
            }

            id = R.id.value1Text;
            TextView value1Text = ViewBindings.findChildViewById(rootView, id);
            if (value1Text == null) {
                break missingId;
            }

            id = R.id.value2Text;
            TextView value2Text = ViewBindings.findChildViewById(rootView, id);
            if (value2Text == null) {
                break missingId;
            }

            id = R.id.value3Text;
            TextView value3Text = ViewBindings.findChildViewById(rootView, id);
            if (value3Text == null) {
                break missingId;
            }

            id = R.id.value4Text;
            TextView value4Text = ViewBindings.findChildViewById(rootView, id);
            if (value4Text == null) {
                break missingId;
            }

            id = R.id.value5Text;
            TextView value5Text = ViewBindings.findChildViewById(rootView, id);
            if (value5Text == null) {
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

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // The cast comes before the checkbox lookup. A root of another type throws
            // ClassCastException even if the checkbox is missing, while a missing earlier view is
            // still reported first.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.selectCheckBox;
            MaterialCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectCheckBox == null) {
                break missingId;
            }

            // root is passed twice, once as rootView and once as itemLayout.
            return new ItemPaywallTransactionItemBinding(root, amountText, detailsLayout, dateText,
                    transactionIcon, label1Text, statusLayout, label2Text, value1Text, value2Text,
                    value3Text, value4Text, value5Text, value6Text, value7Text, value8Text,
                    descriptionText, root, selectCheckBox);
        }
        // Only reached through a break. getResourceName resolves id to its name, for example one
        // ending in id/selectCheckBox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
