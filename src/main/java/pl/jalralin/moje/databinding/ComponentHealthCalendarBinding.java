package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

/**
 * This binding is for component_health_calendar inflated into a caller-supplied container, which
 * becomes the root. All ten child views are required.
 */
public final class ComponentHealthCalendarBinding implements ViewBinding {
  private final View rootView;

  public final LinearLayout headerContainer;

  public final LinearLayout weekRow;

  public final TextView monthLabel;

  public final TextView yearLabel;

  public final ConstraintLayout dayGrid;

  public final TextView totalLabel;

  public final LinearLayout footerContainer;

  public final LinearLayout emptyState;

  public final ProgressBar progressBar;

  public final LinearLayout listContainer;

  /**
   * Arguments are positional and several share a type (LinearLayout, TextView). Swapping two would
   * compile and quietly wire the wrong view to a field.
   */
  private ComponentHealthCalendarBinding(View rootView,
      LinearLayout headerContainer, LinearLayout weekRow,
      TextView monthLabel, TextView yearLabel,
      ConstraintLayout dayGrid, TextView totalLabel,
      LinearLayout footerContainer, LinearLayout emptyState,
      ProgressBar progressBar, LinearLayout listContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.weekRow = weekRow;
    this.monthLabel = monthLabel;
    this.yearLabel = yearLabel;
    this.dayGrid = dayGrid;
    this.totalLabel = totalLabel;
    this.footerContainer = footerContainer;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.listContainer = listContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentHealthCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is attached to parent during inflation, so there must be a container to attach
    // to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_health_calendar, parent);
    // The root is parent itself. Lookups search below it, so ids must not clash with views the
    // container already holds.
    return bind(parent);
  }

  public static ComponentHealthCalendarBinding bind(View rootView) {
    int id;
    // Any missing view breaks out with id set to it. Only the first missing id is reported, in the
    // order header, week row, labels, grid and so on.
    missingId: {
      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.weekRow;
      LinearLayout weekRow = ViewBindings.findChildViewById(rootView, id);
      if (weekRow == null) {
        break missingId;
      }

      id = R.id.monthLabel;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.yearLabel;
      TextView yearLabel = ViewBindings.findChildViewById(rootView, id);
      if (yearLabel == null) {
        break missingId;
      }

      id = R.id.dayGrid;
      ConstraintLayout dayGrid = ViewBindings.findChildViewById(rootView, id);
      if (dayGrid == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      return new ComponentHealthCalendarBinding(rootView, headerContainer, weekRow, monthLabel,
          yearLabel, dayGrid, totalLabel, footerContainer, emptyState, progressBar, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
