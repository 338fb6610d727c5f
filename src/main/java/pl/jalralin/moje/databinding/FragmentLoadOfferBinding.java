/*
 * Binds the fragment_load_offer layout, a FrameLayout root holding an error view, a full-screen
 * loader and a Compose host for an unavailability message. Both inflate overloads end in bind,
 * which rejects a null root, then finds the three children by their R.id constants in order and
 * throws for the first one missing. All three are required, so a caller holding an instance can
 * use each of them without null checks.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;

public final class FragmentLoadOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final PzuFullScreenProgressLoaderView loader;

  @NonNull
  public final ComposeView unavailabilityComposeView;

  private FragmentLoadOfferBinding(@NonNull FrameLayout rootView,
      @NonNull PzuErrorView errorView, @NonNull PzuFullScreenProgressLoaderView loader, @NonNull ComposeView unavailabilityComposeView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loader = loader;
    this.unavailabilityComposeView = unavailabilityComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_load_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadOfferBinding bind(@NonNull View rootView) {
    // The explicit null check gives a null root a plain rootView message before any lookup runs on
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The error view sits beside the loader and the unavailability view, so it is looked up, not the root.
    PzuErrorView errorView = ViewBindings.findChildViewById(rootView, R.id.errorView);
    if (errorView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.errorView)));
    }
    // Each check throws on its own instead of breaking to a shared path, so the resource name is
    // looked up inline from the R.id constant.
    PzuFullScreenProgressLoaderView loader = ViewBindings.findChildViewById(rootView, R.id.loader);
    if (loader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loader)));
    }
    ComposeView unavailabilityComposeView = ViewBindings.findChildViewById(rootView, R.id.unavailabilityComposeView);
    if (unavailabilityComposeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.unavailabilityComposeView)));
    }

    // The root is cast last, after all three lookups, so a root that is not a FrameLayout fails
    // with ClassCastException rather than a missing-view message.
    return new FragmentLoadOfferBinding((FrameLayout) rootView, errorView, loader, unavailabilityComposeView);
  }
}
