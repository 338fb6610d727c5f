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

/**
 * Holds the root and four child views of fragment_sport_activities. bind sets each field once, and
 * none is null.
 */
public final class FragmentSportActivitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final ImageCardView imageCard;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentSportActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull PzuErrorView errorView,
      @NonNull ImageCardView imageCard, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.list = list;
    this.errorView = errorView;
    this.imageCard = imageCard;
    this.progressBar = progressBar;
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
    // Inflation never attaches by itself. The parent only supplies layout params, and adding
    // happens below.
    View root = inflater.inflate(R.layout.fragment_sport_activities, parent, false);
    // Passing true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportActivitiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order. When several views are missing, only the first one reached here
      // is reported.
      id = 2131362010;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSportActivitiesBinding((ConstraintLayout) rootView, list, errorView,
          imageCard, progressBar);
    }
    // Turns the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
