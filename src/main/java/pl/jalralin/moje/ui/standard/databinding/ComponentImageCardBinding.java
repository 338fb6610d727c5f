/*
 * Binds an image card whose layout is inflated into a caller-supplied parent, making that parent
 * the root. bind pulls eleven views from under the root: layout containers and a spacer, the card,
 * an image with a badge, title and subtitle texts, and three CircleButtonView actions. Each lookup
 * records its id first, so the exception raised on failure names the earliest missing view in
 * lookup order. Several fields are named differently from their IDs, for example infoIcon holds
 * badge and descriptionTextView holds subtitle.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import pl.jalralin.moje.ui.standard.circlebutton.CircleButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentImageCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view with ID badge.
   */
  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  /**
   * Holds the view with ID primary_action; secondaryButton and tertiaryButton come from
   * secondary_action and tertiary_action.
   */
  @NonNull
  public final CircleButtonView primaryButton;

  @NonNull
  public final CircleButtonView secondaryButton;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final CircleButtonView tertiaryButton;

  /**
   * Holds the view with ID subtitle.
   */
  @NonNull
  public final TextView descriptionTextView;

  private ComponentImageCardBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout,
      @NonNull Space spacer, @NonNull RelativeLayout overlayLayout, @NonNull CardView card,
      @NonNull TextView titleTextView, @NonNull CircleButtonView primaryButton,
      @NonNull ImageView image, @NonNull ImageView infoIcon,
      @NonNull CircleButtonView secondaryButton, @NonNull CircleButtonView tertiaryButton,
      @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
    this.overlayLayout = overlayLayout;
    this.card = card;
    this.titleTextView = titleTextView;
    this.primaryButton = primaryButton;
    this.image = image;
    this.infoIcon = infoIcon;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails with a named NullPointerException before inflation, since the
    // layout's views are added to parent and parent becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is not used; the inflated views now live in parent, so parent is what bind
    // searches.
    inflater.inflate(LayoutIds.component_image_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentImageCardBinding bind(@NonNull View rootView) {
    // Lookup order is content_layout, spacer, overlay_layout, card, title, primary_action, image,
    // badge, secondary_action, tertiary_action, subtitle; if card and image were both absent, the
    // message would name card because it is checked first.
    int id;
    missingId: {
      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.primary_action;
      CircleButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.badge;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.secondary_action;
      CircleButtonView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.tertiary_action;
      CircleButtonView tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast is needed and any parent type works as root.
      return new ComponentImageCardBinding(rootView, contentLayout, spacer, overlayLayout, card,
          titleTextView, primaryButton, image, infoIcon, secondaryButton, tertiaryButton, descriptionTextView);
    }
    // The numeric id becomes a package:type/name string so the error points at the layout entry
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
