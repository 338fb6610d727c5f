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

import s2.ViewBinding;
import s2.ViewBindings;

/**
 * Children are inflated straight into a caller-supplied parent, which becomes the binding root.
 * The root is kept as a plain View.
 */
public final class ComponentImageCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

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

  @NonNull
  public final TextView subtitle;

  private ComponentImageCardBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout,
      @NonNull Space spacer, @NonNull RelativeLayout overlayLayout, @NonNull CardView card,
      @NonNull TextView caption, @NonNull CircleButtonView primaryButton,
      @NonNull ImageView image, @NonNull ImageView badge,
      @NonNull CircleButtonView secondaryButton, @NonNull CircleButtonView tertiaryButton,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
    this.overlayLayout = overlayLayout;
    this.card = card;
    this.caption = caption;
    this.primaryButton = primaryButton;
    this.image = image;
    this.badge = badge;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ComponentImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because there is no detached form of this layout.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent at once.
    inflater.inflate(LayoutIds.component_image_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentImageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Eleven views are looked up in a fixed order. The first one absent ends the block, and id
      // then names it for the error.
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

      // The caption field is bound to ViewIds.title, so the field name and the view id differ.
      id = ViewIds.title;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The three CircleButtonView fields map to primary_action, secondary_action and
      // tertiary_action respectively.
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
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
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
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type works as the root here.
      return new ComponentImageCardBinding(rootView, contentLayout, spacer, overlayLayout, card,
          caption, primaryButton, image, badge, secondaryButton, tertiaryButton, subtitle);
    }
    // Reached only via break, so id identifies the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
