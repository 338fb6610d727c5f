package quotation;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through QuotationViewIds; each holds R's value. */
public final class QuotationViewIds {
  public static final int COMPANY_APP_BAR_LAYOUT = R.id.company_app_bar_layout;
  public static final int COMPOSE_VIEW = R.id.compose_view;
  public static final int DISTRIBUTOR_APP_BAR_LAYOUT = R.id.distributor_app_bar_layout;

  private QuotationViewIds() {
  }
}
