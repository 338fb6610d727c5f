/*
 * Inflates or wraps the home host layout and keeps its root and three required children as final
 * fields. Both inflate overloads end in bind, which looks each id up under the given root and
 * returns a binding only when all three are found; otherwise it throws and names the first absent
 * id.
 */
package pl.jalralin.moje.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

/**
 * Binding for activity_pzu_home: the home host (app bar, navigation host, snackbar anchor).
 */
public final class ActivityPzuHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout homeCoordinatorLayout;

  @NonNull
  public final PzuAppBarLayout toolbarView;

  @NonNull
  public final FragmentContainerView navHostContainer;

  private ActivityPzuHomeBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout homeCoordinatorLayout, @NonNull PzuAppBarLayout toolbarView, @NonNull FragmentContainerView navHostContainer) {
    this.rootView = rootView;
    this.homeCoordinatorLayout = homeCoordinatorLayout;
    this.toolbarView = toolbarView;
    this.navHostContainer = navHostContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPzuHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPzuHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; the root is added to the parent afterwards only when
    // attachToParent is set, so bind receives the same view either way.
    View root = inflater.inflate(R.layout.activity_pzu_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPzuHomeBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // id is set before each lookup, so after any break it still holds the id that was not found.
    missingId: {
      id = R.id.homeCoordinatorLayout;
      CoordinatorLayout homeCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      PzuAppBarLayout toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.navHostContainer;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so a root view that is not a FrameLayout fails here with
      // a ClassCastException.
      return new ActivityPzuHomeBinding((FrameLayout) rootView, homeCoordinatorLayout, toolbarView, navHostContainer);
    }
    // getResourceName returns the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
