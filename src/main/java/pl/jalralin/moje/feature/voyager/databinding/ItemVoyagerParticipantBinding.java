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

/**
 * Binding for a participant card; contentCard is the root itself and the other four views are
 * required children.
 */
public final class ItemVoyagerParticipantBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PzuEditText editText;

  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView label;

  private ItemVoyagerParticipantBinding(@NonNull MaterialCardView rootView,
      @NonNull PzuEditText editText, @NonNull MaterialCardView contentCard,
      @NonNull ImageView image, @NonNull MaterialCheckBox checkBox, @NonNull TextView label) {
    this.rootView = rootView;
    this.editText = editText;
    this.contentCard = contentCard;
    this.image = image;
    this.checkBox = checkBox;
    this.label = label;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the inflater itself never attaches.
   */
  @NonNull
  public static ItemVoyagerParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerParticipant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerParticipantBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookup order is editText, image, checkBox, label; the first missing id is the one named in
    // the NullPointerException.
    missingId: {
      id = VoyagerResources.participantEditText;
      PzuEditText editText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, only after editText
      // is found.
      MaterialCardView contentCard = (MaterialCardView) rootView;

      id = VoyagerResources.participantImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // participantCheckBox is a different id from the checkBox id used by other items.
      id = VoyagerResources.participantCheckBox;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = VoyagerResources.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemVoyagerParticipantBinding((MaterialCardView) rootView, editText, contentCard,
          image, checkBox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
