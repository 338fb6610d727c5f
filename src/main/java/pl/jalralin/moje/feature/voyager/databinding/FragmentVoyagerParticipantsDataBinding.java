/*
 * Binds the participants data layout. inflate creates the tree, and bind fetches the next button,
 * the participants list and a LinearLayout container, in that order, then wraps them with the
 * ConstraintLayout root. A child that cannot be found stops binding with a NullPointerException
 * naming its resource.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import androidx.annotation.NonNull;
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
import android.widget.LinearLayout;
import pl.jalralin.moje.R;

public final class FragmentVoyagerParticipantsDataBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PzuButtonPrimary nextButton;

  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout participantData;

  private FragmentVoyagerParticipantsDataBinding(ConstraintLayout rootView,
      PzuButtonPrimary nextButton, RecyclerView recyclerView, @NonNull LinearLayout participantData) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.participantData = participantData;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerParticipantsDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerParticipantsDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, when requested, is done by addView, so
    // bind sees the layout root.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerParticipantsData, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerParticipantsDataBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out skips the return and leaves id at the missing view. With nextButton found but
    // no participantsRecyclerView, the message names participantsRecyclerView.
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

      // This id comes from the app's R class, unlike the two before it from ViewResources. The
      // LinearLayout type is inferred rather than cast explicitly, so a view of another class
      // still fails at this assignment.
      id = R.id.participantData;
      LinearLayout participantData = ViewBindings.findChildViewById(rootView, id);
      if (participantData == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. The cast runs only after all three lookups succeed.
      return new FragmentVoyagerParticipantsDataBinding((ConstraintLayout) rootView, nextButton,
          recyclerView, participantData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
