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
 * Holds the views of one diagnostic facility row, including its select button. Every field is
 * non-null after bind.
 */
public final class ItemVisitDiagnosticFacilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final PzuButtonPrimary selectButton;

  private ItemVisitDiagnosticFacilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressText, @NonNull LinearLayout actionContainer,
      @NonNull TextView distanceText, @NonNull TextView footerText, @NonNull TextView hoursText,
      @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull TextView ratingText,
      @NonNull PzuButtonPrimary selectButton) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.actionContainer = actionContainer;
    this.distanceText = distanceText;
    this.footerText = footerText;
    this.hoursText = hoursText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.ratingText = ratingText;
    this.selectButton = selectButton;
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
    // The view is attached only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_visit_diagnostic_facility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitDiagnosticFacilityBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the first failed lookup leaves its own ID for the message.
    int id;
    missingId: {
      id = 2131362416;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131362418;
      TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = 2131362422;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362426;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = 2131362510;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362564;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131362940;
      // A view with this ID that is not a PzuButtonPrimary throws ClassCastException, not the
      // missing-view exception.
      PzuButtonPrimary selectButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = 2131363133;
      LinearLayout actionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = 2131363144;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemVisitDiagnosticFacilityBinding((ConstraintLayout) rootView, addressText,
          actionContainer, distanceText, footerText, hoursText, nameText, phoneText, ratingText,
          selectButton);
    }
    // Reached only through a break. The message names the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
