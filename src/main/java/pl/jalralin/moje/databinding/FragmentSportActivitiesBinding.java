/*
 * Binds fragment_sport_activities to typed fields for a RecyclerView, an error view, two
 * ImageCardView instances and a ProgressBar. inflate creates the tree from the layout and hands
 * the root to bind. bind looks up the five children by id in a fixed order and only then calls the
 * private constructor, so a returned binding never holds a null view. The two ImageCardView fields
 * share a type and are told apart only by the id each is looked up with.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;

public final class FragmentSportActivitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activitiesRecycleView;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final ImageCardView imageCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageCardView noActivitiesView;

  private FragmentSportActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activitiesRecycleView, @NonNull PzuErrorView errorView,
      @NonNull ImageCardView imageCard, @NonNull ProgressBar progressBar, @NonNull ImageCardView noActivitiesView) {
    this.rootView = rootView;
    this.activitiesRecycleView = activitiesRecycleView;
    this.errorView = errorView;
    this.imageCard = imageCard;
    this.progressBar = progressBar;
    this.noActivitiesView = noActivitiesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflation rather than by the inflater, and bind runs on it either
    // way. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_sport_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportActivitiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run activitiesRecycleView, errorView, imageCard, progressBar, noActivitiesView. When
    // several are absent, the exception names the earliest of these.
    missingId: {
      id = 2131362010;
      RecyclerView activitiesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (activitiesRecycleView == null) {
        break missingId;
      }

      id = 2131362487;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362867;
      ImageCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = 2131363068;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.noActivitiesView;
      ImageCardView noActivitiesView = ViewBindings.findChildViewById(rootView, id);
      if (noActivitiesView == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root cast assumes a ConstraintLayout at
      // the top of the layout.
      return new FragmentSportActivitiesBinding((ConstraintLayout) rootView, activitiesRecycleView, errorView,
          imageCard, progressBar, noActivitiesView);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
