/*
 * Gives typed access to the voyager activity layout: a CoordinatorLayout root with an app bar and
 * a fragment container inside it. inflate creates the view tree without attaching it, adds it to
 * parent on request, and passes it to bind. bind resolves both children by id and throws a
 * NullPointerException naming the first one missing.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPzuVoyagerBinding implements ViewBinding {
  /**
   * getRoot returns this typed as CoordinatorLayout, narrowing the View type declared by
   * ViewBinding.
   */
  private final CoordinatorLayout rootView;

  public final PzuAppBarLayout appBar;

  public final CoordinatorLayout voyagerCoordinatorLayout;

  public final FragmentContainerView fragmentContainer;

  private ActivityPzuVoyagerBinding(CoordinatorLayout rootView,
      PzuAppBarLayout appBar, CoordinatorLayout voyagerCoordinatorLayout,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.voyagerCoordinatorLayout = voyagerCoordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityPzuVoyagerBinding inflate(LayoutInflater inflater) {
    // The root is left without a parent. The caller adds it to a container, for example by passing
    // it to setContentView.
    return inflate(inflater, null, false);
  }

  public static ActivityPzuVoyagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root instead of parent. An
    // attachToParent of true with a null parent fails in addView.
    View root = inflater.inflate(VoyagerLayouts.activityPzuVoyager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPzuVoyagerBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewResources.appBar;
      PzuAppBarLayout appBar = (PzuAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This cast is reached only after the app bar is found. A root of another type throws
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout voyagerCoordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewResources.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The same CoordinatorLayout fills both rootView and voyagerCoordinatorLayout.
      return new ActivityPzuVoyagerBinding(voyagerCoordinatorLayout, appBar, voyagerCoordinatorLayout,
          fragmentContainer);
    }
    // id still holds the last lookup tried, which is the one that failed. Its resource name is put
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
