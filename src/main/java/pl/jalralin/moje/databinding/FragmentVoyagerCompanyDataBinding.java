/*
 * Binds the company data layout: a CoordinatorLayout root with a NestedScrollView, three text
 * views, two FloatingActionButtons and a primary button. bind resolves seven children by id in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first
 * absent id. Several fields are filled from ids whose names differ from the field names, so
 * renaming an id in the layout means changing the lookup here, not the field.
 */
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
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class FragmentVoyagerCompanyDataBinding implements ViewBinding {
  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final NestedScrollView companyDataScrollView;

  @NonNull
  public final TextView companyDataTextView;

  @NonNull
  public final TextView statementContentTextView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FloatingActionButton scrollToTopFab;

  @NonNull
  public final PzuButtonPrimary showContentButton;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Parameters follow bind's lookup order; the three TextView parameters can be swapped in the
   * call without a compile error, binding the wrong text views.
   */
  private FragmentVoyagerCompanyDataBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final TextView titleText,
      @NonNull final NestedScrollView companyDataScrollView, @NonNull final TextView companyDataTextView,
      @NonNull final FloatingActionButton actionButton, @NonNull final TextView statementContentTextView, @NonNull FloatingActionButton scrollToTopFab, @NonNull PzuButtonPrimary showContentButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.companyDataScrollView = companyDataScrollView;
    this.companyDataTextView = companyDataTextView;
    this.statementContentTextView = statementContentTextView;
    this.titleText = titleText;
    this.scrollToTopFab = scrollToTopFab;
    this.showContentButton = showContentButton;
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
    missingId: {
      // titleText, companyDataScrollView, companyDataTextView and statementContentTextView are
      // read from companyTitleText, companyScrollView, companyDetailText and companyFooterText, so
      // the layout must use those id names.
      id = R.id.companyTitleText;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.companyScrollView;
      final NestedScrollView companyDataScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (companyDataScrollView == null) {
        break missingId;
      }

      id = R.id.companyDetailText;
      final TextView companyDataTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyDataTextView == null) {
        break missingId;
      }

      // actionButton and scrollToTopFab use distinct ids, so they are two separate required views;
      // one FloatingActionButton cannot satisfy both.
      id = R.id.actionButton;
      final FloatingActionButton actionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.companyFooterText;
      final TextView statementContentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statementContentTextView == null) {
        break missingId;
      }

      id = R.id.scrollToTopFab;
      // No cast is written; the variable's type drives the generic inference, so a view of another
      // class under scrollToTopFab throws ClassCastException here.
      FloatingActionButton scrollToTopFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollToTopFab == null) {
        break missingId;
      }

      id = R.id.showContentButton;

      PzuButtonPrimary showContentButton = ViewBindings.findChildViewById(rootView, id);

      if (showContentButton == null) {

        break missingId;

      }


      // The root must be a CoordinatorLayout; otherwise ClassCastException is thrown here, after
      // every child lookup passed.
      return new FragmentVoyagerCompanyDataBinding((CoordinatorLayout) rootView, titleText,
          companyDataScrollView, companyDataTextView, actionButton, statementContentTextView, scrollToTopFab, showContentButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // If showContentButton is the only absent view, every earlier lookup succeeds and the message
    // ends with id/showContentButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
