/*
 * Binds layout_sport_search_result_header: a filter button, an icon and a query TextView under a
 * ConstraintLayout root. Every inflate path passes the freshly inflated view to bind. bind finds
 * the children in a fixed order and stops at the first one that is missing, so no binding is ever
 * built with a null field.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;
import pl.jalralin.moje.sport.views.utils.FilterButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for layout_sport_search_result_header. Its ConstraintLayout root is also exposed as
 * the sportSearchResultEditQuery field.
 */
public final class LayoutSportSearchResultHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterButton filterSearchResultEditQuery;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout sportSearchResultEditQuery;

  @NonNull
  public final TextView queryField;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private LayoutSportSearchResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterButton filterSearchResultEditQuery, @NonNull ImageView iconView,
      @NonNull ConstraintLayout sportSearchResultEditQuery, @NonNull TextView queryField) {
    this.rootView = rootView;
    this.filterSearchResultEditQuery = filterSearchResultEditQuery;
    this.iconView = iconView;
    this.sportSearchResultEditQuery = sportSearchResultEditQuery;
    this.queryField = queryField;
  }

  @NonNull
  public static LayoutSportSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the binding's root is the header itself; a parent, when given, is used
    // only for layout params.
    View root = inflater.inflate(R.layout.layout_sport_search_result_header, parent, false);
    // With true and a null parent, calling addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportSearchResultHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order: filter button, icon, query field. The first null skips the
      // rest, so if both iconView and queryField are absent, only iconView is named.
      id = R.id.filterSearchResultEditQuery;
      // A view with this id but a different type fails the cast with ClassCastException, not with
      // the missing-id error.
      FilterButton filterSearchResultEditQuery = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filterSearchResultEditQuery == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // sportSearchResultEditQuery is the root itself, not a child lookup, so it always equals rootView and can
      // never be missing. A root of another type fails this cast with ClassCastException.
      ConstraintLayout sportSearchResultEditQuery = (ConstraintLayout) rootView;

      id = R.id.queryField;
      TextView queryField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (queryField == null) {
        break missingId;
      }

      // This is the same cast already done for sportSearchResultEditQuery, so it cannot fail at
      // this point.
      return new LayoutSportSearchResultHeaderBinding((ConstraintLayout) rootView, filterSearchResultEditQuery,
          iconView, sportSearchResultEditQuery, queryField);
    }
    // getResourceName turns the failed int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSportSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }
}
