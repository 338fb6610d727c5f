/*
 * Binds the travel purpose layout. bind resolves five children in order (next button, purpose
 * list, two LinearLayout sections and a title) and stores them with the ConstraintLayout root. The
 * last three use the app's R ids with inferred types, while the first two use ViewResources ids
 * with explicit casts. The first id not found ends binding with a NullPointerException that names
 * it.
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
import android.widget.TextView;

public final class FragmentVoyagerTravelPurposeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PzuButtonPrimary nextButton;

  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout duration;

  @NonNull
  public final TextView title;

  private FragmentVoyagerTravelPurposeBinding(ConstraintLayout rootView,
      PzuButtonPrimary nextButton, RecyclerView recyclerView, @NonNull LinearLayout content, @NonNull LinearLayout duration, @NonNull TextView title) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.content = content;
    this.duration = duration;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerTravelPurposeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerTravelPurposeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is done separately, so bind sees the
    // layout root.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerTravelPurpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerTravelPurposeBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup leaves its id in id before checking. For example, when nextButton, the list and
    // content exist but duration does not, id equals R.id.duration at the throw.
    missingId: {
      id = ViewResources.nextButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewResources.travelPurposeRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is a generic lookup with an inferred type. A view of another class at this id throws
      // ClassCastException here, not the missing-view error.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.duration;

      LinearLayout duration = ViewBindings.findChildViewById(rootView, id);

      if (duration == null) {

        break missingId;

      }


      id = R.id.title;


      TextView title = ViewBindings.findChildViewById(rootView, id);


      if (title == null) {


        break missingId;


      }



      // The root cast happens only after all five lookups succeed.
      return new FragmentVoyagerTravelPurposeBinding((ConstraintLayout) rootView, nextButton,
          recyclerView, content, duration, title);
    }
    // The message names the first missing resource. An unknown id makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
