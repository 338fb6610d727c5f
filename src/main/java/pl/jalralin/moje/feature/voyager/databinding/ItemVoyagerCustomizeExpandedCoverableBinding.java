/*
 * Binds an expanded card item whose root MaterialCardView contains a title TextView and a details
 * LinearLayout. inflate inflates the layout, attaches it to a parent only on request, and hands
 * the root to bind. bind casts the root, then looks up the title and the details. Whichever of
 * these is missing first is named in the thrown NullPointerException.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an expanded coverable code; code aliases the root, and title and details are looked
 * up by id.
 */
public final class ItemVoyagerCustomizeExpandedCoverableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the root itself, not to a child found by id.
   */
  @NonNull
  public final MaterialCardView code;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView title;

  private ItemVoyagerCustomizeExpandedCoverableBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView code, @NonNull LinearLayout details, @NonNull TextView title) {
    this.rootView = rootView;
    this.code = code;
    this.details = details;
    this.title = title;
  }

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
    // attachToRoot is false so the root is only sized by parent's layout params; the explicit
    // addView below does the attaching.
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerCustomizeExpandedCoverable, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerCustomizeExpandedCoverableBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // This cast runs before the lookups, so a root of another type throws ClassCastException
      // rather than the missing-view exception.
      MaterialCardView code = (MaterialCardView) rootView;

      // title is checked before details, although the constructor takes details first. When both
      // are missing, coverableTitle is reported.
      id = VoyagerResources.coverableTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = VoyagerResources.coverableDetails;
      LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // Arguments follow constructor order, details before title, which differs from lookup order.
      return new ItemVoyagerCustomizeExpandedCoverableBinding((MaterialCardView) rootView, code,
          details, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
