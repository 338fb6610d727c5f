/*
 * Binds a header item whose root is a LinearLayout holding two TextViews. inflate creates the
 * tree, attaches it to a parent only if asked, and passes the root to bind. bind finds the
 * headerTitle view, then the label view, and throws a NullPointerException naming the first id it
 * cannot find. The constructor receives them in swapped positions.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found by the headerTitle id, because bind passes that view in this constructor
   * position.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Holds the view found by the label id, because bind passes that view in this constructor
   * position.
   */
  @NonNull
  public final TextView moreInformationTextView;

  private ItemVoyagerHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle,
      @NonNull TextView moreInformationTextView) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.moreInformationTextView = moreInformationTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerHeader, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerHeaderBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = VoyagerResources.headerTitle;
      // headerTitle is checked first, so it is the id reported when both views are missing.
      TextView moreInformationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreInformationTextView == null) {
        break missingId;
      }

      id = VoyagerResources.label;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Constructor order is (root, subtitle, moreInformationTextView), so the headerTitle view
      // lands in subtitle and the label view lands in moreInformationTextView.
      return new ItemVoyagerHeaderBinding((LinearLayout) rootView, moreInformationTextView, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
