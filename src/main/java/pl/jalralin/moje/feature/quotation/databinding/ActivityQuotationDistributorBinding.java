/*
 * Typed view binding for the quotation distributor screen, built in the same way as the company
 * screen binding. inflate loads ACTIVITY_QUOTATION_DISTRIBUTOR, and bind finds the Compose view
 * and then the distributor app bar under a CoordinatorLayout root. bind fails with a
 * NullPointerException naming the first child it cannot find. The root is returned by getRoot and
 * also exposed as coordinatorLayout.
 */
package pl.jalralin.moje.feature.quotation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import quotation.QuotationLayoutIds;
import quotation.QuotationViewIds;

import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityQuotationDistributorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final PzuAppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private ActivityQuotationDistributorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull PzuAppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuotationDistributorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuotationDistributorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added to the parent only if asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(QuotationLayoutIds.ACTIVITY_QUOTATION_DISTRIBUTOR, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuotationDistributorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: the Compose view first, then DISTRIBUTOR_APP_BAR_LAYOUT. A break
    // leaves id on the view that was not found.
    missingId: {
      id = QuotationViewIds.COMPOSE_VIEW;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = QuotationViewIds.DISTRIBUTOR_APP_BAR_LAYOUT;
      PzuAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a CoordinatorLayout; another root type throws
      // ClassCastException before the constructor runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new ActivityQuotationDistributorBinding((CoordinatorLayout) rootView, composeView,
          appBarLayout, coordinatorLayout);
    }
    // With both children missing, id is still COMPOSE_VIEW, because the first break happens before
    // id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
