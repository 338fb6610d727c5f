/*
 * Binds view_health_visit_filter, a set of four PzuChip views inflated directly into a given
 * parent. inflate attaches the layout's views to the parent and binds the parent, so getRoot()
 * returns that container. bind can also be used on any tree that already holds the four chips.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.chip.PzuChip;

public final class ViewHealthVisitFilterBinding implements ViewBinding {
  /**
   * The bound container; after inflate it is the caller's parent, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PzuChip clearChip;

  @NonNull
  public final PzuChip doctorChip;

  @NonNull
  public final PzuChip facilityChip;

  @NonNull
  public final PzuChip hourRangeChip;

  private ViewHealthVisitFilterBinding(@NonNull View rootView, @NonNull PzuChip clearChip,
      @NonNull PzuChip doctorChip, @NonNull PzuChip facilityChip, @NonNull PzuChip hourRangeChip) {
    this.rootView = rootView;
    this.clearChip = clearChip;
    this.doctorChip = doctorChip;
    this.facilityChip = facilityChip;
    this.hourRangeChip = hourRangeChip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthVisitFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated chips to parent, so bind(parent) finds them below that container.
    inflater.inflate(R.layout.view_health_visit_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHealthVisitFilterBinding bind(@NonNull View rootView) {
    // Every chip is required. id names the first chip not found, in order from clearChip to
    // hourRangeChip.
    int id;
    missingId: {
      id = R.id.clearChip;
      PzuChip clearChip = ViewBindings.findChildViewById(rootView, id);
      if (clearChip == null) {
        break missingId;
      }

      id = R.id.doctorChip;
      PzuChip doctorChip = ViewBindings.findChildViewById(rootView, id);
      if (doctorChip == null) {
        break missingId;
      }

      id = R.id.facilityChip;
      PzuChip facilityChip = ViewBindings.findChildViewById(rootView, id);
      if (facilityChip == null) {
        break missingId;
      }

      id = R.id.hourRangeChip;
      PzuChip hourRangeChip = ViewBindings.findChildViewById(rootView, id);
      if (hourRangeChip == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast can fail here.
      return new ViewHealthVisitFilterBinding(rootView, clearChip, doctorChip, facilityChip,
          hourRangeChip);
    }
    // If only hourRangeChip is missing, id still holds R.id.hourRangeChip here and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
