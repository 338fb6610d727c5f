/*
 * Re-exports the PaywallPaymentItem styleable array and its two attribute indices from R as
 * constants in the paywallresources package.
 */
package paywallresources;

import pl.jalralin.moje.R;

/** PaywallPaymentItem's attributes; each holds R's value. */
public final class PaywallStyleable {
  public static final int[] styleable = R.styleable.PaywallPaymentItem;
  public static final int subtitle = R.styleable.PaywallPaymentItem_subtitle;
  public static final int title = R.styleable.PaywallPaymentItem_title;

  private PaywallStyleable() {
  }
}
