/*
 * Binds a card item whose root MaterialCardView contains a PzuNumberPicker. The card field aliases
 * the root, so the picker is the only child looked up. inflate optionally attaches the root to a
 * parent and then calls bind. bind throws a NullPointerException naming the picker id if it is
 * absent.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.ui.standard.picker.PzuNumberPicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerParticipantsNumberPickerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; no separate child card is looked up.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final PzuNumberPicker numberPicker;

  private ItemVoyagerParticipantsNumberPickerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull PzuNumberPicker numberPicker) {
    this.rootView = rootView;
    this.card = card;
    this.numberPicker = numberPicker;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerParticipantsNumberPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerParticipantsNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives the root layout params from parent without attaching it; addView
    // below attaches it only on request.
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerParticipantsNumberPicker, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerParticipantsNumberPickerBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // The cast precedes the lookup, so a root of the wrong type throws ClassCastException even
      // when the picker is present.
      MaterialCardView card = (MaterialCardView) rootView;

      id = VoyagerResources.numberPicker;
      PzuNumberPicker numberPicker = (PzuNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // rootView and card are passed as the same object.
      return new ItemVoyagerParticipantsNumberPickerBinding((MaterialCardView) rootView, card,
          numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
