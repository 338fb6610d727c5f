/*
 * Maps field names to layout resources for a web view fragment, the profile address view and the
 * payment views. Each field holds a copy of an R.layout value.
 */
package commonres;

import pl.jalralin.moje.R;

/** The layouts that the binding classes and screens name through LayoutRes; each holds R's value. */
public final class LayoutRes {
  public static final int fragment_basic_web_view = R.layout.fragment_basic_web_view;
  public static final int view_profile_address = R.layout.view_profile_address;

  public static final int paymentCard = R.layout.ap_payment_card_view;
  public static final int regulations_view = R.layout.ap_regulations_view;
  public static final int regulation_item_view = R.layout.ap_regulation_item_view;
  public static final int ap_operators_and_certs_view = R.layout.ap_operators_and_certs_view;
  /**
   * googlePayView and visa_mobile_view both point to ap_payment_view, so inflating either gives
   * the same views.
   */
  public static final int googlePayView = R.layout.ap_payment_view;
  public static final int visa_mobile_view = R.layout.ap_payment_view;
  public static final int ap_blik_layout = R.layout.ap_blik_layout;
  public static final int ap_blik_code_layout = R.layout.ap_blik_code_layout;

  private LayoutRes() {
  }
}
