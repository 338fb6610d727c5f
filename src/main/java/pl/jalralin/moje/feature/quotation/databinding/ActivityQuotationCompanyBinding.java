/*
 * Typed view binding for the quotation company screen. inflate loads the layout, then bind finds
 * the app bar and the Compose view by id under a CoordinatorLayout root and wraps them, with the
 * root, in one object. Both inflate overloads end in bind, so a layout missing either child fails
 * the same way: a NullPointerException naming the missing id's resource. The root is held twice,
 * as the private rootView returned by getRoot and as the public coordinatorLayout field.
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

public final class ActivityQuotationCompanyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PzuAppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ComposeView composeView;

  private ActivityQuotationCompanyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PzuAppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuotationCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuotationCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params and the view is
    // added afterwards on request. Passing attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(QuotationLayoutIds.ACTIVITY_QUOTATION_COMPANY, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuotationCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding the id it searched
    // for, so the message below names the first missing view. The app bar is looked up before the
    // Compose view.
    missingId: {
      id = QuotationViewIds.COMPANY_APP_BAR_LAYOUT;
      PzuAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout; any other root type makes this cast throw
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = QuotationViewIds.COMPOSE_VIEW;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ActivityQuotationCompanyBinding((CoordinatorLayout) rootView, appBarLayout,
          coordinatorLayout, composeView);
    }
    // If the app bar is found but the Compose view is not, id is still
    // QuotationViewIds.COMPOSE_VIEW here, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
