/*
 * Inflates the fragment_voyager_initial layout and gives callers typed references to its
 * ConstraintLayout root and five of that root's descendant views. Both inflate overloads end in
 * bind. bind looks up each view by resource id in a fixed order. It either builds the binding or
 * throws NullPointerException naming the first id it could not find. The fields are final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;

public final class FragmentVoyagerInitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final HorizontalProgressView progressView;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final ImageCardView imageCardView;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private FragmentVoyagerInitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull PzuErrorView errorView,
      @NonNull HorizontalProgressView progressView, @NonNull PzuButtonPrimary primaryButton,
      @NonNull ImageCardView imageCardView) {
    this.rootView = rootView;
    this.layout = layout;
    this.errorView = errorView;
    this.progressView = progressView;
    this.primaryButton = primaryButton;
    this.imageCardView = imageCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerInitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_ attributes have no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_voyager_initial, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerInitialBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.layout;
      // The generic result is checked against the local's type on assignment, so a view with this
      // id but another class throws ClassCastException rather than taking the missing-view path.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.error_view;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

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

      id = R.id.image_card_view;
      ImageCardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new FragmentVoyagerInitialBinding((ConstraintLayout) rootView, layout, errorView,
          progressView, primaryButton, imageCardView);
    }
    // Only a failed lookup reaches this line. The message names the first missing id, for example
    // "Missing required view with ID: pl.jalralin.moje:id/error_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
