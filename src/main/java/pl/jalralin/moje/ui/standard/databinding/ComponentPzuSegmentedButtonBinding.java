package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * This binding has only bind. The caller's view is kept as the root without a cast.
 */
public final class ComponentPzuSegmentedButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstSegment;

  @NonNull
  public final TextView secondSegment;

  private ComponentPzuSegmentedButtonBinding(@NonNull View rootView,
      @NonNull TextView firstSegment, @NonNull TextView secondSegment) {
    this.rootView = rootView;
    this.firstSegment = firstSegment;
    this.secondSegment = secondSegment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuSegmentedButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The two segments come from the primaryText and secondaryText ids. The secondaryText id
      // also fills errorText in the edit-text binding.
      id = ViewIds.primaryText;
      TextView firstSegment = ViewBindings.findChildViewById(rootView, id);
      if (firstSegment == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondSegment = ViewBindings.findChildViewById(rootView, id);
      if (secondSegment == null) {
        break missingId;
      }

      return new ComponentPzuSegmentedButtonBinding(rootView, firstSegment, secondSegment);
    }
    // Names only the first segment id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
