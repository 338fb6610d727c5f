package app.layout;

import pl.jalralin.moje.R;

/** The load-offer screen's texts under the names it uses; each holds R's value. */
public final class LoadOfferStrings {
  public static final int alreadyPaidMessage = R.string.load_offer_already_paid_message;
  public static final int expiredMessage = R.string.load_offer_expired_message;
  public static final int invalidDatesMessage = R.string.load_offer_invalid_dates_message;
  public static final int configureButton = R.string.load_offer_configure_button;
  public static final int loaderTitle = R.string.load_offer_loader_title;

  private LoadOfferStrings() {}
}
