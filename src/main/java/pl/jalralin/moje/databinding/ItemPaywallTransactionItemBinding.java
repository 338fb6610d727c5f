/*
 * Binds the item_paywall_transaction_item layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds each required child by ID and builds the binding only when
 * all of them are present. The fields are final and set once in the private constructor, so a
 * binding holds the views of one inflated row. transactionLayout is not a child but the root view
 * itself, the same object getRoot returns, while contentLayout is a separate child
 * ConstraintLayout.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

public final class ItemPaywallTransactionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  /**
   * A child ConstraintLayout found by ID, distinct from the root that transactionLayout holds.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView referenceText;

  @NonNull
  public final MaterialCheckBox selectCheckBox;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final ConstraintLayout transactionLayout;

  private ItemPaywallTransactionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountText, @NonNull TextView balanceText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView dateText,
      @NonNull LinearLayout detailsContainer, @NonNull TextView feeText,
      @NonNull ImageView iconImage, @NonNull TextView labelText, @NonNull TextView noteText,
      @NonNull TextView priceText, @NonNull TextView referenceText,
      @NonNull MaterialCheckBox selectCheckBox, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull TextView typeText, @NonNull ConstraintLayout transactionLayout) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.detailsContainer = detailsContainer;
    this.feeText = feeText;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.noteText = noteText;
    this.priceText = priceText;
    this.referenceText = referenceText;
    this.selectCheckBox = selectCheckBox;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.typeText = typeText;
    this.transactionLayout = transactionLayout;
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
    // Inflates with attachToRoot false even when attaching, so parent only serves to build
    // matching layout params, and the explicit addView below does the attaching. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_paywall_transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaywallTransactionItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress. Each step assigns it before calling
    // findChildViewById, so a break leaves it naming the view that was missing.
    int id;
    // Labeled block: any missing child breaks out to the error path below and skips the
    // constructor. Lookups stop at the first miss, so only that one view is reported even if
    // several are absent.
    missingId: {
      id = 2131362030;
      // findChildViewById looks among the root's descendants. The cast throws ClassCastException
      // if the view with this ID isn't a TextView.
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131362307;
      LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = 2131362968;
      TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = 2131362969;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362970;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362971;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362972;
      TextView feeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = 2131362973;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362977;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131362978;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131362979;
      TextView referenceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = 2131362980;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362981;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362982;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131362984;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362985;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // No lookup here: the root itself is reused as transactionLayout, so it can't be missing and
      // needs no null check.
      ConstraintLayout transactionLayout = (ConstraintLayout) rootView;

      id = 2131363327;
      MaterialCheckBox selectCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Casting rootView to ConstraintLayout throws
      // ClassCastException for a root of another type.
      return new ItemPaywallTransactionItemBinding((ConstraintLayout) rootView, amountText,
          balanceText, contentLayout, dateText, detailsContainer, feeText, iconImage, labelText,
          noteText, priceText, referenceText, selectCheckBox, statusText, subtitleText, timeText,
          titleText, typeText, transactionLayout);
    }
    // Turns the numeric ID left in id into its full resource name for the message. getResourceName
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required view, and callers get the
    // resource name rather than the number in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
