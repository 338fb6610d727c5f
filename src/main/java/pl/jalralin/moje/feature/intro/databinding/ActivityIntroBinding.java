package pl.jalralin.moje.feature.intro.databinding;

import ai.VehicleAdditionalData;
import ai.VehicleBankData;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import s2.a_2;
import s2.b_2;

/**
 * Holds the views of the intro layout, found once in bind so callers read them as final fields.
 */
public final class ActivityIntroBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PzuButtonPrimary continueButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * Private, so instances come only from bind. bind passes the root twice, so rootView and
   * panelLayout are the same ConstraintLayout.
   */
  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PzuButtonPrimary continueButton,
      @NonNull TextView descriptionText, @NonNull TextView headingText,
      @NonNull LinearLayout buttonRow, @NonNull TextView footerText, @NonNull Guideline guideline,
      @NonNull ImageView bottomImage, @NonNull ImageView leftImage, @NonNull View divider,
      @NonNull TextView titleText, @NonNull ImageView rightImage, @NonNull ImageView topImage,
      @NonNull PzuButtonPrimary primaryButton, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView labelText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout panelLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.descriptionText = descriptionText;
    this.headingText = headingText;
    this.buttonRow = buttonRow;
    this.footerText = footerText;
    this.guideline = guideline;
    this.bottomImage = bottomImage;
    this.leftImage = leftImage;
    this.divider = divider;
    this.titleText = titleText;
    this.rightImage = rightImage;
    this.topImage = topImage;
    this.primaryButton = primaryButton;
    this.footerLayout = footerLayout;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.panelLayout = panelLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent's type
    // without attaching. Attaching happens below only when asked, so bind sees the same tree
    // either way.
    View root = inflater.inflate(VehicleBankData.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Required views are checked in a fixed order. The first null from b_2.a breaks out while id
    // still holds that view's id, so the error names exactly that view. Reordering the steps
    // changes only which missing view is reported when several are absent.
    missingId: {
      id = VehicleAdditionalData.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) b_2.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = VehicleAdditionalData.continueButton;
      PzuButtonPrimary continueButton = (PzuButtonPrimary) b_2.a(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = VehicleAdditionalData.descriptionText;
      TextView descriptionText = (TextView) b_2.a(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = VehicleAdditionalData.headingText;
      TextView headingText = (TextView) b_2.a(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = VehicleAdditionalData.buttonRow;
      LinearLayout buttonRow = (LinearLayout) b_2.a(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = VehicleAdditionalData.footerText;
      TextView footerText = (TextView) b_2.a(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = VehicleAdditionalData.guideline;
      Guideline guideline = (Guideline) b_2.a(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = VehicleAdditionalData.bottomImage;
      ImageView bottomImage = (ImageView) b_2.a(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = VehicleAdditionalData.leftImage;
      ImageView leftImage = (ImageView) b_2.a(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = VehicleAdditionalData.divider;
      // No cast here, because any View type is accepted for the divider.
      View divider = b_2.a(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = VehicleAdditionalData.titleText;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = VehicleAdditionalData.rightImage;
      ImageView rightImage = (ImageView) b_2.a(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = VehicleAdditionalData.topImage;
      ImageView topImage = (ImageView) b_2.a(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = VehicleAdditionalData.primaryButton;
      PzuButtonPrimary primaryButton = (PzuButtonPrimary) b_2.a(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = VehicleAdditionalData.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) b_2.a(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = VehicleAdditionalData.labelText;
      TextView labelText = (TextView) b_2.a(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = VehicleAdditionalData.subtitleText;
      TextView subtitleText = (TextView) b_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is the panel itself. This cast throws ClassCastException if the layout's root
      // element is not a ConstraintLayout.
      ConstraintLayout panelLayout = (ConstraintLayout) rootView;
      return new ActivityIntroBinding(panelLayout, contentLayout, continueButton,
          descriptionText, headingText, buttonRow, footerText, guideline, bottomImage, leftImage,
          divider, titleText, rightImage, topImage, primaryButton, footerLayout, labelText,
          subtitleText, panelLayout);
    }
    // Reached only through a break above. getResourceName throws Resources.NotFoundException
    // instead of producing this message if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
