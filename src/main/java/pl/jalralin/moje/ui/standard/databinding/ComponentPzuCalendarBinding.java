/*
 * Binds a date-picking screen inside a NestedScrollView: a MaterialCalendarView, header and
 * description texts, and primary and secondary buttons. inflate creates the tree detached,
 * optionally adds it to a parent, and passes the root to bind, which looks up each view under the
 * root in a fixed order. Field names follow each view's role rather than its ID, so cancelButton
 * holds secondary_button, saveButton holds primary_button and headerTextView holds title. The
 * first view not found ends binding with a NullPointerException naming that resource.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuCalendarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final PzuButtonPrimary saveButton;

  @NonNull
  public final PzuButtonSecondary cancelButton;

  @NonNull
  public final TextView headerTextView;

  private ComponentPzuCalendarBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCalendarView calendar, @NonNull PzuButtonSecondary cancelButton,
      @NonNull TextView headerTextView, @NonNull TextView descriptionTextView,
      @NonNull PzuButtonPrimary saveButton) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.cancelButton = cancelButton;
    this.headerTextView = headerTextView;
    this.descriptionTextView = descriptionTextView;
    this.saveButton = saveButton;
  }

  /**
   * Returns the root typed as NestedScrollView, which still satisfies ViewBinding.getRoot.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPzuCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(LayoutIds.component_pzu_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is calendar, secondary_button, title, description, primary_button; because id is set
      // before each lookup, a layout lacking both title and primary_button is reported as missing
      // title.
      id = ViewIds.calendar;
      MaterialCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      PzuButtonSecondary cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.primary_button;
      PzuButtonPrimary saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root type with every child present fails
      // with ClassCastException.
      return new ComponentPzuCalendarBinding((NestedScrollView) rootView, calendar,
          cancelButton, headerTextView, descriptionTextView, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
