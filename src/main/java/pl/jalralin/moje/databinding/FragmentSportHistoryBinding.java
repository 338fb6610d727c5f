/*
 * Binds fragment_sport_history by inflating it and handing the root to bind, which finds the error
 * view and the RecyclerView by id one after the other. The private constructor is reached only
 * after both lookups succeed. Otherwise id still holds the value for the view that failed, and the
 * method throws a NullPointerException with that resource name.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds errorView and historySportRecycleView of fragment_sport_history under a FrameLayout root. Neither is ever
 * null.
 */
public final class FragmentSportHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final RecyclerView historySportRecycleView;

  private FragmentSportHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull PzuErrorView errorView, @NonNull RecyclerView historySportRecycleView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.historySportRecycleView = historySportRecycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout root itself rather than the parent.
    // addView then attaches that root only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_sport_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // errorView is checked first, so when both children are absent the message names errorView.
    missingId: {
      id = 2131362582;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362583;
      RecyclerView historySportRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (historySportRecycleView == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A different root type makes this cast throw.
      return new FragmentSportHistoryBinding((FrameLayout) rootView, errorView, historySportRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
