/*
 * Holds typed references to the unavailability activity layout, whose root is a CoordinatorLayout
 * containing an app bar and a fragment container. inflate builds the tree detached, optionally
 * adds it to the parent, and hands it to bind. bind finds each required child by id and throws if
 * one is absent. The root object fills both rootView and coordinatorLayout.
 */
package pl.jalralin.moje.feature.unavailability.databinding;

import unavailabilityresources.UnavailabilityIds;
import unavailabilityresources.UnavailabilityLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUnavailabilityBinding implements ViewBinding {
  /**
   * This is the same object as coordinatorLayout. It is exposed through getRoot with the narrower
   * CoordinatorLayout type.
   */
  private final CoordinatorLayout rootView;

  public final PzuAppBarLayout appBar;

  public final CoordinatorLayout coordinatorLayout;

  public final FragmentContainerView fragmentContainer;

  private ActivityUnavailabilityBinding(CoordinatorLayout rootView,
      PzuAppBarLayout appBar, CoordinatorLayout coordinatorLayout,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityUnavailabilityBinding inflate(LayoutInflater inflater) {
    // With no parent and no attaching, the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  public static ActivityUnavailabilityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. Attaching happens through addView, which throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(UnavailabilityLayouts.activityUnavailability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityUnavailabilityBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = UnavailabilityIds.appBar;
      PzuAppBarLayout appBar = (PzuAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast comes after the app bar check. A root that is not a CoordinatorLayout throws
      // ClassCastException here rather than the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = UnavailabilityIds.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityUnavailabilityBinding(coordinatorLayout, appBar,
          coordinatorLayout, fragmentContainer);
    }
    // id holds the lookup that failed. For example, if the app bar is found but the container is
    // not, it is the fragmentContainer id. getResourceName turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
