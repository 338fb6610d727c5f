/*
 * Wraps the item_voyager_participants_number_picker layout, whose root is a MaterialCardView
 * holding a PzuNumberPicker with ID picker. Both inflate overloads build the tree and pass it to
 * bind, and bind can also be called on a tree that already exists; either way a binding is only
 * constructed once the picker has been found.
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
import pl.jalralin.moje.ui.standard.picker.PzuNumberPicker;

public final class ItemVoyagerParticipantsNumberPickerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final PzuNumberPicker picker;

  private ItemVoyagerParticipantsNumberPickerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull PzuNumberPicker picker) {
    this.rootView = rootView;
    this.card = card;
    this.picker = picker;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerParticipantsNumberPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerParticipantsNumberPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and addView below does the
    // attaching; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_voyager_participants_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerParticipantsNumberPickerBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root of the given tree is not a MaterialCardView.
    MaterialCardView card = (MaterialCardView) rootView;

    PzuNumberPicker picker = ViewBindings.findChildViewById(rootView, R.id.picker);
    // A missing picker fails at once with the ID's resource name in the message, so no binding is
    // returned with a null field.
    if (picker == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.picker);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemVoyagerParticipantsNumberPickerBinding((MaterialCardView) rootView, card,
        picker);
  }
}
