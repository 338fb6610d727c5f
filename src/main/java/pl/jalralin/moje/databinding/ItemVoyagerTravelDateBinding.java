/*
 * Binds item_voyager_travel_date, a MaterialCardView root holding two PzuEditText fields with IDs
 * startDate and endDate. inflate builds the tree and passes it to bind. bind checks startDate
 * before endDate and reports the first one it cannot find.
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

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

public final class ItemVoyagerTravelDateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, taken by casting the root.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final PzuEditText startDate;

  @NonNull
  public final PzuEditText endDate;

  private ItemVoyagerTravelDateBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull PzuEditText startDate,
      @NonNull PzuEditText endDate) {
    this.rootView = rootView;
    this.card = card;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerTravelDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerTravelDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; addView attaches the view when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voyager_travel_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerTravelDateBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before either lookup if the root is not a MaterialCardView.
    MaterialCardView card = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.startDate;
      PzuEditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.endDate;
      PzuEditText endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      return new ItemVoyagerTravelDateBinding((MaterialCardView) rootView, card, startDate,
          endDate);
    }
    // If both fields are missing, only startDate is named, because the block stops at the first
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
