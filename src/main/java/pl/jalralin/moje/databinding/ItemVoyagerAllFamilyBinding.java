/*
 * Binds the all-family voyager item, a MaterialCardView root holding a single MaterialCheckBox.
 * inflate builds the tree from its layout and passes the root to bind. bind casts the root, finds
 * the check box by ID and throws if it is absent, so a returned binding has both fields set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.R;

public final class ItemVoyagerAllFamilyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCheckBox checkBox;

  private ItemVoyagerAllFamilyBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerAllFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerAllFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_voyager_all_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerAllFamilyBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's ID in id.
    int id;
    missingId: {
      // cardView and rootView end up as the same object. A root that is not a MaterialCardView
      // fails here with ClassCastException before the check-box lookup.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = 2131362154;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new ItemVoyagerAllFamilyBinding((MaterialCardView) rootView, cardView, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
