/*
 * Binds the initial voyager fragment layout, whose root is a ConstraintLayout with six required
 * children. The children are a nested content layout, an error view, a primary button, a
 * full-screen progress loader, a Compose host view and an image card. inflate builds the tree and
 * optionally adds it to parent before calling bind. bind resolves each child by id in order and
 * casts the root only when building the binding.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the initial voyager screen: a ConstraintLayout root with six required children,
 * including a separate content contentView.
 */
public final class FragmentVoyagerInitialBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot, distinct from contentView.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentView;

  public final PzuErrorView errorView;

  public final PzuButtonPrimary nextButton;

  public final PzuFullScreenProgressLoaderView progressView;

  public final ComposeView unavailabilityComposeView;

  public final ImageCardView imageCard;

  private FragmentVoyagerInitialBinding(ConstraintLayout rootView,
      ConstraintLayout contentView, PzuErrorView errorView,
      PzuButtonPrimary nextButton, PzuFullScreenProgressLoaderView progressView,
      ComposeView unavailabilityComposeView, ImageCardView imageCard) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.errorView = errorView;
    this.nextButton = nextButton;
    this.progressView = progressView;
    this.unavailabilityComposeView = unavailabilityComposeView;
    this.imageCard = imageCard;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerInitialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerInitialBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the contentView itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerInitial, parent, false);
    // Attaching through addView instead of inflate means a true attachToParent with a null parent
    // fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerInitialBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // contentView is the contentLayout child, found by id, and is separate from the root passed as
      // rootView.
      id = ViewResources.contentLayout;
      ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Each lookup below overwrites id before searching, so the exception always names the view
      // just tried.
      id = ViewResources.errorView;
      PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The nextButton field comes from the primaryButton id.
      id = ViewResources.primaryButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The loader type is a view class from the compose module, so the layout must declare it by
      // that class for this cast to succeed.
      id = ViewResources.progressView;
      PzuFullScreenProgressLoaderView progressView = (PzuFullScreenProgressLoaderView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // This view is a ComposeView, so its content is supplied through Compose rather than through
      // fields of this binding.
      id = ViewResources.unavailabilityComposeView;
      ComposeView unavailabilityComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (unavailabilityComposeView == null) {
        break missingId;
      }

      id = ViewResources.imageCard;
      ImageCardView imageCard = (ImageCardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found. A non-ConstraintLayout root
      // holding every child throws ClassCastException here.
      return new FragmentVoyagerInitialBinding((ConstraintLayout) rootView, contentView, errorView,
          nextButton, progressView, unavailabilityComposeView, imageCard);
    }
    // For example, if everything up to progressView is found but the Compose view is missing, the
    // message names the unavailabilityComposeView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
