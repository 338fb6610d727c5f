/*
 * Collects the paywall's layout resource ids as static ints, so Java and Kotlin code refer to them
 * through one class. The private constructor means the class is never instantiated.
 */
package paywallresources;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through PaywallLayoutIds; each holds R's value. */
public final class PaywallLayoutIds {
  public static final int activityPaywall = R.layout.activity_paywall;
  public static final int componentBlikInputView = R.layout.component_blik_input_view;
  public static final int componentPaywallBottomView = R.layout.component_paywall_bottom_view;
  public static final int componentPaywallPaymentItem = R.layout.component_paywall_payment_item;
  public static final int dialogAddCardBottomSheet = R.layout.dialog_add_card_bottom_sheet;
  public static final int dialogBankTransferBottomSheet = R.layout.dialog_bank_transfer_bottom_sheet;
  public static final int dialogBlikBottomSheet = R.layout.dialog_blik_bottom_sheet;
  public static final int dialogBlikPending = R.layout.dialog_blik_pending;
  public static final int fragmentPaywallInitial = R.layout.fragment_paywall_initial;
  /**
   * Unlike its neighbours, this field's name does not mirror its layout's resource name
   * fragment_start_payment, so search by the resource name when tracing where the layout is used.
   */
  public static final int startPaymentLayout = R.layout.fragment_start_payment;
  public static final int fragmentPaymentProcess = R.layout.fragment_payment_process;
  public static final int fragmentPaywallTimeout = R.layout.fragment_paywall_timeout;

  private PaywallLayoutIds() {
  }
}
