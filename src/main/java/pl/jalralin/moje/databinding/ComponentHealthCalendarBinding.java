/*
 * Binds the views of a calendar component: two rows of item layouts, previous and next controls, a
 * year label, a day grid, a total label, a doctors section with its change button, an info or
 * error text and a progress bar. inflate adds the layout into a parent that must not be null and
 * binds against that parent. bind requires all eleven child views and throws a
 * NullPointerException carrying the resource name of the first absent one.
 */
package pl.jalralin.moje.databinding;

import androidx.annotation.NonNull;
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
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ComponentHealthCalendarBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view passed to bind; no new root view is created for this
   * component.
   */
  private final View rootView;

  public final LinearLayout calendarItemsRow2Layout;

  public final LinearLayout calendarItemsRowLayout;

  public final TextView previousLayout;

  public final TextView yearLabel;

  public final ConstraintLayout dayGrid;

  public final TextView totalLabel;

  public final LinearLayout doctorsView;

  public final TextView infoOrErrorTextView;

  public final ProgressBar timeslotCalendarProgressBar;

  public final LinearLayout nextLayout;

  @NonNull
  public final PzuButtonPrimary doctorsChangeButton;

  /**
   * Every parameter after rootView is a child that bind has already checked for null, and the
   * order must match bind's return statement.
   */
  private ComponentHealthCalendarBinding(View rootView,
      LinearLayout calendarItemsRow2Layout, LinearLayout calendarItemsRowLayout,
      TextView previousLayout, TextView yearLabel,
      ConstraintLayout dayGrid, TextView totalLabel,
      LinearLayout doctorsView, TextView infoOrErrorTextView,
      ProgressBar timeslotCalendarProgressBar, LinearLayout nextLayout, @NonNull PzuButtonPrimary doctorsChangeButton) {
    this.rootView = rootView;
    this.calendarItemsRow2Layout = calendarItemsRow2Layout;
    this.calendarItemsRowLayout = calendarItemsRowLayout;
    this.previousLayout = previousLayout;
    this.yearLabel = yearLabel;
    this.dayGrid = dayGrid;
    this.totalLabel = totalLabel;
    this.doctorsView = doctorsView;
    this.infoOrErrorTextView = infoOrErrorTextView;
    this.timeslotCalendarProgressBar = timeslotCalendarProgressBar;
    this.nextLayout = nextLayout;
    this.doctorsChangeButton = doctorsChangeButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentHealthCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejects a null parent up front, because the layout's children have to be added into an
    // existing group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children directly to parent, which is why bind is then called with
    // parent rather than with the inflate result.
    inflater.inflate(R.layout.component_health_calendar, parent);
    return bind(parent);
  }

  public static ComponentHealthCalendarBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and each one stores its id first, so the first missing view is
    // the one reported.
    missingId: {
      id = R.id.calendarItemsRow2Layout;
      LinearLayout calendarItemsRow2Layout = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemsRow2Layout == null) {
        break missingId;
      }

      id = R.id.calendarItemsRowLayout;
      LinearLayout calendarItemsRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemsRowLayout == null) {
        break missingId;
      }

      id = R.id.previousLayout;
      TextView previousLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousLayout == null) {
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

      id = R.id.doctorsView;
      LinearLayout doctorsView = ViewBindings.findChildViewById(rootView, id);
      if (doctorsView == null) {
        break missingId;
      }

      id = R.id.infoOrErrorTextView;
      TextView infoOrErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoOrErrorTextView == null) {
        break missingId;
      }

      id = R.id.timeslotCalendarProgressBar;
      ProgressBar timeslotCalendarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timeslotCalendarProgressBar == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      // The last lookup: once it passes, all eleven views are non-null and the block returns the
      // binding.
      id = R.id.doctorsChangeButton;

      PzuButtonPrimary doctorsChangeButton = ViewBindings.findChildViewById(rootView, id);

      if (doctorsChangeButton == null) {

        break missingId;

      }


      return new ComponentHealthCalendarBinding(rootView, calendarItemsRow2Layout, calendarItemsRowLayout, previousLayout,
          yearLabel, dayGrid, totalLabel, doctorsView, infoOrErrorTextView, timeslotCalendarProgressBar, nextLayout, doctorsChangeButton);
    }
    // getResourceName yields a package:type/entry string, for example ending in
    // id/doctorsChangeButton when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
