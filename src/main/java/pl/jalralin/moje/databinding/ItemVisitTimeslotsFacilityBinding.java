/*
 * Binds the facility timeslots layout: a ConstraintLayout root holding a calendar view, a progress
 * bar, three LinearLayout containers, a button and eight TextViews. inflate builds the tree from
 * the layout resource and passes its root to bind. bind resolves fourteen children one by one and
 * throws on the first missing one, so a returned binding has every field set. The fields are final
 * and the constructor is private, so bind is the only way to obtain an instance.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.health.components.healthcalendar.HealthCalendarView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemVisitTimeslotsFacilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HealthCalendarView calendar;

  @NonNull
  public final TextView facilityServicesPriceLaboratory;

  @NonNull
  public final TextView facilityAddress;

  @NonNull
  public final LinearLayout hideServicesPrices;

  @NonNull
  public final TextView facilityBadge;

  @NonNull
  public final TextView facilityServicesPriceStandard;

  @NonNull
  public final TextView timeslotsView;

  @NonNull
  public final LinearLayout laboratoryViews;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ProgressBar facilityProgressBar;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final PzuButtonPrimary showPricesButton;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * Parameters follow the order in which bind looks the views up, not the order the fields are
   * declared. Each argument is stored by name, so this order matters only to the single call in
   * bind.
   */
  private ItemVisitTimeslotsFacilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull HealthCalendarView calendar, @NonNull TextView facilityAddress,
      @NonNull TextView facilityBadge, @NonNull TextView thirdText,
      @NonNull ProgressBar facilityProgressBar, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView timeslotsView, @NonNull TextView facilityServicesPriceLaboratory,
      @NonNull LinearLayout hideServicesPrices, @NonNull TextView facilityServicesPriceStandard,
      @NonNull LinearLayout laboratoryViews, @NonNull PzuButtonPrimary showPricesButton, @NonNull LinearLayout secondLayout) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.facilityServicesPriceLaboratory = facilityServicesPriceLaboratory;
    this.facilityAddress = facilityAddress;
    this.hideServicesPrices = hideServicesPrices;
    this.facilityBadge = facilityBadge;
    this.facilityServicesPriceStandard = facilityServicesPriceStandard;
    this.timeslotsView = timeslotsView;
    this.laboratoryViews = laboratoryViews;
    this.thirdText = thirdText;
    this.facilityProgressBar = facilityProgressBar;
    this.fifthText = fifthText;
    this.fourthText = fourthText;
    this.showPricesButton = showPricesButton;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitTimeslotsFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitTimeslotsFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind needs. The manual addView
    // then attaches it, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_visit_timeslots_facility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitTimeslotsFacilityBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's ID in id.
    int id;
    missingId: {
      // The first twelve lookups use literal IDs in ascending order and the last two use R.id
      // fields. Whichever child is missing first in this order is the one reported, even if later
      // ones are missing too.
      id = 2131362105;
      HealthCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = 2131362416;
      TextView facilityAddress = ViewBindings.findChildViewById(rootView, id);
      if (facilityAddress == null) {
        break missingId;
      }

      id = 2131362418;
      TextView facilityBadge = ViewBindings.findChildViewById(rootView, id);
      if (facilityBadge == null) {
        break missingId;
      }

      id = 2131362422;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131362424;
      ProgressBar facilityProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (facilityProgressBar == null) {
        break missingId;
      }

      id = 2131362427;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131362428;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131362510;
      TextView timeslotsView = ViewBindings.findChildViewById(rootView, id);
      if (timeslotsView == null) {
        break missingId;
      }

      id = 2131362591;
      TextView facilityServicesPriceLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (facilityServicesPriceLaboratory == null) {
        break missingId;
      }

      id = 2131363133;
      LinearLayout hideServicesPrices = ViewBindings.findChildViewById(rootView, id);
      if (hideServicesPrices == null) {
        break missingId;
      }

      id = 2131363144;
      TextView facilityServicesPriceStandard = ViewBindings.findChildViewById(rootView, id);
      if (facilityServicesPriceStandard == null) {
        break missingId;
      }

      id = 2131363306;
      LinearLayout laboratoryViews = ViewBindings.findChildViewById(rootView, id);
      if (laboratoryViews == null) {
        break missingId;
      }

      // This ID and the next come from R.id, so they follow whatever value the resource build
      // assigns to those names.
      id = R.id.showPricesButton;
      PzuButtonPrimary showPricesButton = ViewBindings.findChildViewById(rootView, id);
      if (showPricesButton == null) {
        break missingId;
      }

      id = R.id.secondLayout;

      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);

      if (secondLayout == null) {

        break missingId;

      }


      // Eight arguments are TextViews and three are LinearLayouts, so swapping two of the same
      // type still compiles but binds the wrong view; keep this list in the constructor's
      // parameter order. The ConstraintLayout cast here is the last check, after every child is
      // found.
      return new ItemVisitTimeslotsFacilityBinding((ConstraintLayout) rootView, calendar,
          facilityAddress, facilityBadge, thirdText, facilityProgressBar, fourthText, fifthText, timeslotsView,
          facilityServicesPriceLaboratory, hideServicesPrices, facilityServicesPriceStandard, laboratoryViews, showPricesButton, secondLayout);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the message. An ID
    // unknown to these resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
