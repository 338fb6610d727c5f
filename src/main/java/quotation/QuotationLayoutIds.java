package quotation;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through QuotationLayoutIds; each holds R's value. */
public final class QuotationLayoutIds {
  public static final int ACTIVITY_QUOTATION_COMPANY = R.layout.activity_quotation_company;
  public static final int ACTIVITY_QUOTATION_DISTRIBUTOR = R.layout.activity_quotation_distributor;

  private QuotationLayoutIds() {
  }
}
