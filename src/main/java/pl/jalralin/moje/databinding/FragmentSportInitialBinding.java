/*
 * Binds fragment_sport_initial, a FrameLayout root, to an error view, a full-screen loader view
 * and a Jetpack Compose ComposeView. inflate inflates the layout and gives its root to bind, which
 * needs all three children present. A failed lookup breaks out of the labeled block with the
 * failing id and is reported as a NullPointerException carrying its resource name. Only a fully
 * resolved set reaches the private constructor.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSportInitialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView unavailabilityComposeView;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final PzuFullScreenProgressLoaderView fullScreenLoader;

  /**
   * The parameter order is errorView, fullScreenLoader, unavailabilityComposeView, while the field
   * declarations put unavailabilityComposeView first. bind passes the views in parameter order.
   */
  private FragmentSportInitialBinding(@NonNull FrameLayout rootView,
      @NonNull PzuErrorView errorView, @NonNull PzuFullScreenProgressLoaderView fullScreenLoader,
      @NonNull ComposeView unavailabilityComposeView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.fullScreenLoader = fullScreenLoader;
    this.unavailabilityComposeView = unavailabilityComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_sport_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportInitialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run errorView, fullScreenLoader, unavailabilityComposeView. The first absent one is the one named in
      // the exception.
      id = 2131362487;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362538;
      PzuFullScreenProgressLoaderView fullScreenLoader = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLoader == null) {
        break missingId;
      }

      // The ComposeView is found like any other child view, and no Compose content is set on it
      // here.
      id = 2131363388;
      ComposeView unavailabilityComposeView = ViewBindings.findChildViewById(rootView, id);
      if (unavailabilityComposeView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new FragmentSportInitialBinding((FrameLayout) rootView, errorView, fullScreenLoader,
          unavailabilityComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
