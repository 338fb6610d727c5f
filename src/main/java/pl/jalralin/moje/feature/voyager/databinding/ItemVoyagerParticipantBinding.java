/*
 * Binds a participant card whose root MaterialCardView holds a birth-date field, an image, a check
 * box, a label and a delete button. inflate builds the tree, attaches it to a parent only on
 * request, and passes the root to bind. bind looks up five children one after another and casts
 * the root once more for contentCard. The first child not found ends the lookups with a
 * NullPointerException naming that id.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.R;

public final class ItemVoyagerParticipantBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PzuEditText birthDateEditText;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCheckBox studentCheckBox;

  @NonNull
  public final TextView label;

  /**
   * The only child whose id comes from R.id rather than VoyagerResources.
   */
  @NonNull
  public final PzuButtonPrimary deleteButton;

  private ItemVoyagerParticipantBinding(@NonNull MaterialCardView rootView,
      @NonNull PzuEditText birthDateEditText, @NonNull MaterialCardView contentCard,
      @NonNull ImageView image, @NonNull MaterialCheckBox studentCheckBox, @NonNull TextView label, @NonNull PzuButtonPrimary deleteButton) {
    this.rootView = rootView;
    this.birthDateEditText = birthDateEditText;
    this.contentCard = contentCard;
    this.image = image;
    this.studentCheckBox = studentCheckBox;
    this.label = label;
    this.deleteButton = deleteButton;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerParticipant, parent, false);
    // Attaching needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerParticipantBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookup order is birthDateEditText, image, studentCheckBox, label; the first missing id is the one named in
    // the NullPointerException.
    missingId: {
      // The birth-date field is the first lookup, so its id is reported whenever it is missing,
      // whatever else is absent.
      id = VoyagerResources.participantEditText;
      PzuEditText birthDateEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (birthDateEditText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, only after birthDateEditText
      // is found.
      MaterialCardView contentCard = (MaterialCardView) rootView;

      id = VoyagerResources.participantImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // participantCheckBox is a different id from the studentCheckBox id used by other items.
      id = VoyagerResources.participantCheckBox;
      MaterialCheckBox studentCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (studentCheckBox == null) {
        break missingId;
      }

      // label is the same id the info, header and participant-data bindings use for their text
      // views.
      id = VoyagerResources.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // deleteButton is looked up last, after label, so it is reported only when all four earlier
      // children exist.
      id = R.id.deleteButton;

      // No explicit cast is written; the generic return type is inferred from the variable, so a
      // view of another type with this id throws ClassCastException at this assignment.
      PzuButtonPrimary deleteButton = ViewBindings.findChildViewById(rootView, id);

      if (deleteButton == null) {

        break missingId;

      }


      // contentCard and the root argument are the same MaterialCardView.
      return new ItemVoyagerParticipantBinding((MaterialCardView) rootView, birthDateEditText, contentCard,
          image, studentCheckBox, label, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
