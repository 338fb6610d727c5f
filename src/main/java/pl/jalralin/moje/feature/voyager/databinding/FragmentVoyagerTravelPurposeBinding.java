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

/**
 * Holds the primary button and list of the travel-purpose layout. Instances come only from bind,
 * so both fields are non-null.
 */
public final class FragmentVoyagerTravelPurposeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PzuButtonPrimary primaryButton;

  public final RecyclerView recyclerView;

  private FragmentVoyagerTravelPurposeBinding(ConstraintLayout rootView,
      PzuButtonPrimary primaryButton, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerTravelPurposeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. When attachToParent is true it must be non-null, since
   * addView is called on it.
   */
  public static FragmentVoyagerTravelPurposeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerTravelPurpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerTravelPurposeBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The button is checked before the list, so if both are missing the button's id is reported.
    missingId: {
      id = ViewResources.primaryButton;
      PzuButtonPrimary primaryButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewResources.travelPurposeRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentVoyagerTravelPurposeBinding((ConstraintLayout) rootView, primaryButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
