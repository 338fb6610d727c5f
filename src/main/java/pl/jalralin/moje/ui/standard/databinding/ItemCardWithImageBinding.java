/*
 * Wraps a list item whose root is a MaterialCardView holding a MaterialCheckBox, an ImageView and
 * two TextViews. inflate builds the item view and passes it to bind. bind treats the root itself
 * as the card, then looks up the checkbox, title, icon and description in that order. The binding
 * is returned only when all four children exist; otherwise bind throws a NullPointerException
 * naming the first missing id.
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
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardWithImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCheckBox cardCheckBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView description;

  private ItemCardWithImageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull MaterialCheckBox cardCheckBox,
      @NonNull TextView title, @NonNull ImageView iconImage,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.card = card;
    this.cardCheckBox = cardCheckBox;
    this.title = title;
    this.iconImage = iconImage;
    this.description = description;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attaching, when requested, happens below and needs
    // a non-null parent.
    View root = inflater.inflate(LayoutIds.itemCardWithImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardWithImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card is the root itself, so card and getRoot() are the same object; a root of another type
      // fails this cast with ClassCastException.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ViewIds.cardCheckBox;
      MaterialCheckBox cardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckBox == null) {
        break missingId;
      }

      id = ViewIds.cardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.cardIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The description is found under contentText, not a card-specific id. If the other three
      // views are found and this one is not, the message names contentText.
      id = ViewIds.contentText;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ItemCardWithImageBinding((MaterialCardView) rootView, card, cardCheckBox,
          title, iconImage, description);
    }
    // id holds the last id tried, which is the missing one, and getResourceName gives its
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemCardWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, unattached inflation; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }
}
