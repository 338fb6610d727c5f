/*
 * Wraps the item_list_large_card_with_button_and_image layout, a MaterialCardView root holding
 * four required children. These are a PzuButtonPrimary under action_button, a headline, an image
 * and supporting text. inflate creates the card and passes it to bind, which finds the children in
 * that order. bind builds the binding only when all four are present, and otherwise throws
 * NullPointerException naming the first missing ID.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListLargeCardWithButtonAndImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The view with ID action_button.
   */
  @NonNull
  public final PzuButtonPrimary cardButton;

  /**
   * The view with ID supportingText.
   */
  @NonNull
  public final TextView cardDescriptionTextView;

  /**
   * The view with ID headline.
   */
  @NonNull
  public final TextView cardTitleTextView;

  @NonNull
  public final ImageView image;

  /**
   * The parameter order is button, title, image, description, which differs from the field order;
   * bind's call below follows it.
   */
  private ItemListLargeCardWithButtonAndImageBinding(@NonNull MaterialCardView rootView,
      @NonNull PzuButtonPrimary cardButton, @NonNull TextView cardTitleTextView, @NonNull ImageView image,
      @NonNull TextView cardDescriptionTextView) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.cardDescriptionTextView = cardDescriptionTextView;
    this.cardTitleTextView = cardTitleTextView;
    this.image = image;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListLargeCardWithButtonAndImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListLargeCardWithButtonAndImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_list_large_card_with_button_and_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListLargeCardWithButtonAndImageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so a break reports the exact view that was not
    // found; for example, a missing image is reported as image, and supportingText is then never
    // searched.
    missingId: {
      id = ViewIds.action_button;
      // A view with this ID that is not a PzuButtonPrimary throws ClassCastException instead of
      // reaching the missing-view error.
      PzuButtonPrimary cardButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = ViewIds.headline;
      TextView cardTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.supportingText;
      TextView cardDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardDescriptionTextView == null) {
        break missingId;
      }

      // This point is reached only when all four lookups succeed; the root must be a
      // MaterialCardView.
      return new ItemListLargeCardWithButtonAndImageBinding((MaterialCardView) rootView, cardButton,
          cardTitleTextView, image, cardDescriptionTextView);
    }
    // getResourceName turns the numeric ID of the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
