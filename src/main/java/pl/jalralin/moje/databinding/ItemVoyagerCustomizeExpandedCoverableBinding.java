/*
 * Binds the expanded coverable voyager item: a MaterialCardView root with a TextView and a
 * LinearLayout child. inflate builds the tree and hands the root to bind. bind casts the root and
 * then finds textView before layout, throwing on the first missing one, so a returned binding has
 * all fields set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.R;

public final class ItemVoyagerCustomizeExpandedCoverableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textView;

  /**
   * The parameter order, textView before layout, matches bind's call rather than the field
   * declarations. The two types differ, so a swapped call would not compile.
   */
  private ItemVoyagerCustomizeExpandedCoverableBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView textView,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerCustomizeExpandedCoverableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerCustomizeExpandedCoverableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root that bind expects; attaching follows
    // by hand.
    View root = inflater.inflate(R.layout.item_voyager_customize_expanded_coverable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerCustomizeExpandedCoverableBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's ID in id.
    int id;
    missingId: {
      // cardView is the root itself. A root that is not a MaterialCardView throws
      // ClassCastException before either lookup.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = 2131362588;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362832;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new ItemVoyagerCustomizeExpandedCoverableBinding((MaterialCardView) rootView, cardView,
          textView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
