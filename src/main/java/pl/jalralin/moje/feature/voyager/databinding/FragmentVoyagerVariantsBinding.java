/*
 * Holds typed references to a carousel list and a secondary button from one fragment layout whose
 * root is a ConstraintLayout. The flagged inflate inflates the layout, adds it to a parent if
 * asked, and hands the root to bind; the one-argument inflate calls it with no parent. bind looks
 * up each required child by id in turn and builds the binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the resource of the first id not found.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;
import pl.jalralin.moje.ui.standard.carousel.CarouselRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoyagerVariantsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarouselRecyclerView recyclerView;

  @NonNull
  public final PzuButtonSecondary editOfferButton;

  private FragmentVoyagerVariantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarouselRecyclerView recyclerView, @NonNull PzuButtonSecondary editOfferButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.editOfferButton = editOfferButton;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerVariantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it, so bind always receives the layout's own root.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerVariants, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerVariantsBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // recyclerView is checked before editOfferButton, so when both are missing only variantsList
      // is named in the exception.
      id = VoyagerResources.variantsList;
      CarouselRecyclerView recyclerView =
          (CarouselRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = VoyagerResources.variantsButton;
      PzuButtonSecondary editOfferButton = (PzuButtonSecondary) ViewBindings.findChildViewById(rootView, id);
      if (editOfferButton == null) {
        break missingId;
      }

      // The root cast runs only after both children are found, and it throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentVoyagerVariantsBinding((ConstraintLayout) rootView, recyclerView, editOfferButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
