/*
 * Inflates fragment_voyager_participants_data and binds its progress view, primary button and
 * RecyclerView to final fields beside the ConstraintLayout root. bind checks the three ids in that
 * order and throws NullPointerException naming the first one missing. Otherwise it returns a
 * binding whose fields are all non-null.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;

public final class FragmentVoyagerParticipantsDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalProgressView progressView;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private FragmentVoyagerParticipantsDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView progressView, @NonNull PzuButtonPrimary primaryButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.primaryButton = primaryButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerParticipantsDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerParticipantsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; attaching depends on
    // the flag below.
    View root = inflater.inflate(R.layout.fragment_voyager_participants_data, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerParticipantsDataBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.progress_view;
      HorizontalProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this binding sets neither an adapter nor a layout
      // manager on it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentVoyagerParticipantsDataBinding((ConstraintLayout) rootView, progressView,
          primaryButton, recyclerView);
    }
    // Example: a tree with progress_view and primary_button but no recycler_view throws with
    // "Missing required view with ID: pl.jalralin.moje:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
