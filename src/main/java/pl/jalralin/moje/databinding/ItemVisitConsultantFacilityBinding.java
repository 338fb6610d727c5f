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

/**
 * Holds the views of one consultant facility row. Both containers and the nested detailsLayout are
 * looked up as children, not taken from the root.
 */
public final class ItemVisitConsultantFacilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ItemVisitConsultantFacilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressText, @NonNull TextView distanceText,
      @NonNull ConstraintLayout detailsLayout, @NonNull LinearLayout leftContainer,
      @NonNull TextView footerText, @NonNull TextView hoursText, @NonNull TextView phoneText,
      @NonNull TextView ratingText, @NonNull LinearLayout rightContainer,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.detailsLayout = detailsLayout;
    this.leftContainer = leftContainer;
    this.footerText = footerText;
    this.hoursText = hoursText;
    this.phoneText = phoneText;
    this.ratingText = ratingText;
    this.rightContainer = rightContainer;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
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
    // Inflated unattached and added by hand. parent may be null only while attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_visit_consultant_facility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitConsultantFacilityBinding bind(@NonNull View rootView) {
    // Lookups stop at the first null, and id then holds that view's ID for the error message.
    int id;
    missingId: {
      id = 2131362215;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131362216;
      TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = 2131362217;
      // Unlike the root, this nested ConstraintLayout must exist as a descendant with this ID, or
      // binding fails.
      ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131362416;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362418;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = 2131362422;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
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

      id = 2131362591;
      LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = 2131363133;
      LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = 2131363144;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemVisitConsultantFacilityBinding((ConstraintLayout) rootView, addressText,
          distanceText, detailsLayout, leftContainer, footerText, hoursText, phoneText, ratingText,
          rightContainer, statusText, subtitleText, titleText);
    }
    // Reached only through a break. getResourceName turns the stored ID into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
