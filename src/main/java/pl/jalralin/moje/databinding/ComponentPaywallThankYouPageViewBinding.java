package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Holds typed references to the 54 child views that bind looks up in the paywall thank-you layout.
 * Instances come only from bind, which returns nothing unless every one is found, so no public
 * field is ever null.
 */
public final class ComponentPaywallThankYouPageViewBinding implements ViewBinding {
  /**
   * This is typed as plain View because inflate passes the caller's parent group in as the root.
   * After inflate, getRoot returns that container rather than a view belonging to this layout
   * alone.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final TextView badgeText;

  /**
   * Both buttons are PzuButtonPrimary, so only their ids tell primaryButton and secondaryButton
   * apart.
   */
  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView bannerSubtitle;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final PzuButtonPrimary secondaryButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView accentIcon;

  @NonNull
  public final ImageView accentImage;

  @NonNull
  public final LinearLayout accentLayout;

  @NonNull
  public final TextView accentText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView dividerIcon;

  @NonNull
  public final ImageView dividerImage;

  @NonNull
  public final LinearLayout dividerLayout;

  @NonNull
  public final TextView dividerText;

  /**
   * The constructor is private so that only bind can create an instance, after checking each view.
   * Arguments are stored as given, with no further checks.
   */
  private ComponentPaywallThankYouPageViewBinding(@NonNull View rootView,
      @NonNull ImageView actionImage, @NonNull LinearLayout actionLayout,
      @NonNull TextView actionText, @NonNull ImageView badgeImage,
      @NonNull LinearLayout badgeLayout, @NonNull TextView badgeText,
      @NonNull PzuButtonPrimary primaryButton, @NonNull ImageView checkImage,
      @NonNull TextView checkText, @NonNull ImageView closeImage,
      @NonNull LinearLayout closeLayout, @NonNull TextView closeText,
      @NonNull ImageView footerImage, @NonNull LinearLayout footerLayout,
      @NonNull TextView footerText, @NonNull ImageView headerImage,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerText,
      @NonNull TextView bannerSubtitle, @NonNull ImageView bannerIcon,
      @NonNull ConstraintLayout bannerContainer, @NonNull TextView bannerTitle,
      @NonNull ImageView iconImage, @NonNull LinearLayout iconLayout, @NonNull TextView iconText,
      @NonNull PzuButtonPrimary secondaryButton, @NonNull ImageView statusImage,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull ImageView titleImage,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView titleText,
      @NonNull ImageView accentIcon, @NonNull ImageView accentImage,
      @NonNull LinearLayout accentLayout, @NonNull TextView accentText,
      @NonNull LinearLayout detailLayout, @NonNull TextView detailText,
      @NonNull LinearLayout listLayout, @NonNull ImageView progressImage,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull TextView progressText, @NonNull ImageView shareImage,
      @NonNull LinearLayout shareLayout, @NonNull TextView shareText,
      @NonNull ImageView infoImage, @NonNull LinearLayout infoLayout, @NonNull TextView infoText,
      @NonNull ImageView dividerIcon, @NonNull ImageView dividerImage,
      @NonNull LinearLayout dividerLayout, @NonNull TextView dividerText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.badgeImage = badgeImage;
    this.badgeLayout = badgeLayout;
    this.badgeText = badgeText;
    this.primaryButton = primaryButton;
    this.checkImage = checkImage;
    this.checkText = checkText;
    this.closeImage = closeImage;
    this.closeLayout = closeLayout;
    this.closeText = closeText;
    this.footerImage = footerImage;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.headerImage = headerImage;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerIcon = bannerIcon;
    this.bannerContainer = bannerContainer;
    this.bannerTitle = bannerTitle;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.iconText = iconText;
    this.secondaryButton = secondaryButton;
    this.statusImage = statusImage;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleImage = titleImage;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
    this.accentIcon = accentIcon;
    this.accentImage = accentImage;
    this.accentLayout = accentLayout;
    this.accentText = accentText;
    this.detailLayout = detailLayout;
    this.detailText = detailText;
    this.listLayout = listLayout;
    this.progressImage = progressImage;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.shareImage = shareImage;
    this.shareLayout = shareLayout;
    this.shareText = shareText;
    this.infoImage = infoImage;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.dividerIcon = dividerIcon;
    this.dividerImage = dividerImage;
    this.dividerLayout = dividerLayout;
    this.dividerText = dividerText;
  }

