/*
 * Binds the claims screen layout, a FrameLayout holding a list, image cards, error views, a
 * full-screen progress loader and a ComposeView. Both inflate overloads lead into bind, which
 * resolves the seven children in a fixed order and aborts with a NullPointerException naming the
 * first ID it cannot find. Only a fully resolved tree is cast and wrapped, so every public field
 * of a built binding is non-null.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class FragmentClaimsBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * Like every child field, it is set once in the constructor and never reassigned, so it stays
   * tied to the view tree that bind was given.
   */
  public final RecyclerView claimsList;

  public final ImageCardView imageCardView;

  public final PzuErrorView errorView;

  public final PzuFullScreenProgressLoaderView progressView;

  public final ComposeView unavailabilityComposeView;

  /**
   * emptyView and imageCardView share the ImageCardView type but come from the distinct IDs
   * emptyView and imageCardView; statusView and errorView are likewise separate views.
   */
  @NonNull
  public final ImageCardView emptyView;

  @NonNull
  public final PzuErrorView statusView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  private FragmentClaimsBinding(FrameLayout root, RecyclerView claimsList,
      ImageCardView imageCardView, PzuErrorView errorView,
      PzuFullScreenProgressLoaderView progressView,
      ComposeView unavailabilityComposeView, @NonNull ImageCardView emptyView, @NonNull PzuErrorView statusView) {
    this.root = root;
    this.claimsList = claimsList;
    this.imageCardView = imageCardView;
    this.errorView = errorView;
    this.progressView = progressView;
    this.unavailabilityComposeView = unavailabilityComposeView;
    this.emptyView = emptyView;
    this.statusView = statusView;
  }

  public static FragmentClaimsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflation.
   */
  public static FragmentClaimsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_claims, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentClaimsBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that failed.
    missingId: {
      id = R.id.claimsList;
      RecyclerView claimsList = ViewBindings.findChildViewById(rootView, id);
      if (claimsList == null) {
        break missingId;
      }

      id = R.id.imageCardView;
      ImageCardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.errorView;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progressView;
      PzuFullScreenProgressLoaderView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.unavailabilityComposeView;
      ComposeView unavailabilityComposeView = ViewBindings.findChildViewById(rootView, id);
      if (unavailabilityComposeView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ImageCardView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Checked last, so if both emptyView and statusView are absent, the message names emptyView.
      id = R.id.statusView;

      PzuErrorView statusView = ViewBindings.findChildViewById(rootView, id);

      if (statusView == null) {

        break missingId;

      }


      return new FragmentClaimsBinding((FrameLayout) rootView, claimsList, imageCardView,
          errorView, progressView, unavailabilityComposeView, emptyView, statusView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
