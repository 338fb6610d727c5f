package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.chip.PzuChip;

/**
 * Bindings for four filter chips inflated straight into a caller's parent, which is also the root
 * returned by getRoot().
 */
public final class ViewHealthVisitFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PzuChip firstChip;

  @NonNull
  public final PzuChip secondChip;

  @NonNull
  public final PzuChip thirdChip;

  @NonNull
  public final PzuChip fourthChip;

  private ViewHealthVisitFilterBinding(@NonNull View rootView, @NonNull PzuChip firstChip,
      @NonNull PzuChip secondChip, @NonNull PzuChip thirdChip, @NonNull PzuChip fourthChip) {
    this.rootView = rootView;
    this.firstChip = firstChip;
    this.secondChip = secondChip;
    this.thirdChip = thirdChip;
    this.fourthChip = fourthChip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthVisitFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because @NonNull is not checked at runtime; fails with the message "parent" before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent and binds parent. Calling this twice on one parent
    // adds the chips twice.
    inflater.inflate(R.layout.view_health_visit_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHealthVisitFilterBinding bind(@NonNull View rootView) {
    // Every chip is required. id names the first chip not found, in order from firstChip to
    // fourthChip.
    int id;
    missingId: {
      id = R.id.firstChip;
      PzuChip firstChip = ViewBindings.findChildViewById(rootView, id);
      if (firstChip == null) {
        break missingId;
      }

      id = R.id.secondChip;
      PzuChip secondChip = ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = R.id.thirdChip;
      PzuChip thirdChip = ViewBindings.findChildViewById(rootView, id);
      if (thirdChip == null) {
        break missingId;
      }

      id = R.id.fourthChip;
      PzuChip fourthChip = ViewBindings.findChildViewById(rootView, id);
      if (fourthChip == null) {
        break missingId;
      }

      // No cast of the root, so any parent type works as long as it holds all four chips.
      return new ViewHealthVisitFilterBinding(rootView, firstChip, secondChip, thirdChip,
          fourthChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
