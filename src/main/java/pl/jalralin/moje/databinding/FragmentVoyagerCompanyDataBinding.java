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
 * Holds the company data views under a CoordinatorLayout root. bind returns only when all five are
 * found.
 */
public final class FragmentVoyagerCompanyDataBinding implements ViewBinding {
  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Parameters follow the lookup order in bind rather than the field order. The three TextViews
   * share a type, so misplacing one still compiles.
   */
  private FragmentVoyagerCompanyDataBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final TextView titleText,
      @NonNull final NestedScrollView contentScrollView, @NonNull final TextView detailText,
      @NonNull final FloatingActionButton actionButton, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentScrollView = contentScrollView;
    this.detailText = detailText;
    this.footerText = footerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerCompanyDataBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerCompanyDataBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent provides layout params only. attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_voyager_company_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerCompanyDataBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Only the first missing view is reported, because the block exits on the first null lookup.
    missingId: {
      id = R.id.companyTitleText;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.companyScrollView;
      final NestedScrollView contentScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.companyDetailText;
      final TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // actionButton uses a shared id, unlike the company-prefixed ids around it, so it must keep
      // that exact id in this layout.
      id = R.id.actionButton;
      final FloatingActionButton actionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.companyFooterText;
      final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The layout root must be a CoordinatorLayout, or this cast throws.
      return new FragmentVoyagerCompanyDataBinding((CoordinatorLayout) rootView, titleText,
          contentScrollView, detailText, actionButton, footerText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
