/*
 * Binds R.layout.fragment_visit_facility, whose LinearLayout root holds a RecyclerView and a
 * VisitFilterView, either by inflating the layout or by binding a view that already exists.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.health.views.visit.facility.filter.VisitFilterView;

public final class FragmentVisitFacilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VisitFilterView visitFilterView;

  private FragmentVisitFacilityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull VisitFilterView visitFilterView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.visitFilterView = visitFilterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when attachToParent is true; a
    // null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_visit_facility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up recyclerView first, then visitFilterView. If both are absent, only recyclerView's id
   * is reported. If both are found, the root is cast to LinearLayout, which throws
   * ClassCastException for any other root class.
   */
  @NonNull
  public static FragmentVisitFacilityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131363020;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363391;
      VisitFilterView visitFilterView = ViewBindings.findChildViewById(rootView, id);
      if (visitFilterView == null) {
        break missingId;
      }

      return new FragmentVisitFacilityBinding((LinearLayout) rootView, recyclerView,
          visitFilterView);
    }
    // Turns the id of the failed lookup into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
