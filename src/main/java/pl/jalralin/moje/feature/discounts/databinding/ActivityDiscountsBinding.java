/*
 * Keeps typed references to the views of activity_discounts so callers never look them up by id.
 * Both inflate overloads end in bind, which finds each required child once, in order, and throws
 * an exception naming the first id it cannot find. The root is cast to CoordinatorLayout, so a
 * layout with a different root type fails with ClassCastException instead.
 */
package pl.jalralin.moje.feature.discounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

/**
 * Binding for activity_discounts: the discounts host (app bar over the fragment container).
 */
public final class ActivityDiscountsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PzuAppBarLayout appBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityDiscountsBinding(@NonNull CoordinatorLayout rootView, @NonNull PzuAppBarLayout appBar, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no LayoutParams; the container that
    // later takes the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps root as the inflated view, where
    // inflating with attach true would return the parent, which bind cannot use. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountsBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      PzuAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityDiscountsBinding((CoordinatorLayout) rootView, appBar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
