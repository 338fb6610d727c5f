/*
 * Holds typed references to the licenses screen: its CoordinatorLayout root, a ComposeView for
 * content and an app bar. Both inflate overloads end in bind. bind looks up the two children by
 * ids from ViewIds and throws naming the first one missing. Otherwise it builds the instance,
 * passing the root both as rootView and as contentCoordinator.
 */
package pl.jalralin.moje.feature.licenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.id.ButtonIds;
import app.res.id.ViewIds;

import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLicensesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeContent;

  @NonNull
  public final PzuAppBarLayout appBar;

  /**
   * Not looked up: bind fills it with the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  private ActivityLicensesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeContent, @NonNull PzuAppBarLayout appBar,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.composeContent = composeContent;
    this.appBar = appBar;
    this.contentCoordinator = contentCoordinator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout resource held in ButtonIds.activity_licenses, not an id from ViewIds;
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(ButtonIds.activity_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicensesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.composeContent;
      // A view of another class under this id throws ClassCastException here instead of reaching
      // the missing-view error.
      ComposeView composeContent = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeContent == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      PzuAppBarLayout appBar = (PzuAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root's class is unchecked until here: a root that is not a CoordinatorLayout passes
      // both lookups and fails on this cast.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
      return new ActivityLicensesBinding(contentCoordinator, composeContent, appBar,
          contentCoordinator);
    }
    // If both children are missing, only composeContent is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