  /**
   * Returns the view passed to bind. After inflate, that is the parent container, which may also
   * hold views not created by this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no standalone variant and no attach flag. The layout is always inflated straight into
   * parent, so parent is both required and the resulting root.
   */
  @NonNull
  public static ComponentPaywallThankYouPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check makes a null parent fail
    // here with the message "parent" instead of further on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the new views to it. The
    // returned view is ignored because the binding is built on parent itself.
    inflater.inflate(2131558485, parent);
    // The lookups search parent's subtree, so they find the views that were just attached.
    return bind(parent);
  }

  /**
   * Finds each required child under rootView by id and builds the binding. Throws
   * NullPointerException naming the first id that is not found. Any view whose subtree already
   * holds these ids works, not only one produced by inflate.
   */
  @NonNull
  public static ComponentPaywallThankYouPageViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On success the code returns from inside this labelled block. The code after the block
    // therefore runs only after a break, when id holds the lookup that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is reported. Reordering them changes the message, not whether bind fails.
      id = 2131361850;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view with this id but a different class throws ClassCastException here instead of the
      // missing-view error.
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = 2131361851;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131361852;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131362027;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362028;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = 2131362029;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131362367;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131362567;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = 2131362572;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = 2131362654;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362655;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = 2131362656;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = 2131362658;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = 2131362659;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362660;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362661;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131362662;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362663;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362860;
      TextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitle == null) {
        break missingId;
      }

      id = 2131362862;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = 2131362864;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = 2131362865;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = 2131362961;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362962;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = 2131362963;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = 2131362978;
      // This view is also typed PzuButtonPrimary, like primaryButton. The layout must declare that
      // class, or a subclass, for this id.
      PzuButtonPrimary secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362982;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = 2131362983;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131362984;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362986;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362987;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = 2131362988;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = 2131362989;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362996;
      ImageView accentIcon = ViewBindings.findChildViewById(rootView, id);
      if (accentIcon == null) {
        break missingId;
      }

      id = 2131362997;
      ImageView accentImage = ViewBindings.findChildViewById(rootView, id);
      if (accentImage == null) {
        break missingId;
      }

      id = 2131362998;
      LinearLayout accentLayout = ViewBindings.findChildViewById(rootView, id);
      if (accentLayout == null) {
        break missingId;
      }

      id = 2131362999;
      TextView accentText = ViewBindings.findChildViewById(rootView, id);
      if (accentText == null) {
        break missingId;
      }

      id = 2131363000;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131363001;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131363002;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131363029;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = 2131363030;
      // This lookup needs a ProgressBar. Matching the view class in the layout matters as much as
      // matching the id.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363031;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = 2131363032;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = 2131363149;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = 2131363150;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = 2131363151;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = 2131363152;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = 2131363153;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131363154;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131363266;
      ImageView dividerIcon = ViewBindings.findChildViewById(rootView, id);
      if (dividerIcon == null) {
        break missingId;
      }

      id = 2131363283;
      ImageView dividerImage = ViewBindings.findChildViewById(rootView, id);
      if (dividerImage == null) {
        break missingId;
      }

      id = 2131363288;
      LinearLayout dividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayout == null) {
        break missingId;
      }

      id = 2131363289;
      TextView dividerText = ViewBindings.findChildViewById(rootView, id);
      if (dividerText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Many neighbours
      // share a type, such as accentIcon and accentImage or the two buttons. A swap still compiles
      // and silently wires the wrong view.
      return new ComponentPaywallThankYouPageViewBinding(rootView, actionImage, actionLayout,
          actionText, badgeImage, badgeLayout, badgeText, primaryButton, checkImage, checkText,
          closeImage, closeLayout, closeText, footerImage, footerLayout, footerText, headerImage,
          headerLayout, headerText, bannerSubtitle, bannerIcon, bannerContainer, bannerTitle,
          iconImage, iconLayout, iconText, secondaryButton, statusImage, statusLayout, statusText,
          subtitleText, titleImage, titleContainer, titleText, accentIcon, accentImage,
          accentLayout, accentText, detailLayout, detailText, listLayout, progressImage,
          progressBar, progressContainer, progressText, shareImage, shareLayout, shareText,
          infoImage, infoLayout, infoText, dividerIcon, dividerImage, dividerLayout, dividerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. This
    // line is reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no throws clause. A layout missing any view
    // fails at bind time instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
