/*
 * Copies view and action id values from R into fixed constant names, so code can reach them
 * through paywallresources instead of the app's R class. Each field is read once, when the class
 * is initialized, and the private constructor keeps the class from being instantiated. Most names
 * match their R entry; the last two do not.
 */
package paywallresources;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through PaywallViewIds; each holds R's value. */
public final class PaywallViewIds {
  /**
   * Each field from here through toolbarLayout reads the R.id entry of the same name, so renaming
   * an id in a layout means changing the right-hand side here as well.
   */
  public static final int bankTransferTitleText = R.id.bankTransferTitleText;
  public static final int blikInput = R.id.blikInput;
  public static final int blikInputDigitFifth = R.id.blikInputDigitFifth;
  public static final int blikInputDigitFirst = R.id.blikInputDigitFirst;
  public static final int blikInputDigitFourth = R.id.blikInputDigitFourth;
  public static final int blikInputDigitSecond = R.id.blikInputDigitSecond;
  public static final int blikInputDigitSixth = R.id.blikInputDigitSixth;
  public static final int blikInputDigitThird = R.id.blikInputDigitThird;
  public static final int blikWithoutCodePaymentItem = R.id.blikWithoutCodePaymentItem;
  public static final int bottomView = R.id.bottomView;
  public static final int bottomViewTitleText = R.id.bottomViewTitleText;
  public static final int buttonBarrier = R.id.buttonBarrier;
  public static final int codeContainer = R.id.codeContainer;
  public static final int descriptionText = R.id.descriptionText;
  public static final int firstPaymentItem = R.id.firstPaymentItem;
  public static final int fragmentContainer = R.id.fragmentContainer;
  public static final int hintText = R.id.hintText;
  public static final int logoImage = R.id.logoImage;
  public static final int motionLayout = R.id.motionLayout;
  public static final int payButton = R.id.payButton;
  public static final int paymentItemLayout = R.id.paymentItemLayout;
  public static final int paymentItemLogoImage = R.id.paymentItemLogoImage;
  public static final int paymentItemSubtitleText = R.id.paymentItemSubtitleText;
  public static final int paymentItemTitleText = R.id.paymentItemTitleText;
  public static final int paymentList = R.id.paymentList;
  public static final int priceText = R.id.priceText;
  public static final int switchButton = R.id.switchButton;
  public static final int toolbarLayout = R.id.toolbarLayout;
  /**
   * The five action fields also keep their R.id names; only the left-hand names are what callers
   * see, so either side can change without the other.
   */
  public static final int actionGoBack = R.id.actionGoBack;
  public static final int actionGoNext = R.id.actionGoNext;
  public static final int actionClose = R.id.actionClose;
  public static final int actionInitialToAddCard = R.id.actionInitialToAddCard;
  public static final int actionInitialToPaymentWebView = R.id.actionInitialToPaymentWebView;
  /**
   * initialDestinationId and PAYWALL_INITIAL both read R.id.paywallInitialFragment, so they always
   * hold the same value; changing one right-hand side without the other splits them.
   */
  public static final int initialDestinationId = R.id.paywallInitialFragment;
  public static final int PAYWALL_INITIAL = R.id.paywallInitialFragment;

  /**
   * Private and empty, since the class exists only to hold constants.
   */
  private PaywallViewIds() {
  }
}
