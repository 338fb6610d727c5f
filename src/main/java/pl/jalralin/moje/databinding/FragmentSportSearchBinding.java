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

/**
 * Binding for the search screen, whose root is a MultiListenerMotionLayout. Two fields are nested
 * bindings for included layouts rather than plain views.
 */
public final class FragmentSportSearchBinding implements ViewBinding {
  @NonNull
  private final MultiListenerMotionLayout rootView;

  @NonNull
  public final LayoutSportSearchResultSectionBinding bottomSheet;

  @NonNull
  public final FilterButton filterButton;

  @NonNull
  public final Guideline guidelineHeaderStart;

  @NonNull
  public final Guideline guidelineHeaderStop;

  @NonNull
  public final Barrier guidelineInputStop;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final MultiListenerMotionLayout motionLayout;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final LinearLayout searchButtonWrapper;

  @NonNull
  public final SearchSportInfoWindowView searchSportInfoWindowView;

  @NonNull
  public final LayoutSportSearchResultHeaderBinding topContainer;

  @NonNull
  public final WhatWhereField whatInput;

  @NonNull
  public final WhatWhereField whereInput;

  private FragmentSportSearchBinding(@NonNull MultiListenerMotionLayout rootView,
      @NonNull LayoutSportSearchResultSectionBinding bottomSheet,
      @NonNull FilterButton filterButton, @NonNull Guideline guidelineHeaderStart,
      @NonNull Guideline guidelineHeaderStop, @NonNull Barrier guidelineInputStop,
      @NonNull FragmentContainerView map, @NonNull MultiListenerMotionLayout motionLayout,
      @NonNull PzuButtonPrimary primaryButton, @NonNull LinearLayout searchButtonWrapper,
      @NonNull SearchSportInfoWindowView searchSportInfoWindowView,
      @NonNull LayoutSportSearchResultHeaderBinding topContainer,
      @NonNull WhatWhereField whatInput, @NonNull WhatWhereField whereInput) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.filterButton = filterButton;
    this.guidelineHeaderStart = guidelineHeaderStart;
    this.guidelineHeaderStop = guidelineHeaderStop;
    this.guidelineInputStop = guidelineInputStop;
    this.map = map;
    this.motionLayout = motionLayout;
    this.primaryButton = primaryButton;
    this.searchButtonWrapper = searchButtonWrapper;
    this.searchSportInfoWindowView = searchSportInfoWindowView;
    this.topContainer = topContainer;
    this.whatInput = whatInput;
    this.whereInput = whereInput;
  }

  @NonNull
  public static FragmentSportSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Attaching is done
    // explicitly, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558592, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves it holding the ID of the first missing
    // view. Views after that one are never checked.
    missingId: {
      id = 2131362193;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The included section is handed to its own binding class only after its root was found
      // here. A missing include root therefore fails with this class's message.
      LayoutSportSearchResultSectionBinding bottomSheet1 = LayoutSportSearchResultSectionBinding.bind(bottomSheet);

      id = 2131362506;
      FilterButton filterButton = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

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

      // Not looked up, because the root view is itself the motion layout. motionLayout and
      // rootView are the same object, and no missing-ID check applies to it.
      MultiListenerMotionLayout motionLayout = (MultiListenerMotionLayout) rootView;

      id = 2131363167;
      PzuButtonPrimary primaryButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131363168;
      LinearLayout searchButtonWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchButtonWrapper == null) {
        break missingId;
      }

      id = 2131363171;
      SearchSportInfoWindowView searchSportInfoWindowView =
          (SearchSportInfoWindowView) ViewBindings.findChildViewById(rootView, id);
      if (searchSportInfoWindowView == null) {
        break missingId;
      }

      id = 2131363242;
      View topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }
      // Same pattern as bottomSheet: find the include root first, then pass it to the header
      // binding.
      LayoutSportSearchResultHeaderBinding topContainer1 = LayoutSportSearchResultHeaderBinding.bind(topContainer);

      id = 2131363459;
      WhatWhereField whatInput = (WhatWhereField) ViewBindings.findChildViewById(rootView, id);
      if (whatInput == null) {
        break missingId;
      }

      id = 2131363461;
      WhatWhereField whereInput = (WhatWhereField) ViewBindings.findChildViewById(rootView, id);
      if (whereInput == null) {
        break missingId;
      }

      return new FragmentSportSearchBinding((MultiListenerMotionLayout) rootView, bottomSheet1,
          filterButton, guidelineHeaderStart, guidelineHeaderStop, guidelineInputStop, map,
          motionLayout, primaryButton, searchButtonWrapper, searchSportInfoWindowView,
          topContainer1, whatInput, whereInput);
    }
    // getResourceName turns the numeric ID into its resource name, so the message identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
