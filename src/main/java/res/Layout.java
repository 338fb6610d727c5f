package res;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through Layout; each holds R's value. */
public final class Layout {
  public static final int activity_sport_payment = R.layout.activity_sport_payment;
  public static final int dialog_sport_subscription_not_active = R.layout.dialog_sport_subscription_not_active;
  public static final int fragment_sport_payment_cart = R.layout.fragment_sport_payment_cart;
  public static final int item_list_sport_payment_subscription = R.layout.item_list_sport_payment_subscription;

  private Layout() {
  }
}
