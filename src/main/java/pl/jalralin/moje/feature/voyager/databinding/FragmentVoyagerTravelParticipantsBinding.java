/*
 * Binds the travel participants layout to its next button and participant list under a
 * ConstraintLayout root. The lookups use the same nextButton and participantsRecyclerView ids, in
 * the same order, as the participants data binding, which also requires a participantData
 * container. inflate creates the tree and delegates to bind, which throws a NullPointerException
 * naming the first id not found.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.ViewResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoyagerTravelParticipantsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PzuButtonPrimary nextButton;

  public final RecyclerView recyclerView;

  private FragmentVoyagerTravelParticipantsBinding(ConstraintLayout rootView,
      PzuButtonPrimary nextButton, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerTravelParticipantsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerTravelParticipantsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params. The view is attached afterwards if asked,
    // so bind always receives the layout root.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerTravelParticipants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerTravelParticipantsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing view jumps to the throw with id still set to it. If only nextButton exists, the
    // message names participantsRecyclerView.
    missingId: {
      id = ViewResources.nextButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewResources.participantsRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs after both lookups have succeeded.
      return new FragmentVoyagerTravelParticipantsBinding((ConstraintLayout) rootView,
          nextButton, recyclerView);
    }
    // The message names the missing resource. getResourceName throws Resources.NotFoundException
    // if id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
