/*
 * Binds the dialog_visit_filter_bottom_sheet layout, a ConstraintLayout root whose children
 * include two text views, two image views, a Space, a Lottie animation view, a RecyclerView, a
 * button and an included no-search-results section. bind finds each by numeric id in a fixed
 * order. The included section is found as a plain View and then wrapped by
 * ViewNoSearchResultsBinding.bind, so its field holds a nested binding rather than a view. The
 * first lookup that returns null aborts the whole bind with an exception naming that id, so a
 * caller gets either every reference or none.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class DialogVisitFilterBottomSheetBinding implements ViewBinding {
  @NonNull
  public final PzuButtonPrimary button;

  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * noSearchResultsBinding is a nested binding built from the child view bind finds; the views
   * inside that section are reached through its own fields.
   */
  @NonNull
  public final ViewNoSearchResultsBinding noSearchResultsBinding;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * space is required like any other child, so removing it from the layout makes bind fail even
   * though it draws nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Parameters follow the order of bind's lookups, not the order of the fields.
   */
  private DialogVisitFilterBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewFirst, @NonNull ViewNoSearchResultsBinding noSearchResultsBinding,
      @NonNull Space space, @NonNull ImageView imageViewFirst, @NonNull ImageView imageViewSecond,
      @NonNull TextView textViewSecond, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull RecyclerView recyclerView, @NonNull PzuButtonPrimary button) {
    this.rootView = rootView;
    this.textViewFirst = textViewFirst;
    this.noSearchResultsBinding = noSearchResultsBinding;
    this.space = space;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.textViewSecond = textViewSecond;
    this.lottieAnimationView = lottieAnimationView;
    this.recyclerView = recyclerView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVisitFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVisitFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_visit_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVisitFilterBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // One labeled block covers all nine lookups; breaking out of it leads to the shared throw,
    // which reads whatever id was last assigned.
    missingId: {
      id = 2131362183;
      TextView textViewFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = 2131362390;
      // The result is kept as a View instead of being cast, because it is only handed to the
      // nested bind below.
      View noSearchResultsCL = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsCL == null) {
        break missingId;
      }
      // The null check above runs first, so the nested bind is only reached with a view that was
      // found; if the nested bind throws, that exception leaves this method directly rather than
      // through the missingId path.
      ViewNoSearchResultsBinding noSearchResultsBinding = ViewNoSearchResultsBinding.bind(noSearchResultsCL);

      // id is reassigned only after the nested bind returns, so a failure in the next lookup
      // reports its own id.
      id = 2131362391;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131362496;
      ImageView imageViewFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = 2131362562;
      ImageView imageViewSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = 2131362565;
      TextView textViewSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSecond == null) {
        break missingId;
      }

      id = 2131362610;
      // The cast requires the view with this id to be a LottieAnimationView from the Lottie
      // library.
      LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = 2131363020;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363140;
      PzuButtonPrimary button = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Ten arguments in lookup order; swapping the two ImageViews or the two TextViews would
      // still compile, so position is the only guard.
      return new DialogVisitFilterBottomSheetBinding((ConstraintLayout) rootView, textViewFirst,
          noSearchResultsBinding, space, imageViewFirst, imageViewSecond, textViewSecond,
          lottieAnimationView, recyclerView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
