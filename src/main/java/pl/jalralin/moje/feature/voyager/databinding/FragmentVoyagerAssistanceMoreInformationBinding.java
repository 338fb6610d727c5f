/*
 * Binds a layout whose root view is itself a RecyclerView, so no child lookup by id is needed.
 * inflate creates it detached, adds it to parent on request, and calls bind. bind casts the root
 * and stores it in both rootView and recyclerView.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentVoyagerAssistanceMoreInformationBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private FragmentVoyagerAssistanceMoreInformationBinding(RecyclerView rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentVoyagerAssistanceMoreInformationBinding inflate(
      LayoutInflater inflater) {
    // This overload passes a null parent and false, so the returned RecyclerView has no parent.
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerAssistanceMoreInformationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerAssistanceMoreInformation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerAssistanceMoreInformationBinding bind(View rootView) {
    // A null root gets its own message here. Without this check the cast below would let null
    // through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException. Unlike the other binders, bind
    // performs no missing-id check.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentVoyagerAssistanceMoreInformationBinding(recyclerView,
        recyclerView);
  }
}
