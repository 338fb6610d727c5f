/*
 * Binds an info row whose root LinearLayout shows an icon ImageView beside a TextView. inflate
 * inflates the layout, attaches it to a parent only on request, and delegates to bind. bind finds
 * the icon and the text by id, casts the root in between, and fails with a NullPointerException
 * naming the first missing id.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an info text item; rootLayout is the root LinearLayout itself.
 */
public final class ItemVoyagerInfoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; getRoot() and rootLayout return one view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ItemVoyagerInfoTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerInfoText, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerInfoTextBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookup order is icon, then text; rootLayout needs no lookup.
    missingId: {
      id = VoyagerResources.infoIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Placed after the icon lookup, so a missing icon is reported before a wrong root type can
      // throw ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The text comes from the shared label id, which the header, participant and
      // participant-data bindings also look up.
      id = VoyagerResources.label;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView and rootLayout are the same object, cast twice.
      return new ItemVoyagerInfoTextBinding((LinearLayout) rootView, rootLayout, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
