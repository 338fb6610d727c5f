/*
 * Binds the variant customization layout to a primary button and a RecyclerView beneath a
 * ConstraintLayout root. inflate builds the tree, and bind looks up the two children in order. It
 * exposes the button under the field name countButton and throws a NullPointerException naming the
 * first id it cannot find.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.ViewResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoyagerVariantCustomizeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id variantPrimaryButton, so any code reading countButton gets that
   * button.
   */
  public final PzuButtonPrimary countButton;

  public final RecyclerView recyclerView;

  private FragmentVoyagerVariantCustomizeBinding(ConstraintLayout rootView,
      PzuButtonPrimary countButton, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.countButton = countButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerVariantCustomizeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerVariantCustomizeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is attached afterwards if requested, so
    // bind gets the layout root.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerVariantCustomize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerVariantCustomizeBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // This layout uses variantPrimaryButton rather than the shared countButton id. The button is
    // checked first, so it is the one reported if both are missing.
    missingId: {
      id = ViewResources.variantPrimaryButton;
      PzuButtonPrimary countButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (countButton == null) {
        break missingId;
      }

      // This lookup is reached only after the button was found. If the list is missing, id is
      // variantRecyclerView when the throw runs.
      id = ViewResources.variantRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type shows up only when both children exist.
      return new FragmentVoyagerVariantCustomizeBinding((ConstraintLayout) rootView, countButton,
          recyclerView);
    }
    // The id is converted to its resource name for the message. getResourceName throws
    // Resources.NotFoundException if id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
