/*
 * Gives typed, named access to the views of a layout that is inflated straight into a
 * caller-supplied parent. inflate adds the layout's views to that parent and calls bind on it, so
 * the parent itself becomes the root that getRoot returns. bind looks up every required id under
 * the root in a fixed order and calls the private constructor only after all are found, storing
 * each view in a public final field. If any lookup returns null, bind throws a
 * NullPointerException naming the resource of the first id not found, so a partly filled binding
 * is never returned.
 */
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
import pl.jalralin.moje.R;

/**
 * Implementing ViewBinding lets code that handles bindings generically obtain the root through
 * getRoot; every other member is specific to this layout's views.
 */
public final class ComponentPaywallThankYouPageViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, which after inflate is the caller's parent rather than a
   * view built from the layout; it stays a plain View because bind accepts any View and performs
   * no cast on it.
   */
  @NonNull
  private final View rootView;

  /**
   * Like every public field here, this is non-null because the constructor is reached only after
   * bind found a view for each id; fields are assigned once and never replaced.
   */
  @NonNull
  public final LinearLayout savePaymentFailSection;

  @NonNull
  public final LinearLayout alarmCenterSection;

  @NonNull
  public final TextView paymentFailText;

  @NonNull
  public final LinearLayout savePaymentSuccessSection;

  @NonNull
  public final LinearLayout inspectionSection;

  @NonNull
  public final TextView policyPrintoutText;

  /**
   * Both buttons are PzuButtonPrimary, so only their ids tell dashboardButton and nextPaymentCalendarButton
   * apart.
   */
  @NonNull
  public final PzuButtonPrimary dashboardButton;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final LinearLayout subscriptionSection;

  @NonNull
  public final LinearLayout installmentSection;

  @NonNull
  public final TextView savePaymentFailText;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final LinearLayout insuranceStartSection;

  @NonNull
  public final TextView paymentFailDescription;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout nextPaymentSection;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView bannerSubtitle;

  @NonNull
  public final ImageView paymentFailIcon;

  /**
   * Declared as ConstraintLayout, so the layout must give this id to a ConstraintLayout or a
   * subclass; a view of any other class makes bind fail with ClassCastException rather than
   * through the missing-view path.
   */
  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout partnerDataSection;

  @NonNull
  public final TextView iconText;

  /**
   * Shares the PzuButtonPrimary type with dashboardButton and paymentButton, so attaching a
   * listener to the wrong one of these three still compiles.
   */
  @NonNull
  public final PzuButtonPrimary nextPaymentCalendarButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout paymentDelayedSection;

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
  public final LinearLayout paymentFailSections;

  @NonNull
  public final TextView accentText;

  @NonNull
  public final LinearLayout paymentReceivedPolicySection;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout paymentReceivedSection;

  @NonNull
  public final ImageView progressImage;

  /**
   * The only ProgressBar field; as with every field, a view of another class under this id makes
   * bind fail with ClassCastException.
   */
  @NonNull
  public final ProgressBar policyPrintoutProgressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final LinearLayout paymentSuccessSections;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final LinearLayout accountNumberInfoSection;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView dividerIcon;

  @NonNull
  public final ImageView dividerImage;

  @NonNull
  public final LinearLayout policyPrintoutSection;

  @NonNull
  public final TextView dividerText;

  /**
   * A third PzuButtonPrimary field; its id is taken from R.id.paymentButton in bind instead of a
   * numeric literal, though the lookup works the same way.
   */
  @NonNull
  public final PzuButtonPrimary paymentButton;

  /**
   * Only bind calls this private constructor. Many parameters share a type, so swapping two
   * LinearLayout or TextView arguments would still compile yet leave fields pointing at the wrong
   * views; the argument list in bind must match this order exactly.
   */
  private ComponentPaywallThankYouPageViewBinding(@NonNull View rootView,
      @NonNull LinearLayout savePaymentFailSection, @NonNull LinearLayout alarmCenterSection,
      @NonNull TextView paymentFailText, @NonNull LinearLayout savePaymentSuccessSection,
      @NonNull LinearLayout inspectionSection, @NonNull TextView policyPrintoutText,
      @NonNull PzuButtonPrimary dashboardButton, @NonNull ImageView checkImage,
      @NonNull TextView checkText, @NonNull LinearLayout subscriptionSection,
      @NonNull LinearLayout installmentSection, @NonNull TextView savePaymentFailText,
      @NonNull ImageView footerImage, @NonNull LinearLayout insuranceStartSection,
      @NonNull TextView paymentFailDescription, @NonNull ImageView headerImage,
      @NonNull LinearLayout nextPaymentSection, @NonNull TextView headerText,
      @NonNull TextView bannerSubtitle, @NonNull ImageView paymentFailIcon,
      @NonNull ConstraintLayout bannerContainer, @NonNull TextView bannerTitle,
      @NonNull ImageView iconImage, @NonNull LinearLayout partnerDataSection, @NonNull TextView iconText,
      @NonNull PzuButtonPrimary nextPaymentCalendarButton, @NonNull ImageView statusImage,
      @NonNull LinearLayout paymentDelayedSection, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull ImageView titleImage,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView titleText,
      @NonNull ImageView accentIcon, @NonNull ImageView accentImage,
      @NonNull LinearLayout paymentFailSections, @NonNull TextView accentText,
      @NonNull LinearLayout paymentReceivedPolicySection, @NonNull TextView detailText,
      @NonNull LinearLayout paymentReceivedSection, @NonNull ImageView progressImage,
      @NonNull ProgressBar policyPrintoutProgressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull TextView progressText, @NonNull ImageView shareImage,
      @NonNull LinearLayout paymentSuccessSections, @NonNull TextView shareText,
      @NonNull ImageView infoImage, @NonNull LinearLayout accountNumberInfoSection, @NonNull TextView infoText,
      @NonNull ImageView dividerIcon, @NonNull ImageView dividerImage,
      @NonNull LinearLayout policyPrintoutSection, @NonNull TextView dividerText, @NonNull PzuButtonPrimary paymentButton) {
    // These assignments perform no checks of their own; non-null values are guaranteed only by the
    // lookups in bind.
    this.rootView = rootView;
    this.savePaymentFailSection = savePaymentFailSection;
    this.alarmCenterSection = alarmCenterSection;
    this.paymentFailText = paymentFailText;
    this.savePaymentSuccessSection = savePaymentSuccessSection;
    this.inspectionSection = inspectionSection;
    this.policyPrintoutText = policyPrintoutText;
    this.dashboardButton = dashboardButton;
    this.checkImage = checkImage;
    this.checkText = checkText;
    this.subscriptionSection = subscriptionSection;
    this.installmentSection = installmentSection;
    this.savePaymentFailText = savePaymentFailText;
    this.footerImage = footerImage;
    this.insuranceStartSection = insuranceStartSection;
    this.paymentFailDescription = paymentFailDescription;
    this.headerImage = headerImage;
    this.nextPaymentSection = nextPaymentSection;
    this.headerText = headerText;
    this.bannerSubtitle = bannerSubtitle;
    this.paymentFailIcon = paymentFailIcon;
    this.bannerContainer = bannerContainer;
    this.bannerTitle = bannerTitle;
    this.iconImage = iconImage;
    this.partnerDataSection = partnerDataSection;
    this.iconText = iconText;
    this.nextPaymentCalendarButton = nextPaymentCalendarButton;
    this.statusImage = statusImage;
    this.paymentDelayedSection = paymentDelayedSection;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleImage = titleImage;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
    this.accentIcon = accentIcon;
    this.accentImage = accentImage;
    this.paymentFailSections = paymentFailSections;
    this.accentText = accentText;
    this.paymentReceivedPolicySection = paymentReceivedPolicySection;
    this.detailText = detailText;
    this.paymentReceivedSection = paymentReceivedSection;
    this.progressImage = progressImage;
    this.policyPrintoutProgressBar = policyPrintoutProgressBar;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.shareImage = shareImage;
    this.paymentSuccessSections = paymentSuccessSections;
    this.shareText = shareText;
    this.infoImage = infoImage;
    this.accountNumberInfoSection = accountNumberInfoSection;
    this.infoText = infoText;
    this.dividerIcon = dividerIcon;
    this.dividerImage = dividerImage;
    this.policyPrintoutSection = policyPrintoutSection;
    this.dividerText = dividerText;
    this.paymentButton = paymentButton;
  }

  /**
   * Returns the same object that was passed to bind; after inflate that is the caller's parent, so
   * callers get back a view they already hold rather than a new subtree.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Offers no attach flag and no form without a parent, because the layout's views are always
   * placed into an existing container; that parent becomes the binding's root.
   */
  @NonNull
  public static ComponentPaywallThankYouPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // with a NullPointerException whose message is "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is not used because bind starts from parent anyway.
    inflater.inflate(2131558485, parent);
    // Because the search starts at parent, it covers all of parent's children, including any that
    // were already there before this call, not only the views just added.
    return bind(parent);
  }

  /**
   * Can be called directly on a view that already holds these children; nothing is inflated, and
   * rootView is stored as-is without a cast.
   */
  @NonNull
  public static ComponentPaywallThankYouPageViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if savePaymentFailSection and alarmCenterSection are found but paymentFailText is
    // not, id still holds paymentFailText's id when the break runs, so the exception names that
    // resource and no later lookup happens.
    missingId: {
      // id is set before each lookup so that at any break it identifies exactly the view just
      // searched for; the ids are searched in ascending numeric order, which decides which missing
      // view gets reported when several are absent.
      id = 2131361850;
      // findChildViewById returns null when no view below rootView has the id; that null, not an
      // exception, is what sends control to the break.
      LinearLayout savePaymentFailSection = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentFailSection == null) {
        break missingId;
      }

      id = 2131361851;
      LinearLayout alarmCenterSection = ViewBindings.findChildViewById(rootView, id);
      if (alarmCenterSection == null) {
        break missingId;
      }

      id = 2131361852;
      TextView paymentFailText = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailText == null) {
        break missingId;
      }

      id = 2131362027;
      LinearLayout savePaymentSuccessSection = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentSuccessSection == null) {
        break missingId;
      }

      id = 2131362028;
      LinearLayout inspectionSection = ViewBindings.findChildViewById(rootView, id);
      if (inspectionSection == null) {
        break missingId;
      }

      id = 2131362029;
      TextView policyPrintoutText = ViewBindings.findChildViewById(rootView, id);
      if (policyPrintoutText == null) {
        break missingId;
      }

      id = 2131362367;
      // Found by id alone; since dashboardButton, nextPaymentCalendarButton and paymentButton
      // share a class, a layout that exchanged their ids would bind without error but wire each
      // field to a different button.
      PzuButtonPrimary dashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardButton == null) {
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
      LinearLayout subscriptionSection = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSection == null) {
        break missingId;
      }

      id = 2131362655;
      LinearLayout installmentSection = ViewBindings.findChildViewById(rootView, id);
      if (installmentSection == null) {
        break missingId;
      }

      id = 2131362656;
      TextView savePaymentFailText = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentFailText == null) {
        break missingId;
      }

      id = 2131362658;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = 2131362659;
      LinearLayout insuranceStartSection = ViewBindings.findChildViewById(rootView, id);
      if (insuranceStartSection == null) {
        break missingId;
      }

      id = 2131362660;
      TextView paymentFailDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailDescription == null) {
        break missingId;
      }

      id = 2131362661;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131362662;
      LinearLayout nextPaymentSection = ViewBindings.findChildViewById(rootView, id);
      if (nextPaymentSection == null) {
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
      ImageView paymentFailIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailIcon == null) {
        break missingId;
      }

      id = 2131362864;
      // findChildViewById casts to the declared type without checking it, so a view of another
      // class under this id throws ClassCastException at this assignment instead of taking the
      // missing-view path.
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
      LinearLayout partnerDataSection = ViewBindings.findChildViewById(rootView, id);
      if (partnerDataSection == null) {
        break missingId;
      }

      id = 2131362963;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = 2131362978;
      // This view is also typed PzuButtonPrimary, like dashboardButton. The layout must declare that
      // class, or a subclass, for this id.
      PzuButtonPrimary nextPaymentCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPaymentCalendarButton == null) {
        break missingId;
      }

      id = 2131362982;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = 2131362983;
      LinearLayout paymentDelayedSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentDelayedSection == null) {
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
      LinearLayout paymentFailSections = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailSections == null) {
        break missingId;
      }

      id = 2131362999;
      TextView accentText = ViewBindings.findChildViewById(rootView, id);
      if (accentText == null) {
        break missingId;
      }

      id = 2131363000;
      LinearLayout paymentReceivedPolicySection = ViewBindings.findChildViewById(rootView, id);
      if (paymentReceivedPolicySection == null) {
        break missingId;
      }

      id = 2131363001;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131363002;
      LinearLayout paymentReceivedSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentReceivedSection == null) {
        break missingId;
      }

      id = 2131363029;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = 2131363030;
      ProgressBar policyPrintoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (policyPrintoutProgressBar == null) {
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
      LinearLayout paymentSuccessSections = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessSections == null) {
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
      LinearLayout accountNumberInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInfoSection == null) {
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
      LinearLayout policyPrintoutSection = ViewBindings.findChildViewById(rootView, id);
      if (policyPrintoutSection == null) {
        break missingId;
      }

      id = 2131363289;
      TextView dividerText = ViewBindings.findChildViewById(rootView, id);
      if (dividerText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below requires paymentButton as well; a
      // layout lacking this id fails here even if every earlier view exists.
      id = R.id.paymentButton;
      PzuButtonPrimary paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. Arguments follow the constructor's parameter order,
      // which differs from the lookup order above, so adding a view means editing the field list,
      // the constructor, its assignments, a lookup and this call.
      return new ComponentPaywallThankYouPageViewBinding(rootView, savePaymentFailSection, alarmCenterSection,
          paymentFailText, savePaymentSuccessSection, inspectionSection, policyPrintoutText, dashboardButton, checkImage, checkText,
          subscriptionSection, installmentSection, savePaymentFailText, footerImage, insuranceStartSection, paymentFailDescription, headerImage,
          nextPaymentSection, headerText, bannerSubtitle, paymentFailIcon, bannerContainer, bannerTitle,
          iconImage, partnerDataSection, iconText, nextPaymentCalendarButton, statusImage, paymentDelayedSection, statusText,
          subtitleText, titleImage, titleContainer, titleText, accentIcon, accentImage,
          paymentFailSections, accentText, paymentReceivedPolicySection, detailText, paymentReceivedSection, progressImage,
          policyPrintoutProgressBar, progressContainer, progressText, shareImage, paymentSuccessSections, shareText,
          infoImage, accountNumberInfoSection, infoText, dividerIcon, dividerImage, policyPrintoutSection, dividerText, paymentButton);
    }
    // Reached only through a break. getResourceName maps id to its resource name for the message;
    // if id were not a resource known to these Resources it would throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so a missing paymentFailText produces
    // the prefix plus the resource name of its id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
