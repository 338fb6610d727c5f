/*
 * Binds the offer-loading activity's layout to typed fields. Both inflate overloads build the view
 * tree and pass its root to bind, which finds the app bar and the fragment container by id and
 * stores them with the root in final fields. getRoot hands back the CoordinatorLayout to set as
 * the activity's content. If a child is absent, bind throws, so no binding with a null view is
 * ever returned.
 */
package pl.jalralin.moje.feature.loadoffer.databinding;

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
 * Binding for activity_load_offer: the offer loading host.
 */
public final class ActivityLoadOfferBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PzuAppBarLayout appBarLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Private: bind is the only way to get an instance.
   */
  private ActivityLoadOfferBinding(@NonNull CoordinatorLayout rootView, @NonNull PzuAppBarLayout appBarLayout, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached, so inflate returns the layout root; the parent, if given, still
    // supplies layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_load_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadOfferBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Each failed lookup breaks out with id still holding that lookup's id; success returns inside
    // the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.appBarLayout;
      PzuAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityLoadOfferBinding((CoordinatorLayout) rootView, appBarLayout, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
