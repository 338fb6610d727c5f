package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

/**
 * Holds the distributor data views under a CoordinatorLayout root. bind throws unless all five
 * views are found.
 */
public final class FragmentVoyagerDistributorDataBinding implements ViewBinding {
  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Parameters are matched by position in the lookup order, not the field order. Three TextViews
   * share a type, so a swap still compiles but binds the wrong fields.
   */
  private FragmentVoyagerDistributorDataBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final NestedScrollView contentScrollView, @NonNull final TextView detailText,
      @NonNull final FloatingActionButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentScrollView = contentScrollView;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerDistributorDataBinding inflate(@NonNull
      final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerDistributorDataBinding inflate(@NonNull
      final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, parent must be non-null
    // for addView.
    final View root = inflater.inflate(R.layout.fragment_voyager_distributor_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerDistributorDataBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null, so changing their order changes which missing id is
    // reported.
    missingId: {
      id = R.id.distributorTitleText;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.distributorSubtitleText;
      final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.distributorScrollView;
      final NestedScrollView contentScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.distributorDetailText;
      final TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // actionButton is found under the shared actionButton id, not a distributor-prefixed one.
      id = R.id.actionButton;
      final FloatingActionButton actionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException.
      return new FragmentVoyagerDistributorDataBinding((CoordinatorLayout) rootView, titleText,
          subtitleText, contentScrollView, detailText, actionButton);
    }
    // id names the view whose lookup returned null, for example
    // pl.jalralin.moje:id/distributorTitleText.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
