/*
 * Wraps the inflated intro screen layout in an object that holds typed references to its root and
 * seventeen child views, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind. bind finds each required child under the root and builds the instance through the
 * private constructor, or throws if any child is absent. The root is a ConstraintLayout exposed
 * twice: privately as the getRoot result and publicly as panelLayout. Instances do not change once
 * built.
 */
package pl.jalralin.moje.feature.intro.databinding;

import pl.jalralin.moje.R;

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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityIntroBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the same object as panelLayout, because bind passes the
   * cast root for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PzuButtonPrimary activationButton;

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
  public final ImageView phoneImageView;

  /**
   * Typed as plain View, so bind accepts a view of any class carrying this id without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final PzuButtonPrimary registerButton;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView buyOnline;

  @NonNull
  public final TextView subtitleText;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * Only bind calls this, and every argument comes from a successful lookup or from the root, so
   * no field is ever null.
   */
  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PzuButtonPrimary activationButton,
      @NonNull TextView descriptionText, @NonNull TextView headingText,
      @NonNull LinearLayout buttonRow, @NonNull TextView footerText, @NonNull Guideline guideline,
      @NonNull ImageView bottomImage, @NonNull ImageView phoneImageView, @NonNull View divider,
      @NonNull TextView titleText, @NonNull ImageView infoImageView, @NonNull ImageView topImage,
      @NonNull PzuButtonPrimary registerButton, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView buyOnline, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout panelLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.activationButton = activationButton;
    this.descriptionText = descriptionText;
    this.headingText = headingText;
    this.buttonRow = buttonRow;
    this.footerText = footerText;
    this.guideline = guideline;
    this.bottomImage = bottomImage;
    this.phoneImageView = phoneImageView;
    this.divider = divider;
    this.titleText = titleText;
    this.infoImageView = infoImageView;
    this.topImage = topImage;
    this.registerButton = registerButton;
    this.footerLayout = footerLayout;
    this.buyOnline = buyOnline;
    this.subtitleText = subtitleText;
    this.panelLayout = panelLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to parent
    // while the add happens below; attachToParent true requires a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids; the root itself must be a
   * ConstraintLayout, or the cast near the end throws ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Required views are checked in a fixed order. The first null from ViewBindings.findChildViewById breaks out while id
    // still holds that view's id, so the error names exactly that view. Reordering the steps
    // changes only which missing view is reported when several are absent.
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById searches the descendants of rootView; a view of the wrong class under
      // this id fails here with ClassCastException rather than with the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.activationButton;
      PzuButtonPrimary activationButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (activationButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.headingText;
      TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.bottomImage;
      ImageView bottomImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.phoneImageView;
      ImageView phoneImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (phoneImageView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.registerButton;
      PzuButtonPrimary registerButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.buyOnline;
      TextView buyOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyOnline == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root doubles as panelLayout; its class is unchecked until here, so a root that is not
      // a ConstraintLayout passes every lookup and fails only at this cast.
      ConstraintLayout panelLayout = (ConstraintLayout) rootView;
      return new ActivityIntroBinding(panelLayout, contentLayout, activationButton,
          descriptionText, headingText, buttonRow, footerText, guideline, bottomImage, phoneImageView,
          divider, titleText, infoImageView, topImage, registerButton, footerLayout, buyOnline,
          subtitleText, panelLayout);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form so the
    // message is readable; it throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException even though nothing was dereferenced, so callers that
    // handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
