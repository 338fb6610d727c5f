/*
 * Binds item_voyager_variant, a FrameLayout root whose descendants include a MaterialCardView, a
 * ConstraintLayout, a RecyclerView, two buttons, four TextViews and a Space. Here the card is a
 * child found by ID, not the root itself. inflate creates the tree and passes it to bind. bind
 * resolves ten children in a fixed order and constructs the binding only when all of them are
 * found.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemVoyagerVariantBinding implements ViewBinding {
  /**
   * The FrameLayout root; card and container are separate views below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView detailText;

  /**
   * A descendant of the root found under the ID card, so getRoot() and card are different views.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout container;

  private ItemVoyagerVariantBinding(@NonNull FrameLayout rootView, @NonNull Space spacer,
      @NonNull RecyclerView recycler, @NonNull AppCompatButton button,
      @NonNull PzuButtonPrimary primaryButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView detailText,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.recycler = recycler;
    this.button = button;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailText = detailText;
    this.card = card;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters because attachToRoot is false; addView attaches the
    // root when requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_voyager_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerVariantBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. A layout that lacks both priceText and card reports only
    // priceText, because priceText is checked first.
    int id;
    missingId: {
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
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

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a wrong root type throws ClassCastException only after
      // all ten children were found.
      return new ItemVoyagerVariantBinding((FrameLayout) rootView, spacer, recycler, button,
          primaryButton, titleText, subtitleText, priceText, detailText, card, container);
    }
    // The message carries the full resource name of the missing ID, for example the entry for
    // container when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
