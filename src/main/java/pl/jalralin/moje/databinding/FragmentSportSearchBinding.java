/*
 * Binds a layout whose root is a MultiListenerMotionLayout, exposing its fields, buttons,
 * guidelines, map container and info window view, plus two nested bindings for included sections.
 * inflate creates the view tree and passes its root to bind. bind looks up each child by ID in
 * order and builds each nested binding from an included root as soon as that root is found. It
 * stops at the first missing ID with an exception naming it. The root object is stored twice, as
 * rootView and panelLayout, so both fields refer to one view.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import pl.jalralin.moje.sport.views.search.map.SearchSportInfoWindowView;
import pl.jalralin.moje.sport.views.search.whatwhere.WhatWhereField;
import pl.jalralin.moje.sport.views.utils.FilterButton;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.motionlayout.MultiListenerMotionLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSportSearchBinding implements ViewBinding {
  @NonNull
  private final MultiListenerMotionLayout rootView;

  /**
   * Built from the include root found under bottomContainer's ID. Its own inner views are bound by
   * the nested binding, not by this class.
   */
  @NonNull
  public final LayoutSportSearchResultSectionBinding bottomContainer;

  @NonNull
  public final FilterButton filterSearchButton;

  @NonNull
  public final Guideline guidelineHeaderStart;

  @NonNull
  public final Guideline guidelineHeaderStop;

  @NonNull
  public final Barrier guidelineInputStop;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final MultiListenerMotionLayout panelLayout;

  @NonNull
  public final PzuButtonPrimary searchButton;

  @NonNull
  public final LinearLayout searchButtonWrapper;

  @NonNull
  public final SearchSportInfoWindowView wellaVoView;

  @NonNull
  public final LayoutSportSearchResultHeaderBinding resultHeader;

  @NonNull
  public final WhatWhereField whatField;

  @NonNull
  public final WhatWhereField locationField;

  @Override
  @NonNull
  public MultiListenerMotionLayout getRoot() {
    return rootView;
  }

  private FragmentSportSearchBinding(@NonNull MultiListenerMotionLayout rootView,
      @NonNull LayoutSportSearchResultSectionBinding bottomContainer,
      @NonNull FilterButton filterSearchButton, @NonNull Guideline guidelineHeaderStart,
      @NonNull Guideline guidelineHeaderStop, @NonNull Barrier guidelineInputStop,
      @NonNull FragmentContainerView map, @NonNull MultiListenerMotionLayout panelLayout,
      @NonNull PzuButtonPrimary searchButton, @NonNull LinearLayout searchButtonWrapper,
      @NonNull SearchSportInfoWindowView wellaVoView,
      @NonNull LayoutSportSearchResultHeaderBinding resultHeader,
      @NonNull WhatWhereField whatField, @NonNull WhatWhereField locationField) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.filterSearchButton = filterSearchButton;
    this.guidelineHeaderStart = guidelineHeaderStart;
    this.guidelineHeaderStop = guidelineHeaderStop;
    this.guidelineInputStop = guidelineInputStop;
    this.map = map;
    this.panelLayout = panelLayout;
    this.searchButton = searchButton;
    this.searchButtonWrapper = searchButtonWrapper;
    this.wellaVoView = wellaVoView;
    this.resultHeader = resultHeader;
    this.whatField = whatField;
    this.locationField = locationField;
  }

  @NonNull
  public static FragmentSportSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, yet the root is attached only by the
    // addView below. That happens only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(2131558592, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportSearchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a check fails it still holds that ID, which the
    // code after the block turns into a resource name for the exception.
    int id;
    missingId: {
      id = 2131362193;
      View bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the bottom section throws from the
      // nested bind before any later ID in this method, such as filterSearchButton's, is checked.
      LayoutSportSearchResultSectionBinding bottomSheet1 = LayoutSportSearchResultSectionBinding.bind(bottomContainer);

      id = 2131362506;
      FilterButton filterSearchButton = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filterSearchButton == null) {
        break missingId;
      }

      // Guideline and Barrier are ConstraintLayout helper views that position other views. They
      // are still required here, so a layout without them fails to bind.
      id = 2131362561;
      Guideline guidelineHeaderStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeaderStart == null) {
        break missingId;
      }

      id = 2131362562;
      Guideline guidelineHeaderStop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeaderStop == null) {
        break missingId;
      }

      id = 2131362566;
      Barrier guidelineInputStop = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (guidelineInputStop == null) {
        break missingId;
      }

      id = 2131362719;
      FragmentContainerView map = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // Not looked up, because the root view is itself the motion layout. panelLayout and
      // rootView are the same object, and no missing-ID check applies to it.
      MultiListenerMotionLayout panelLayout = (MultiListenerMotionLayout) rootView;

      id = 2131363167;
      PzuButtonPrimary searchButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = 2131363168;
      LinearLayout searchButtonWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchButtonWrapper == null) {
        break missingId;
      }

      // Found like any other child and cast straight to its custom type. A view of another class
      // at this ID would fail with ClassCastException rather than with the missing-view exception.
      id = 2131363171;
      SearchSportInfoWindowView wellaVoView =
          (SearchSportInfoWindowView) ViewBindings.findChildViewById(rootView, id);
      if (wellaVoView == null) {
        break missingId;
      }

      id = 2131363242;
      View resultHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultHeader == null) {
        break missingId;
      }
      // Same pattern as bottomContainer: find the include root first, then pass it to the header
      // binding.
      LayoutSportSearchResultHeaderBinding topContainer1 = LayoutSportSearchResultHeaderBinding.bind(resultHeader);

      id = 2131363459;
      WhatWhereField whatField = (WhatWhereField) ViewBindings.findChildViewById(rootView, id);
      if (whatField == null) {
        break missingId;
      }

      // whatField and locationField share the WhatWhereField type and differ only by ID, so
      // swapping the two IDs would swap which view each name refers to, with no error.
      id = 2131363461;
      WhatWhereField locationField = (WhatWhereField) ViewBindings.findChildViewById(rootView, id);
      if (locationField == null) {
        break missingId;
      }

      // Argument order matters because several parameters share a type. The two Guidelines and the
      // two WhatWhereFields would be silently swapped if passed out of order.
      return new FragmentSportSearchBinding((MultiListenerMotionLayout) rootView, bottomSheet1,
          filterSearchButton, guidelineHeaderStart, guidelineHeaderStop, guidelineInputStop, map,
          panelLayout, searchButton, searchButtonWrapper, wellaVoView,
          topContainer1, whatField, locationField);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
