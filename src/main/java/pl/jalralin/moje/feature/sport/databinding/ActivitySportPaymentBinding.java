/*
 * Holds typed references to the views of the activity_sport_payment layout, whose root is a
 * CoordinatorLayout. inflate builds the layout and passes its root to bind. bind finds each
 * required child by id and either returns a filled binding or throws, naming the first missing id.
 * The fields are final and set once in the private constructor, so a binding can only be obtained
 * through inflate or bind.
 */
package pl.jalralin.moje.feature.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

import res.Id;
import res.Layout;

public final class ActivitySportPaymentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PzuAppBarLayout appBar;

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivitySportPaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PzuAppBarLayout appBar, @NonNull CoordinatorLayout coordinator,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so that bind runs on it, and addView attaches it
    // afterwards only when asked. parent must be non-null when attachToParent is true, or the
    // addView call fails.
    View root = inflater.inflate(Layout.activity_sport_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = Id.appBar;
      PzuAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself serves as coordinator, so it needs no lookup and cannot be missing. The
      // cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = Id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivitySportPaymentBinding((CoordinatorLayout) rootView, appBar, coordinator,
          fragmentContainer);
    }
    // id still holds the last value checked, which is the one not found. For example, if appBar
    // was found but the container was not, this resolves Id.fragmentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
