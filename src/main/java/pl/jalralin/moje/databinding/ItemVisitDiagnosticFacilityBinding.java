/*
 * Binds the item_visit_diagnostic_facility layout: a ConstraintLayout root with ten required
 * children, namely seven TextViews, one LinearLayout and two PzuButtonPrimary buttons. inflate
 * creates the tree and passes the root to bind, which looks each child up by ID in a fixed order
 * and stores them in final fields through the private constructor. The first child not found stops
 * the lookups and raises a NullPointerException naming its resource, so a binding is only built
 * with all ten views.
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

public final class ItemVisitDiagnosticFacilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView facilityAddress;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final TextView facilityPrice;

  @NonNull
  public final TextView hideServicesPrices;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView facilityName;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView ratingText;

  /**
   * Found by a numeric ID with an explicit cast, while showPricesButton uses an R.id constant and
   * an inferred type.
   */
  @NonNull
  public final PzuButtonPrimary pickButton;

  @NonNull
  public final PzuButtonPrimary showPricesButton;

  private ItemVisitDiagnosticFacilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView facilityAddress, @NonNull LinearLayout servicesContainer,
      @NonNull TextView facilityPrice, @NonNull TextView hideServicesPrices, @NonNull TextView hoursText,
      @NonNull TextView facilityName, @NonNull TextView phoneText, @NonNull TextView ratingText,
      @NonNull PzuButtonPrimary pickButton, @NonNull PzuButtonPrimary showPricesButton) {
    this.rootView = rootView;
    this.facilityAddress = facilityAddress;
    this.servicesContainer = servicesContainer;
    this.facilityPrice = facilityPrice;
    this.hideServicesPrices = hideServicesPrices;
    this.hoursText = hoursText;
    this.facilityName = facilityName;
    this.phoneText = phoneText;
    this.ratingText = ratingText;
    this.pickButton = pickButton;
    this.showPricesButton = showPricesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitDiagnosticFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitDiagnosticFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind sees the layout's own root. parent only supplies layout
    // params, and addView attaches the root afterwards if requested.
    View root = inflater.inflate(R.layout.item_visit_diagnostic_facility, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitDiagnosticFacilityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the reported view: if several are missing, only the first one checked
    // here appears in the exception.
    missingId: {
      id = 2131362416;
      TextView facilityAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityAddress == null) {
        break missingId;
      }

      id = 2131362418;
      TextView facilityPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityPrice == null) {
        break missingId;
      }

      id = 2131362422;
      TextView hideServicesPrices = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hideServicesPrices == null) {
        break missingId;
      }

      id = 2131362426;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = 2131362510;
      TextView facilityName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityName == null) {
        break missingId;
      }

      id = 2131362564;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131362940;
      // A view with this ID that isn't a PzuButtonPrimary throws ClassCastException here rather
      // than reaching the missing-ID path.
      PzuButtonPrimary pickButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (pickButton == null) {
        break missingId;
      }

      id = 2131363133;
      // Cast to LinearLayout; this is the only child that is neither a TextView nor a button.
      LinearLayout servicesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = 2131363144;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.showPricesButton;
      // Generic lookup: the type comes from the target variable, and a view of another type fails
      // with ClassCastException at the assignment.
      PzuButtonPrimary showPricesButton = ViewBindings.findChildViewById(rootView, id);
      if (showPricesButton == null) {
        break missingId;
      }

      // Constructor arguments are in declaration order, not lookup order, and mixing up two
      // TextViews here would still compile.
      return new ItemVisitDiagnosticFacilityBinding((ConstraintLayout) rootView, facilityAddress,
          servicesContainer, facilityPrice, hideServicesPrices, hoursText, facilityName, phoneText, ratingText,
          pickButton, showPricesButton);
    }
    // id is the ID of the failed lookup, and getResourceName makes it readable for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
