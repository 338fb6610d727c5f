/*
 * Gives typed access to the card, three text views and share icon of item_discount_card. inflate
 * always goes through bind, which checks the five children in declaration order and casts the root
 * to FrameLayout. A changed layout therefore fails at binding rather than later, when a field is
 * used.
 */
package pl.jalralin.moje.feature.discounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import pl.jalralin.moje.R;

/**
 * Binding for item_discount_card: a discount card with its share button.
 */
public final class ItemDiscountCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView shareButton;

  private ItemDiscountCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The row is never attached by the inflater; addView runs only when asked, and a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discount_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountCardBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id on the view that
    // failed. Example: with titleText and priceText both absent, the search stops at titleText and
    // the message names it; priceText is never checked.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed, so every field handed to the constructor is
      // non-null.
      return new ItemDiscountCardBinding((FrameLayout) rootView, cardView, titleText, subtitleText, priceText, shareButton);
    }
    // getResourceName returns the full package:type/entry name, so the message shows which layout
    // id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
