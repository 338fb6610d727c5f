/*
 * Wraps a layout whose root is itself a RecyclerView, so there is nothing to look up by id. bind
 * checks the root for null, casts it, and uses that one view both as the root and as listView.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.R;

public final class FragmentVoyagerTravelPurposeMoreInformationBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView listView;

  private FragmentVoyagerTravelPurposeMoreInformationBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerTravelPurposeMoreInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerTravelPurposeMoreInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voyager_travel_purpose_more_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerTravelPurposeMoreInformationBinding bind(@NonNull View rootView) {
    // Explicit check: a cast of null would succeed and store null, so without this a binding with
    // a null root could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is made. listView is the root itself, and a root that is not a RecyclerView
    // throws ClassCastException here.
    RecyclerView listView = (RecyclerView) rootView;

    return new FragmentVoyagerTravelPurposeMoreInformationBinding((RecyclerView) rootView,
        listView);
  }
}
