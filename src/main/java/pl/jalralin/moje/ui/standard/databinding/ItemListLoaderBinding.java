/*
 * Wraps the item_list_loader layout, a ConstraintLayout root, exposed both through getRoot() and
 * as content, around a ProgressBar with ID loader. inflate creates the layout and hands the root
 * to bind. bind finds the progress bar among the root's descendants, or throws
 * NullPointerException naming the ID.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ProgressBar progressBar;

  private ItemListLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.content = content;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_list_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.loader;
      // The ID loader here must be a ProgressBar; another view type under that ID throws
      // ClassCastException.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      return new ItemListLoaderBinding((ConstraintLayout) rootView, progressBar, content);
    }
    // Reached only when the progress bar is absent, and id still holds loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
