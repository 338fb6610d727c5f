/*
 * Binds the distributor data layout: a CoordinatorLayout root holding a NestedScrollView, three
 * text views and two FloatingActionButtons. The inflate overloads build the tree and delegate to
 * bind. bind looks up six children by id in order and throws a NullPointerException naming the
 * first id that resolves to null. Three text fields are read from ids named differently from the
 * fields, so the mapping in bind is the only link between those layout ids and field names.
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

public final class FragmentVoyagerDistributorDataBinding implements ViewBinding {
  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final NestedScrollView distributorDataScrollView;

  @NonNull
  public final TextView commissionStatementTextView;

  @NonNull
  public final TextView paymentStatementTextView;

  @NonNull
  public final TextView attendantTextView;

  @NonNull
  public final FloatingActionButton scrollToTopFab;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Parameter order matches bind's lookups and differs from the field order; the three TextView
   * parameters share a type, so misordering them compiles and binds the wrong text.
   */
  private FragmentVoyagerDistributorDataBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final TextView attendantTextView, @NonNull final TextView paymentStatementTextView,
      @NonNull final NestedScrollView distributorDataScrollView, @NonNull final TextView commissionStatementTextView,
      @NonNull final FloatingActionButton actionButton, @NonNull FloatingActionButton scrollToTopFab) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.distributorDataScrollView = distributorDataScrollView;
    this.commissionStatementTextView = commissionStatementTextView;
    this.paymentStatementTextView = paymentStatementTextView;
    this.attendantTextView = attendantTextView;
    this.scrollToTopFab = scrollToTopFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerDistributorDataBinding inflate(@NonNull
      final LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerDistributorDataBinding inflate(@NonNull
      final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the inflated CoordinatorLayout itself reaches bind; when
    // attachToParent is true, parent must be non-null for addView.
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
    missingId: {
      // attendantTextView, paymentStatementTextView and commissionStatementTextView come from
      // distributorTitleText, distributorSubtitleText and distributorDetailText, in that order.
      id = R.id.distributorTitleText;
      final TextView attendantTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attendantTextView == null) {
        break missingId;
      }

      id = R.id.distributorSubtitleText;
      final TextView paymentStatementTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentStatementTextView == null) {
        break missingId;
      }

      id = R.id.distributorScrollView;
      final NestedScrollView distributorDataScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (distributorDataScrollView == null) {
        break missingId;
      }

      id = R.id.distributorDetailText;
      final TextView commissionStatementTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commissionStatementTextView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      final FloatingActionButton actionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.scrollToTopFab;
      // The generic return type is inferred from the variable, so a view under scrollToTopFab that
      // is not a FloatingActionButton throws ClassCastException here, not the missing-view
      // exception.
      FloatingActionButton scrollToTopFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollToTopFab == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root class fails this cast after all six
      // lookups passed.
      return new FragmentVoyagerDistributorDataBinding((CoordinatorLayout) rootView, attendantTextView,
          paymentStatementTextView, distributorDataScrollView, commissionStatementTextView, actionButton, scrollToTopFab);
    }
    // id names the view whose lookup returned null, for example
    // pl.jalralin.moje:id/distributorTitleText.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
