/*
 * Binds the travel date layout. inflate creates the tree from the layout resource, and bind
 * resolves a RecyclerView and the next button beneath the ConstraintLayout root. The list is
 * looked up first, so when both views are missing the error names travelDateRecyclerView.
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

public final class FragmentVoyagerTravelDateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final PzuButtonPrimary nextButton;

  private FragmentVoyagerTravelDateBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      PzuButtonPrimary nextButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.nextButton = nextButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerTravelDateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerTravelDateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching happens through addView, so bind gets the
    // layout's own root.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerTravelDate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerTravelDateBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // break leaves id at the failing lookup and jumps to the throw, so the message names the first
    // absent view.
    missingId: {
      id = ViewResources.travelDateRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResources.nextButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a wrong root type throws ClassCastException only
      // once both children exist.
      return new FragmentVoyagerTravelDateBinding((ConstraintLayout) rootView, recyclerView,
          nextButton);
    }
    // The message carries the resource name of the missing id. An unknown id makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
