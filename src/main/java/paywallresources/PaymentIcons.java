package paywallresources;

import pl.jalralin.moje.R;

/** The paywall's payment method icons; each holds R's value. */
public final class PaymentIcons {
  public static final int GOOGLE_PAY = R.drawable.paywall_google_pay;
  public static final int BANK_TRANSFER = R.drawable.paywall_bank_transfer;
  public static final int NEW_CARD = R.drawable.paywall_new_card;
  public static final int INSTALLMENT = R.drawable.paywall_installment;

  private PaymentIcons() {
  }
}
