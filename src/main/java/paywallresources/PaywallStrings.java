/*
 * Maps the paywall's texts to string resource ids held in static int fields, with upper-case and
 * camel-case names that callers use as they stand. The fields are ids, not text. A caller turns
 * one into words through a Context or Resources getString call, so the locale in effect at that
 * call decides the language.
 */
package paywallresources;

import pl.jalralin.moje.R;

/** The paywall's texts under the names its screens use; each holds R's value. */
public final class PaywallStrings {
  /**
   * SCREEN_TITLE and fragmentTitle point at two separate resources, so editing one title's text
   * leaves the other unchanged.
   */
  public static final int SCREEN_TITLE = R.string.paywall_screen_title;
  public static final int fragmentTitle = R.string.paywall_fragment_title;
  /**
   * Each payment method has a LABEL and DESCRIPTION pair whose resource names match: Google Pay,
   * which also has a transaction name, saved card, BLIK, bank transfer, new card and instalment.
   */
  public static final int GOOGLE_PAY_LABEL = R.string.paywall_google_pay_label;
  public static final int GOOGLE_PAY_DESCRIPTION = R.string.paywall_google_pay_description;
  public static final int GOOGLE_PAY_TRANSACTION_NAME = R.string.paywall_google_pay_transaction_name;
  public static final int SAVED_CARD_LABEL = R.string.paywall_saved_card_label;
  public static final int SAVED_CARD_DESCRIPTION = R.string.paywall_saved_card_description;
  public static final int BLIK_LABEL = R.string.paywall_blik_label;
  public static final int BLIK_DESCRIPTION = R.string.paywall_blik_description;
  public static final int BANK_TRANSFER_LABEL = R.string.paywall_bank_transfer_label;
  public static final int BANK_TRANSFER_DESCRIPTION = R.string.paywall_bank_transfer_description;
  /**
   * This is a resource of its own, apart from BANK_TRANSFER_DESCRIPTION above, so the two texts
   * can differ.
   */
  public static final int BANK_TRANSFER_DEFAULT_DESCRIPTION = R.string.paywall_bank_transfer_default_description;
  public static final int CARD_NEW_LABEL = R.string.paywall_card_new_label;
  public static final int CARD_NEW_DESCRIPTION = R.string.paywall_card_new_description;
  public static final int INSTALLMENT_LABEL = R.string.paywall_installment_label;
  public static final int INSTALLMENT_DESCRIPTION = R.string.paywall_installment_description;
  /**
   * PAY_BUTTON and payButtonText name two different resources, so a change to one button text does
   * not reach screens that use the other.
   */
  public static final int PAY_BUTTON = R.string.paywall_pay_button;
  public static final int payButtonText = R.string.paywall_pay_button_text;
  public static final int SNACKBAR_MESSAGE = R.string.paywall_snackbar_message;
  public static final int TRANSACTION_EXPIRED_MESSAGE = R.string.paywall_transaction_expired_message;
  public static final int TRANSACTION_PAID_MESSAGE = R.string.paywall_transaction_paid_message;
  public static final int TRANSACTION_NOT_FOUND_MESSAGE = R.string.paywall_transaction_not_found_message;
  public static final int defaultProductName = R.string.paywall_default_product_name;
  public static final int laboratoryTestsDescription = R.string.paywall_laboratory_tests_description;
  public static final int policyNumberLabel = R.string.paywall_policy_number_label;
  public static final int offerNumberLabel = R.string.paywall_offer_number_label;
  public static final int subscriptionNumberLabel = R.string.paywall_subscription_number_label;
  /**
   * timeoutTitle, blikTimeoutTitle and the timeout messages further down each point at their own
   * resource.
   */
  public static final int timeoutTitle = R.string.paywall_timeout_title;
  public static final int paymentMethodDescription = R.string.paywall_payment_method_description;
  public static final int paymentExpirationDate = R.string.paywall_payment_expiration_date;
  public static final int loaderTitle = R.string.paywall_loader_title;
  public static final int bankChooserTitle = R.string.paywall_bank_chooser_title;
  public static final int blikErrorTitle = R.string.paywall_blik_error_title;
  public static final int blikErrorMessage = R.string.paywall_blik_error_message;
  public static final int paymentDialogTitle = R.string.paywall_payment_dialog_title;
  /**
   * The field name adds Text, which the resource name paywall_payment_dialog_primary lacks. Look
   * up the right-hand side when searching the resources.
   */
  public static final int paymentDialogPrimaryText = R.string.paywall_payment_dialog_primary;
  public static final int paymentDialogSecondaryText = R.string.paywall_payment_dialog_secondary;
  public static final int paymentTitle = R.string.paywall_payment_title;
  public static final int processingMessage = R.string.paywall_processing_message;
  public static final int blikTimeoutTitle = R.string.paywall_blik_timeout_title;
  public static final int blikTimeoutMessage = R.string.paywall_blik_timeout_message;
  public static final int paymentErrorTitle = R.string.paywall_payment_error_title;
  /**
   * From here down, every field except timeoutMessage adds Message where its resource name has
   * none. For example, insufficientFundsMessage maps to paywall_insufficient_funds.
   */
  public static final int insufficientFundsMessage = R.string.paywall_insufficient_funds;
  public static final int authorizationErrorMessage = R.string.paywall_authorization_error;
  public static final int paymentDeclinedMessage = R.string.paywall_payment_declined;
  public static final int mobileAppTimeoutMessage = R.string.paywall_mobile_app_timeout;
  public static final int timeoutMessage = R.string.paywall_timeout_message;
  public static final int userTimeoutMessage = R.string.paywall_user_timeout;
  public static final int authorizationOrFundsMessage = R.string.paywall_authorization_or_funds;
  public static final int unknownErrorMessage = R.string.paywall_unknown_error;

  /**
   * The private constructor means no instance is ever made, and the class only serves its static
   * fields.
   */
  private PaywallStrings() {
  }
}
