/*
 * Binds the basic coverable voyager item: a MaterialCardView root with a MaterialCheckBox, a
 * TextView and a spinner view. inflate builds the tree and passes its root to bind. bind casts the
 * root and then looks up the three children in turn, throwing on the first missing one, so every
 * field of a returned binding is set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.spinner.PzuSpinnerView;

public final class ItemVoyagerCustomizeBasicCoverableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView textView;

  @NonNull
  public final PzuSpinnerView spinnerView;

  private ItemVoyagerCustomizeBasicCoverableBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialCheckBox checkBox,
      @NonNull TextView textView, @NonNull PzuSpinnerView spinnerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.textView = textView;
    this.spinnerView = spinnerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerCustomizeBasicCoverableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerCustomizeBasicCoverableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the card root. With attachToParent true, parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_voyager_customize_basic_coverable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerCustomizeBasicCoverableBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's ID in id.
    int id;
    missingId: {
      // The root doubles as cardView. A root of another type throws ClassCastException here,
      // before any child lookup.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // This literal ID also appears in the all-family binding. Lookups are limited to this root's
      // children, so the same ID in two layouts does not clash.
      id = 2131362154;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362588;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363178;
      PzuSpinnerView spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        // If only spinnerView is missing, the thrown message names the ID assigned just before
        // this lookup.
        break missingId;
      }

      return new ItemVoyagerCustomizeBasicCoverableBinding((MaterialCardView) rootView, cardView,
          checkBox, textView, spinnerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
