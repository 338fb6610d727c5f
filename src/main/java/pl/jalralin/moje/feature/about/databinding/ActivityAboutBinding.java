/*
 * Typed holder for activity_about: a CoordinatorLayout root holding the custom app bar and a
 * ComposeView for the screen's content. The inflate overloads build the layout and forward the
 * root to bind. Bind finds the app bar, then the ComposeView, and throws naming the first id it
 * cannot find.
 */
package pl.jalralin.moje.feature.about.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

/**
 * Binding for activity_about: the About screen (app bar over its Compose content).
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PzuAppBarLayout appBarLayout;

  @NonNull
  public final ComposeView composeView;

  private ActivityAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull PzuAppBarLayout appBarLayout, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here because attachToRoot is false; addView then
    // attaches when asked, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // If appBarLayout is missing, the block is left before composeView is searched, so only the
    // first gap is ever reported.
    missingId: {
      id = R.id.appBarLayout;
      PzuAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException.
      return new ActivityAboutBinding((CoordinatorLayout) rootView, appBarLayout, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
