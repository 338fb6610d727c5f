/*
 * Binds a participant data card whose root MaterialCardView holds a ParticipantDataView and a
 * title TextView. inflate inflates the layout, attaches it to a parent only when asked, and hands
 * the root to bind. bind finds the two children by id in order and throws a NullPointerException
 * naming the first one missing.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerParticipantDataBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ParticipantDataView participantData;

  /**
   * Filled from the shared label id, not from a dedicated title id.
   */
  @NonNull
  public final TextView title;

  private ItemVoyagerParticipantDataBinding(@NonNull MaterialCardView rootView,
      @NonNull ParticipantDataView participantData, @NonNull TextView title) {
    this.rootView = rootView;
    this.participantData = participantData;
    this.title = title;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerParticipantDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerParticipantDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerParticipantData, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerParticipantDataBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // ParticipantDataView is checked first, so its id is reported when both children are
      // missing.
      id = VoyagerResources.participantData;
      ParticipantDataView participantData =
          (ParticipantDataView) ViewBindings.findChildViewById(rootView, id);
      if (participantData == null) {
        break missingId;
      }

      id = VoyagerResources.label;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after both children are found, and a non-MaterialCardView root
      // throws ClassCastException.
      return new ItemVoyagerParticipantDataBinding((MaterialCardView) rootView, participantData,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
