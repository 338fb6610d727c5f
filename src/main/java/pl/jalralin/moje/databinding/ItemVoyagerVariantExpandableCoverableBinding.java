/*
 * Binds item_voyager_variant_expandable_coverable, a LinearLayout root with a header row, a title
 * text, a value text and a detailsLayout container. inflate builds the tree and passes it to bind.
 * bind resolves the four children in order and fails on the first absent one, so a constructed
 * binding never has a null field.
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

import pl.jalralin.moje.R;

public final class ItemVoyagerVariantExpandableCoverableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  /**
   * Filled from the layout ID headerText, not from an ID named titleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout detailsLayout;

  private ItemVoyagerVariantExpandableCoverableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull TextView titleText, @NonNull TextView valueText,
      @NonNull LinearLayout detailsLayout) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.valueText = valueText;
    this.detailsLayout = detailsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerVariantExpandableCoverableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerVariantExpandableCoverableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent only lends layout parameters, and addView
    // attaches it when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voyager_variant_expandable_coverable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerVariantExpandableCoverableBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. If header is found but headerText is not, the error
    // names headerText.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs after every lookup, so a wrong root type throws
      // ClassCastException only when all four children exist.
      return new ItemVoyagerVariantExpandableCoverableBinding((LinearLayout) rootView, header,
          titleText, valueText, detailsLayout);
    }
    // Turns the numeric ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
