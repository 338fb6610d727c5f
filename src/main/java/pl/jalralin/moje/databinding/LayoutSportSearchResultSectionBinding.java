/*
 * Binds layout_sport_search_result_section, a MotionLayout root holding an icon, a ComposeView, a
 * title TextView and a FrameLayout toggle. bind finds the children by id, casts the root partway
 * through and throws on the first child it cannot find. Every inflate overload routes through
 * bind.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for layout_sport_search_result_section. The MotionLayout root is exposed a second
 * time as itemList.
 */
public final class LayoutSportSearchResultSectionBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView expandButton;

  /**
   * Same object as rootView, so changes made through either field act on the one MotionLayout.
   */
  @NonNull
  public final MotionLayout itemList;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView textShowMoreResultList;

  @NonNull
  public final FrameLayout toggleShowMoreSportSearchResult;

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  private LayoutSportSearchResultSectionBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView expandButton, @NonNull MotionLayout itemList,
      @NonNull ComposeView composeView, @NonNull TextView textShowMoreResultList,
      @NonNull FrameLayout toggleShowMoreSportSearchResult) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.itemList = itemList;
    this.composeView = composeView;
    this.textShowMoreResultList = textShowMoreResultList;
    this.toggleShowMoreSportSearchResult = toggleShowMoreSportSearchResult;
  }

  @NonNull
  public static LayoutSportSearchResultSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the MotionLayout itself, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.layout_sport_search_result_section, parent, false);
    // Passing true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportSearchResultSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Field names differ from the ids: expandButton comes from sectionIcon and textShowMoreResultList from
      // sectionTitle.
      id = R.id.sectionIcon;
      // A view with this id but a different type throws ClassCastException instead of the
      // missing-id error.
      ImageView expandButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      // itemList is the root itself and needs no missing-id check. A non-MotionLayout root
      // throws ClassCastException here, before the later lookups.
      MotionLayout itemList = (MotionLayout) rootView;

      // Lookup order decides which id the error reports. If composeView and sectionTitle are both
      // absent, only composeView is named.
      id = R.id.composeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView textShowMoreResultList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textShowMoreResultList == null) {
        break missingId;
      }

      id = R.id.toggleShowMoreSportSearchResult;
      // The toggle must be a FrameLayout; any other type with this id fails the cast.
      FrameLayout toggleShowMoreSportSearchResult = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toggleShowMoreSportSearchResult == null) {
        break missingId;
      }

      // The root cast already succeeded for itemList, so this cast cannot throw.
      return new LayoutSportSearchResultSectionBinding((MotionLayout) rootView, expandButton,
          itemList, composeView, textShowMoreResultList, toggleShowMoreSportSearchResult);
    }
    // id is the last one tried before the break, so it names the single child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSportSearchResultSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
