/*
 * Binds a layout whose root is itself the timeslot RecyclerView, so no child lookup is needed.
 * Both inflate overloads build the view and call bind, which casts the root and stores it in both
 * the private root field and the public list field.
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

public final class FragmentVisitTimeslotHourBinding implements ViewBinding {
  @NonNull
  public final RecyclerView timeslotItemList;

  @NonNull
  private final RecyclerView rootView;

  private FragmentVisitTimeslotHourBinding(@NonNull final RecyclerView rootView,
      @NonNull final RecyclerView timeslotItemList) {
    this.rootView = rootView;
    this.timeslotItemList = timeslotItemList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitTimeslotHourBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitTimeslotHourBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so inflate returns the RecyclerView itself, which bind casts; a true
    // attachToParent requires a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_visit_timeslot_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitTimeslotHourBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other class throws ClassCastException; with no id lookup, the missing-view
    // message cannot occur here.
    final RecyclerView timeslotItemList = (RecyclerView) rootView;
    // The same object is passed twice, so getRoot() and timeslotItemList always return the same
    // RecyclerView.
    return new FragmentVisitTimeslotHourBinding(timeslotItemList, timeslotItemList);
  }
}
