/*
 * Binds the health packets layout, a FrameLayout with two image cards, an error view, a progress
 * loader and a list. Both inflate overloads lead to bind, which resolves the five children in
 * order and aborts on the first missing ID with a NullPointerException that names it. Only a
 * complete tree is cast to FrameLayout and wrapped, so every public field in a built binding is
 * set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class FragmentHealthPacketsBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * imageCardView and emptyView share a type but come from the separate IDs imageCardView and
   * emptyView.
   */
  public final ImageCardView imageCardView;

  public final PzuErrorView errorView;

  public final PzuFullScreenProgressLoaderView progressView;

  /**
   * Filled from the ID healthList, not from an ID named recycleView.
   */
  public final RecyclerView recycleView;

  @NonNull
  public final ImageCardView emptyView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  private FragmentHealthPacketsBinding(FrameLayout root,
      ImageCardView imageCardView, PzuErrorView errorView,
      PzuFullScreenProgressLoaderView progressView,
      RecyclerView recycleView, @NonNull ImageCardView emptyView) {
    this.root = root;
    this.imageCardView = imageCardView;
    this.errorView = errorView;
    this.progressView = progressView;
    this.recycleView = recycleView;
    this.emptyView = emptyView;
  }

  public static FragmentHealthPacketsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView; false leaves attaching to the caller.
   */
  public static FragmentHealthPacketsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_packets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHealthPacketsBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each break lands after the block with id naming the failed lookup; for example, a missing
    // errorView stops at the second check.
    missingId: {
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

      // recycleView comes from healthList, the same ID that FragmentHealthDeclarationsBinding
      // reads, so renaming it affects both.
      id = R.id.healthList;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the four earlier views exist.
      id = R.id.emptyView;

      ImageCardView emptyView = ViewBindings.findChildViewById(rootView, id);

      if (emptyView == null) {

        break missingId;

      }


      return new FragmentHealthPacketsBinding((FrameLayout) rootView, imageCardView, errorView,
          progressView, recycleView, emptyView);
    }
    // getResourceName gives id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
