/*
 * Binds the voyager participant data item: a MaterialCardView root holding a ParticipantDataView
 * and a TextView. inflate builds the tree from the layout and hands the root to bind. bind finds
 * the data view and then the text view and throws on the first missing one, so a returned binding
 * has every field set.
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

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView;

public final class ItemVoyagerParticipantDataBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ParticipantDataView participantDataView;

  @NonNull
  public final TextView textView;

  private ItemVoyagerParticipantDataBinding(@NonNull MaterialCardView rootView,
      @NonNull ParticipantDataView participantDataView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.participantDataView = participantDataView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerParticipantDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerParticipantDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card root that bind needs. Attaching with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.item_voyager_participant_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerParticipantDataBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's ID in id.
    int id;
    missingId: {
      id = 2131362880;
      ParticipantDataView participantDataView = ViewBindings.findChildViewById(rootView, id);
      if (participantDataView == null) {
        break missingId;
      }

      id = 2131363310;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Here the root is cast only after both lookups, so a root that is not a MaterialCardView
      // throws ClassCastException at this point rather than earlier.
      return new ItemVoyagerParticipantDataBinding((MaterialCardView) rootView,
          participantDataView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
