/*
 * Binds the fragment_discounts layout, a FrameLayout root holding a content FrameLayout, a
 * RecyclerView list, an error view, a full-screen loader and a Compose host for an unavailability
 * message. Both inflate overloads delegate to bind, which looks up the five children in that
 * order, the first three by numeric literals and the last two by R.id constants. It throws, naming
 * the first view not found, so callers get a binding only when all five are present.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import androidx.compose.ui.platform.ComposeView;

/**
 * Binds fragment_discounts. The contentView field is looked up by id, separately from the
 * FrameLayout root.
 */
public final class FragmentDiscountsBinding implements ViewBinding {
  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PzuFullScreenProgressLoaderView fullScreenLoader;

  /**
   * This binding sets no Compose content on unavailabilityComposeView; the view only hosts
   * whatever content the caller gives it.
   */
  @NonNull
  public final ComposeView unavailabilityComposeView;

  @NonNull
  private final FrameLayout rootView;

  /**
   * The root and contentView are both FrameLayouts passed as separate parameters, so mixing them
   * up compiles; bind passes the cast root first.
   */
  private FragmentDiscountsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull RecyclerView list,
      @NonNull PzuErrorView errorView, @NonNull PzuFullScreenProgressLoaderView fullScreenLoader, @NonNull ComposeView unavailabilityComposeView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.list = list;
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
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Numeric literals and R.id constants share one labeled block, and each is stored in id before
    // its lookup, so the error path names a missing view the same way whichever kind of id it was
    // found by.
    missingId: {
      id = 2131362231;
      FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131362343;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362407;
      PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // Argument order must match the constructor: root, contentView, list, errorView.
      id = R.id.fullScreenLoader;
      // No cast is written because findChildViewById is generic and takes its type from the
      // variable.
      PzuFullScreenProgressLoaderView fullScreenLoader = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLoader == null) {
        break missingId;
      }

      id = R.id.unavailabilityComposeView;

      // The Compose host is the last required view; a layout without it fails here after the four
      // earlier lookups have succeeded.
      ComposeView unavailabilityComposeView = ViewBindings.findChildViewById(rootView, id);

      if (unavailabilityComposeView == null) {

        break missingId;

      }


      // The argument count and order follow the constructor's six parameters; the two FrameLayouts
      // are told apart only by position.
      return new FragmentDiscountsBinding((FrameLayout) rootView, contentView, list,
          errorView, fullScreenLoader, unavailabilityComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
