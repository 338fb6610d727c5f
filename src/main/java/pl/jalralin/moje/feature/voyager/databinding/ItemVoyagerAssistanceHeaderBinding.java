/*
 * Binds a header item whose root is a LinearLayout with two TextViews, a title and a subtitle.
 * inflate creates the tree, attaches it to a parent only on request, and delegates to bind. bind
 * finds both children by id, in order, and fails with a NullPointerException naming the first id
 * that is missing.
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

public final class ItemVoyagerAssistanceHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ItemVoyagerAssistanceHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerAssistanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerAssistanceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerAssistanceHeader, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerAssistanceHeaderBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // title is checked before subtitle, so the title id is reported when both are missing.
      id = VoyagerResources.assistanceTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = VoyagerResources.assistanceSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new ItemVoyagerAssistanceHeaderBinding((LinearLayout) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
