/*
 * Binds item_voyager_variant_basic_coverable, a LinearLayout root with a title TextView and a
 * value TextView. inflate builds the tree and passes it to bind, which resolves both children
 * before constructing, so a binding always holds both views.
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

public final class ItemVoyagerVariantBasicCoverableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the layout ID coverableTitle rather than an ID matching this field name.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private ItemVoyagerVariantBasicCoverableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerVariantBasicCoverableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerVariantBasicCoverableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; addView attaches it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_voyager_variant_basic_coverable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerVariantBasicCoverableBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error below names the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.coverableTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root that is not a LinearLayout
      // then throws ClassCastException.
      return new ItemVoyagerVariantBasicCoverableBinding((LinearLayout) rootView, titleText,
          valueText);
    }
    // A missing coverableTitle is reported by that resource name, not by the field name titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
