package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds emptyView and errorView of fragment_sport_inactivity under a FrameLayout root. Neither is
 * ever null.
 */
public final class FragmentSportInactivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final ImageCardView emptyView;

  private FragmentSportInactivityBinding(@NonNull FrameLayout rootView,
      @NonNull PzuErrorView errorView, @NonNull ImageCardView emptyView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportInactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportInactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The root is added below if requested.
    View root = inflater.inflate(R.layout.fragment_sport_inactivity, parent, false);
    // A null parent here with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportInactivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // emptyView is checked before errorView, so it is reported first when both are absent.
      id = 2131362471;
      ImageCardView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362487;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The constructor takes errorView before emptyView, the reverse of the lookup order. The
      // root must be a FrameLayout.
      return new FragmentSportInactivityBinding((FrameLayout) rootView, errorView, emptyView);
    }
    // The message carries the resource name of the id that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
