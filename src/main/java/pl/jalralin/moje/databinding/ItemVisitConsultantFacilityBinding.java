/*
 * Binds the item_visit_consultant_facility layout to fourteen required child views plus the
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind resolves
 * each child by ID inside a labeled block, stops at the first one absent and throws a
 * NullPointerException with that view's resource name. Only when every lookup succeeds does the
 * private constructor store the views in final fields, so a binding never holds a partial set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Holds the views of one consultant facility row. Both containers and the nested facilityServicesPriceStandard are
 * looked up as children, not taken from the root.
 */
public final class ItemVisitConsultantFacilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView facilityAddress;

  @NonNull
  public final TextView facilityBadge;

  @NonNull
  public final TextView facilityServicesPriceStandard;

  /**
   * The only LinearLayout among the children. Its lookup fails with ClassCastException if the view
   * with its ID is of another type.
   */
  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final TextView facilityName;

  @NonNull
  public final TextView hideServicesPrices;

  @NonNull
  public final TextView laboratoryViews;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView facilityServicesPriceLaboratory;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * A PzuButtonPrimary that bind finds through an R.id constant rather than a numeric literal.
   */
  @NonNull
  public final PzuButtonPrimary consultantButton;

  @NonNull
  public final PzuButtonPrimary showPricesButton;

  private ItemVisitConsultantFacilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView facilityAddress, @NonNull TextView facilityBadge,
      @NonNull TextView facilityServicesPriceStandard, @NonNull LinearLayout servicesContainer,
      @NonNull TextView facilityName, @NonNull TextView hideServicesPrices, @NonNull TextView laboratoryViews,
      @NonNull TextView ratingText, @NonNull TextView facilityServicesPriceLaboratory,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull PzuButtonPrimary consultantButton, @NonNull PzuButtonPrimary showPricesButton) {
    this.rootView = rootView;
    this.facilityAddress = facilityAddress;
    this.facilityBadge = facilityBadge;
    this.facilityServicesPriceStandard = facilityServicesPriceStandard;
    this.servicesContainer = servicesContainer;
    this.facilityName = facilityName;
    this.hideServicesPrices = hideServicesPrices;
    this.laboratoryViews = laboratoryViews;
    this.ratingText = ratingText;
    this.facilityServicesPriceLaboratory = facilityServicesPriceLaboratory;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.consultantButton = consultantButton;
    this.showPricesButton = showPricesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitConsultantFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitConsultantFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind always gets the inflated root itself. parent, when given,
    // only supplies matching layout params, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.item_visit_consultant_facility, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitConsultantFacilityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. The error path reads it after a break, so each step
    // sets it before searching.
    int id;
    // Fourteen lookups run in sequence. The first null breaks out and leaves the later views
    // unchecked.
    missingId: {
      id = 2131362215;
      TextView facilityAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityAddress == null) {
        break missingId;
      }

      id = 2131362216;
      TextView facilityBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityBadge == null) {
        break missingId;
      }

      id = 2131362217;
      TextView facilityServicesPriceStandard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityServicesPriceStandard == null) {
        break missingId;
      }

      id = 2131362416;
      TextView facilityName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityName == null) {
        break missingId;
      }

      id = 2131362418;
      TextView hideServicesPrices = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hideServicesPrices == null) {
        break missingId;
      }

      id = 2131362422;
      TextView laboratoryViews = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (laboratoryViews == null) {
        break missingId;
      }

      id = 2131362427;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = 2131362428;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362510;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The container is cast to LinearLayout, unlike the TextView lookups around it.
      id = 2131362591;
      LinearLayout servicesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = 2131363133;
      TextView facilityServicesPriceLaboratory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityServicesPriceLaboratory == null) {
        break missingId;
      }

      id = 2131363144;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // From here on, IDs come from R.id constants. findChildViewById is generic, so the result
      // type is inferred from the PzuButtonPrimary variable, and a wrong view type throws
      // ClassCastException at the assignment.
      id = R.id.consultantButton;
      PzuButtonPrimary consultantButton = ViewBindings.findChildViewById(rootView, id);
      if (consultantButton == null) {
        break missingId;
      }

      // showPricesButton is the last lookup, so a layout missing only this button fails after all
      // thirteen earlier views were found.
      id = R.id.showPricesButton;

      PzuButtonPrimary showPricesButton = ViewBindings.findChildViewById(rootView, id);

      if (showPricesButton == null) {

        break missingId;

      }


      // Arguments follow the constructor's order, not the lookup order. Because many are
      // TextViews, swapping two would still compile and bind the wrong fields. The root cast
      // throws ClassCastException for a non-ConstraintLayout root.
      return new ItemVisitConsultantFacilityBinding((ConstraintLayout) rootView, facilityAddress,
          facilityBadge, facilityServicesPriceStandard, servicesContainer, facilityName, hideServicesPrices, laboratoryViews, ratingText,
          facilityServicesPriceLaboratory, statusText, subtitleText, titleText, consultantButton, showPricesButton);
    }
    // Converts the ID from the failed lookup to its resource name, which the NullPointerException
    // below carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
