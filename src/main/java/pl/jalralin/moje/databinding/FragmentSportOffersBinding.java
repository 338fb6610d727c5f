/*
 * Holds direct references to the views of one inflated layout so callers need no per-view lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind finds each
 * required child by ID in a fixed order and returns a holder whose fields never change, or throws
 * an exception naming the first ID it could not find. The root must be a ConstraintLayout, since
 * bind casts it.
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

import pl.jalralin.moje.ui.standard.error.PzuErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;

public final class FragmentSportOffersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final RecyclerView offersRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PzuErrorView stateView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentSportOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull PzuErrorView errorView, @NonNull RecyclerView offersRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull PzuErrorView stateView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.offersRecyclerView = offersRecyclerView;
    this.progressBar = progressBar;
    this.stateView = stateView;
  }

  @NonNull
  public static FragmentSportOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root. Attaching happens below,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131558590, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportOffersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's ID, so the
    // exception below names the first missing view. For example, if both errorView and stateView
    // were absent, only errorView's ID would be reported, because it is checked first.
    missingId: {
      id = 2131362487;
      PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362894;
      RecyclerView offersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (offersRecyclerView == null) {
        break missingId;
      }

      id = 2131363068;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stateView;
      PzuErrorView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new FragmentSportOffersBinding((ConstraintLayout) rootView, errorView, offersRecyclerView,
          progressBar, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
