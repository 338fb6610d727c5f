/*
 * Binds the more-information screen layout to typed view references. inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and hands the root to bind. bind looks
 * up five child views by id in a fixed order and stores them, with the root, in final fields. The
 * first view it cannot find stops binding with a NullPointerException that names that resource.
 * The root must be a CoordinatorLayout, and that cast happens only after every lookup has
 * succeeded.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import androidx.annotation.NonNull;
import resources.VoyagerLayouts;
import resources.ViewResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;

public final class FragmentVoyagerMoreInformationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and never reassigned.
   */
  private final CoordinatorLayout rootView;

  public final TextView firstTextView;

  public final NestedScrollView moreInformationScrollView;

  public final TextView regulationsTextView;

  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final FloatingActionButton scrollToTopFab;

  private FragmentVoyagerMoreInformationBinding(CoordinatorLayout rootView,
      TextView firstTextView, NestedScrollView moreInformationScrollView, TextView regulationsTextView,
      FloatingActionButton floatingActionButton, @NonNull FloatingActionButton scrollToTopFab) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.moreInformationScrollView = moreInformationScrollView;
    this.regulationsTextView = regulationsTextView;
    this.floatingActionButton = floatingActionButton;
    this.scrollToTopFab = scrollToTopFab;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerMoreInformationBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerMoreInformationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is then done by hand below, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerMoreInformation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerMoreInformationBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, skipping the return, and id
    // still holds the last id tried. For example, if the first text view is found but the scroll
    // view is not, id equals moreInformationScrollView and the message names that resource.
    missingId: {
      id = ViewResources.moreInformationFirstText;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewResources.moreInformationScrollView;
      NestedScrollView moreInformationScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (moreInformationScrollView == null) {
        break missingId;
      }

      id = ViewResources.moreInformationSecondText;
      TextView regulationsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regulationsTextView == null) {
        break missingId;
      }

      id = ViewResources.moreInformationFab;
      FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.scrollToTopFab;
      // No cast is written here because findChildViewById is generic and the type is inferred from
      // the variable. A view of another class at this id still fails, with a ClassCastException at
      // this assignment.
      FloatingActionButton scrollToTopFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollToTopFab == null) {
        break missingId;
      }

      return new FragmentVoyagerMoreInformationBinding((CoordinatorLayout) rootView,
          firstTextView, moreInformationScrollView, regulationsTextView, floatingActionButton, scrollToTopFab);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
