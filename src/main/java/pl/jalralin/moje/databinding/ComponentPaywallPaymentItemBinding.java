/*
 * Binds one payment row: a title, a logo image, an amount text and the item's container. inflate
 * adds the layout's children to a parent that must not be null and then binds against that parent.
 * bind fails with a NullPointerException naming the first of the four ids it cannot find.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.image.PzuLoadingImageView;

public final class ComponentPaywallPaymentItemBinding implements ViewBinding {
  private final View rootView;

  /**
   * Looked up under R.id.paymentTitleText.
   */
  public final TextView titleText;

  public final PzuLoadingImageView logoImage;

  public final TextView amountText;

  /**
   * Found as a child by id; it is not the root, which is the parent passed to inflate.
   */
  public final ConstraintLayout itemContainer;

  private ComponentPaywallPaymentItemBinding(View rootView, TextView titleText,
      PzuLoadingImageView logoImage, TextView amountText,
      ConstraintLayout itemContainer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.amountText = amountText;
    this.itemContainer = itemContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentPaywallPaymentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Throws before inflating, because the layout must be added into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the children to parent, so bind searches under parent.
    inflater.inflate(R.layout.component_paywall_payment_item, parent);
    return bind(parent);
  }

  public static ComponentPaywallPaymentItemBinding bind(View rootView) {
    int id;
    // Each lookup first records its id, so a break reports exactly the view that was missing.
    missingId: {
      id = R.id.paymentTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      PzuLoadingImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      return new ComponentPaywallPaymentItemBinding(rootView, titleText, logoImage, amountText,
          itemContainer);
    }
    // Turns the recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
