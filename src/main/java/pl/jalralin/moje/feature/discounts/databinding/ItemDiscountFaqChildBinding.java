/*
 * Binds item_talvi_bex_child, whose one required child is the text view. bind finds it under the
 * root and casts the root to LinearLayout. If the text view is missing it throws
 * NullPointerException with its resource name, and a root of another type throws
 * ClassCastException.
 */
package pl.jalralin.moje.feature.discounts.databinding;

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

/**
 * Binding for item_talvi_bex_child: a discount FAQ answer.
 */
public final class ItemDiscountFaqChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private ItemDiscountFaqChildBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountFaqChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the one-argument form can never attach the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountFaqChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for LayoutParams but never attached by the inflater, so the returned
    // view is this row, not the parent.
    View root = inflater.inflate(R.layout.item_talvi_bex_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountFaqChildBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The unchecked cast holds only while the layout root stays a LinearLayout.
      return new ItemDiscountFaqChildBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
