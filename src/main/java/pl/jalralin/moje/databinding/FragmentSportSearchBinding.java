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
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.R;

/**
 * Binding for the search screen, whose root is a MultiListenerMotionLayout. Two fields are nested
 * bindings for included layouts rather than plain views.
 */
public final class FragmentSportSearchBinding implements ViewBinding {
  @NonNull
  private final MultiListenerMotionLayout rootView;

  @NonNull
  public final LayoutSportSearchResultSectionBinding resultHeader;

  @NonNull
  public final FilterButton panelLayout;

  @NonNull
  public final Guideline resultItemLayout;

  @NonNull
  public final Guideline guidelineHeaderStop;

  @NonNull
  public final Barrier guidelineInputStop;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final MultiListenerMotionLayout motionLayout;

  @NonNull
  public final PzuButtonPrimary filterSearchButton;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final SearchSportInfoWindowView wellaVoView;

  @NonNull
  public final LayoutSportSearchResultHeaderBinding searchResultHeader;

  @NonNull
  public final WhatWhereField whatInput;

  @NonNull
  public final WhatWhereField whereInput;

  @NonNull
  public final PzuEditText locationField;

  @NonNull
  public final PzuButtonPrimary searchButton;

  @NonNull
  public final PzuEditText whatField;

  @NonNull
  public final PzuEditText whereField;

  @Override
  @NonNull
  public MultiListenerMotionLayout getRoot() {
    return rootView;
  }

  private FragmentSportSearchBinding(@NonNull MultiListenerMotionLayout rootView,
      @NonNull LayoutSportSearchResultSectionBinding resultHeader,
      @NonNull FilterButton panelLayout, @NonNull Guideline resultItemLayout,
      @NonNull Guideline guidelineHeaderStop, @NonNull Barrier guidelineInputStop,
      @NonNull FragmentContainerView map, @NonNull MultiListenerMotionLayout motionLayout,
      @NonNull PzuButtonPrimary filterSearchButton, @NonNull LinearLayout bottomContainer,
      @NonNull SearchSportInfoWindowView wellaVoView,
      @NonNull LayoutSportSearchResultHeaderBinding searchResultHeader,
      @NonNull WhatWhereField whatInput, @NonNull WhatWhereField whereInput, @NonNull PzuEditText locationField, @NonNull PzuButtonPrimary searchButton, @NonNull PzuEditText whatField, @NonNull PzuEditText whereField) {
    this.rootView = rootView;
    this.resultHeader = resultHeader;
    this.panelLayout = panelLayout;
    this.resultItemLayout = resultItemLayout;
    this.guidelineHeaderStop = guidelineHeaderStop;
    this.guidelineInputStop = guidelineInputStop;
    this.map = map;
    this.motionLayout = motionLayout;
    this.filterSearchButton = filterSearchButton;
    this.bottomContainer = bottomContainer;
    this.wellaVoView = wellaVoView;
    this.searchResultHeader = searchResultHeader;
    this.whatInput = whatInput;
    this.whereInput = whereInput;
    this.locationField = locationField;
    this.searchButton = searchButton;
    this.whatField = whatField;
    this.whereField = whereField;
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
      View resultHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultHeader == null) {
        break missingId;
      }
      // The included section is handed to its own binding class only after its root was found
      // here. A missing include root therefore fails with this class's message.
      LayoutSportSearchResultSectionBinding bottomSheet1 = LayoutSportSearchResultSectionBinding.bind(resultHeader);

      id = 2131362506;
      FilterButton panelLayout = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = 2131362561;
      Guideline resultItemLayout = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (resultItemLayout == null) {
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
      PzuButtonPrimary filterSearchButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (filterSearchButton == null) {
        break missingId;
      }

      id = 2131363168;
      LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = 2131363171;
      SearchSportInfoWindowView wellaVoView =
          (SearchSportInfoWindowView) ViewBindings.findChildViewById(rootView, id);
      if (wellaVoView == null) {
        break missingId;
      }

      id = 2131363242;
      View searchResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchResultHeader == null) {
        break missingId;
      }
      // Same pattern as resultHeader: find the include root first, then pass it to the header
      // binding.
      LayoutSportSearchResultHeaderBinding topContainer1 = LayoutSportSearchResultHeaderBinding.bind(searchResultHeader);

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

      id = R.id.locationField;

      PzuEditText locationField = ViewBindings.findChildViewById(rootView, id);

      if (locationField == null) {

        break missingId;

      }


      id = R.id.searchButton;


      PzuButtonPrimary searchButton = ViewBindings.findChildViewById(rootView, id);


      if (searchButton == null) {


        break missingId;


      }



      id = R.id.whatField;



      PzuEditText whatField = ViewBindings.findChildViewById(rootView, id);



      if (whatField == null) {



        break missingId;



      }




      id = R.id.whereField;




      PzuEditText whereField = ViewBindings.findChildViewById(rootView, id);




      if (whereField == null) {




        break missingId;




      }





      return new FragmentSportSearchBinding((MultiListenerMotionLayout) rootView, bottomSheet1,
          panelLayout, resultItemLayout, guidelineHeaderStop, guidelineInputStop, map,
          motionLayout, filterSearchButton, bottomContainer, wellaVoView,
          topContainer1, whatInput, whereInput, locationField, searchButton, whatField, whereField);
    }
    // getResourceName turns the numeric ID into its resource name, so the message identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
