/*
 * Binds the health documents layout, a FrameLayout holding a progress loader and a list. bind
 * finds progressView first and recyclerView second, and throws with the ID of the first one
 * missing; the inflate overloads create the tree and pass it along.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class FragmentHealthDocumentsBinding implements ViewBinding {
  private final FrameLayout root;

  public final PzuFullScreenProgressLoaderView progressView;

  public final RecyclerView recyclerView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  private FragmentHealthDocumentsBinding(FrameLayout root,
      PzuFullScreenProgressLoaderView progressView,
      RecyclerView recyclerView) {
    this.root = root;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
  }

  public static FragmentHealthDocumentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds to parent only on request, so a null parent is fine unless
   * attachToParent is true.
   */
  public static FragmentHealthDocumentsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHealthDocumentsBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.progressView;
      PzuFullScreenProgressLoaderView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // If progressView is present but this view is not, id now holds recyclerView and that name
      // ends up in the message.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast and construction happen only after both views were found.
      return new FragmentHealthDocumentsBinding((FrameLayout) rootView, progressView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
