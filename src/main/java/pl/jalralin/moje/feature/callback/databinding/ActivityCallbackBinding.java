/*
 * Builds a typed holder for the callback activity's views. inflate creates the layout and passes
 * its root to bind. bind looks up each required child by id and, if one is absent, throws with
 * that id's resource name. The root is stored both as the root and as coordinatorLayout, so those
 * two fields always point to one view.
 */
package pl.jalralin.moje.feature.callback.databinding;

import callbackres.CallbackIdRes;
import callbackres.CallbackLayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCallbackBinding implements ViewBinding {
  private final CoordinatorLayout root;
  public final PzuAppBarLayout toolbarLayout;
  public final CoordinatorLayout coordinatorLayout;
  public final FragmentContainerView fragmentContainer;

  private ActivityCallbackBinding(CoordinatorLayout root,
      PzuAppBarLayout toolbarLayout, CoordinatorLayout coordinatorLayout,
      FragmentContainerView fragmentContainer) {
    this.root = root;
    this.toolbarLayout = toolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ActivityCallbackBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityCallbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the root's layout params, but
    // returns the inflated root instead of parent. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(CallbackLayoutRes.activity_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCallbackBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = CallbackIdRes.toolbarLayout;
      PzuAppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is another type throws
      // ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = CallbackIdRes.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityCallbackBinding((CoordinatorLayout) rootView, toolbarLayout, coordinatorLayout,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
