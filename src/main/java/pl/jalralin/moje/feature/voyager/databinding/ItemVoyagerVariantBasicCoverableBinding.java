/*
 * Binds the basic coverable variant row, whose root is a LinearLayout, to its label and subtitle
 * text views. inflate creates the row and, only when asked, adds it to the parent before bind
 * finds both children. bind can also wrap a row that already exists, and it throws if either text
 * view is absent.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerVariantBasicCoverableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView subtitleText;

  private ItemVoyagerVariantBasicCoverableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelTextView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerVariantBasicCoverableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching is done separately below, so the
    // returned root is always the row itself.
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerVariantBasicCoverable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerVariantBasicCoverableBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // labelTextView is checked before subtitleText, so when both are absent the message names
      // the label.
      id = ViewResources.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = ViewResources.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A non-LinearLayout root that has both
      // children therefore fails here with ClassCastException, not with a missing-id error.
      return new ItemVoyagerVariantBasicCoverableBinding((LinearLayout) rootView, labelTextView,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVoyagerVariantBasicCoverableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }
}
