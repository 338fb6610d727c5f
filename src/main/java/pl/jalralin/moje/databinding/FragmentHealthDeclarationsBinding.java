/*
 * Binds the health declarations layout, a FrameLayout with an error view, a progress loader, a
 * list and a state view. The inflate overloads hand a new view tree to bind, which looks up the
 * four children in order and throws on the first missing ID. A binding exists only if all four
 * were found.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class FragmentHealthDeclarationsBinding implements ViewBinding {
  private final FrameLayout root;

  public final PzuErrorView errorView;

  public final PzuFullScreenProgressLoaderView progressView;

  /**
   * Named recycleView in code but filled from the ID healthList.
   */
  public final RecyclerView recycleView;

  /**
   * Same type as errorView but a separate view, read from the ID stateView.
   */
  @NonNull
  public final PzuErrorView stateView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  private FragmentHealthDeclarationsBinding(FrameLayout root,
      PzuErrorView errorView,
      PzuFullScreenProgressLoaderView progressView,
      RecyclerView recycleView, @NonNull PzuErrorView stateView) {
    this.root = root;
    this.errorView = errorView;
    this.progressView = progressView;
    this.recycleView = recycleView;
    this.stateView = stateView;
  }

  public static FragmentHealthDeclarationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to shape the root's layout params unless attachToParent asks for
   * addView, which then needs parent to be non-null.
   */
  public static FragmentHealthDeclarationsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_declarations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHealthDeclarationsBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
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

      // recycleView is read from the ID healthList, which FragmentHealthPacketsBinding also
      // uses for its list.
      id = R.id.healthList;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // Last of the four lookups, so its absence is reported only after the other three passed.
      id = R.id.stateView;

      PzuErrorView stateView = ViewBindings.findChildViewById(rootView, id);

      if (stateView == null) {

        break missingId;

      }


      // The FrameLayout cast runs once all lookups pass; a different root type throws a
      // ClassCastException here.
      return new FragmentHealthDeclarationsBinding((FrameLayout) rootView, errorView,
          progressView, recycleView, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
