/*
 * Binds a layout made of a single RecyclerView that serves as both root and information list. The
 * inflate overloads create it without attaching through the inflater and pass it to bind, which
 * only checks for null and casts.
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

public final class FragmentVoyagerAssistanceMoreInformationBinding implements ViewBinding {
  @NonNull
  public final RecyclerView informationList;

  @NonNull
  private final RecyclerView rootView;

  private FragmentVoyagerAssistanceMoreInformationBinding(@NonNull final RecyclerView rootView,
      @NonNull final RecyclerView informationList) {
    this.rootView = rootView;
    this.informationList = informationList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerAssistanceMoreInformationBinding inflate(@NonNull
      final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerAssistanceMoreInformationBinding inflate(@NonNull
      final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the returned view is the RecyclerView itself rather than the parent,
    // which the cast in bind depends on; a true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_voyager_assistance_more_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerAssistanceMoreInformationBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    final RecyclerView informationList = (RecyclerView) rootView;
    // The same object fills both parameters, so getRoot() and informationList are identical; a
    // root that is not a RecyclerView fails at the cast above with ClassCastException.
    return new FragmentVoyagerAssistanceMoreInformationBinding(informationList, informationList);
  }
}
