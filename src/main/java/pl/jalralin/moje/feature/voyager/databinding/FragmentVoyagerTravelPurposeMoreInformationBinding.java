/*
 * Binds a layout whose root is itself a RecyclerView, so no child lookup is needed. bind checks
 * for null, casts the root and stores it as both rootView and recyclerView.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentVoyagerTravelPurposeMoreInformationBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private FragmentVoyagerTravelPurposeMoreInformationBinding(RecyclerView rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentVoyagerTravelPurposeMoreInformationBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerTravelPurposeMoreInformationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout's own root is handed to bind. With attachToParent false, the parent only supplies
    // layout params.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerTravelPurposeMoreInformation,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerTravelPurposeMoreInformationBinding bind(View rootView) {
    // Casting null would succeed silently, so this check stops a null root from producing a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentVoyagerTravelPurposeMoreInformationBinding(recyclerView, recyclerView);
  }
}
