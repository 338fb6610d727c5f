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
 * including a separate content layout.
 */
public final class FragmentVoyagerInitialBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final PzuErrorView errorView;

  public final PzuButtonPrimary button;

  public final PzuFullScreenProgressLoaderView progressLoader;

  public final ComposeView composeView;

  public final ImageCardView imageCard;

  private FragmentVoyagerInitialBinding(ConstraintLayout rootView,
      ConstraintLayout layout, PzuErrorView errorView,
      PzuButtonPrimary button, PzuFullScreenProgressLoaderView progressLoader,
      ComposeView composeView, ImageCardView imageCard) {
    this.rootView = rootView;
    this.layout = layout;
    this.errorView = errorView;
    this.button = button;
    this.progressLoader = progressLoader;
    this.composeView = composeView;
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
    // Inflated with attachToRoot false so root is the layout itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerInitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerInitialBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order below and id is set before each, so the exception names the first
    // missing view.
    missingId: {
      // layout is the contentLayout child, found by id, and is separate from the root passed as
      // rootView.
      id = ViewResources.contentLayout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewResources.errorView;
      PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The button field comes from the primaryButton id.
      id = ViewResources.primaryButton;
      PzuButtonPrimary button = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewResources.progressLoader;
      PzuFullScreenProgressLoaderView progressLoader = (PzuFullScreenProgressLoaderView) ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = ViewResources.composeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewResources.imageCard;
      ImageCardView imageCard = (ImageCardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // The root is cast only after all six children were found; a root of another type then
      // throws ClassCastException, not the missing-view exception.
      return new FragmentVoyagerInitialBinding((ConstraintLayout) rootView, layout, errorView,
          button, progressLoader, composeView, imageCard);
    }
    // id holds the view that ended the block early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
