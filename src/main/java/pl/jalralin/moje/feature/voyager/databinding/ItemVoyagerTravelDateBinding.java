/*
 * Binds the travel-date card layout to its two date edit fields. inflate builds the tree and
 * passes its root to bind, which looks the fields up and stores them with the root. As in the
 * question card, the root must be a MaterialCardView and doubles as cardView, so no lookup is made
 * for it. A root of another type fails with ClassCastException before either date field is
 * searched.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerTravelDateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final PzuEditText startDate;

  @NonNull
  public final PzuEditText dateEndEditText;

  private ItemVoyagerTravelDateBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull PzuEditText startDate,
      @NonNull PzuEditText dateEndEditText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.startDate = startDate;
    this.dateEndEditText = dateEndEditText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerTravelDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching happens below, so bind always
    // receives the newly created root.
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerTravelDate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerTravelDateBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes first, so a wrong root type is reported before any missing date field.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ViewResources.startDate;
      PzuEditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when both fields are absent: startDate is
      // named, because it is checked first.
      id = ViewResources.dateEndEditText;
      PzuEditText dateEndEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEndEditText == null) {
        break missingId;
      }

      return new ItemVoyagerTravelDateBinding((MaterialCardView) rootView, cardView, startDate,
          dateEndEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVoyagerTravelDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the card is neither given layout params nor attached
    // anywhere.
    return inflate(inflater, null, false);
  }
}
