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

/**
 * Binds R.layout.fragment_claims: a FrameLayout root with five required children, checked in
 * declaration order.
 */
public final class FragmentClaimsBinding implements ViewBinding {
  private final FrameLayout root;

  public final RecyclerView recyclerView;

  public final ImageCardView imageCardView;

  public final PzuErrorView errorView;

  public final PzuFullScreenProgressLoaderView progressLoaderView;

  public final ComposeView composeView;

  private FragmentClaimsBinding(FrameLayout root, RecyclerView recyclerView,
      ImageCardView imageCardView, PzuErrorView errorView,
      PzuFullScreenProgressLoaderView progressLoaderView,
      ComposeView composeView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.imageCardView = imageCardView;
    this.errorView = errorView;
    this.progressLoaderView = progressLoaderView;
    this.composeView = composeView;
  }

  public static FragmentClaimsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentClaimsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root. attachToParent then
    // adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_claims, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentClaimsBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The five lookups run in order, and the first null breaks out with id still set to that
    // view's ID. For example, a missing errorView reports R.id.errorView even if later views are
    // missing too.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.progressLoaderView;
      PzuFullScreenProgressLoaderView progressLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoaderView == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element changes type.
      return new FragmentClaimsBinding((FrameLayout) rootView, recyclerView, imageCardView,
          errorView, progressLoaderView, composeView);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
