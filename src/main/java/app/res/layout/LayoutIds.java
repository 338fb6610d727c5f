/*
 * Gathers layout ids under the names other code uses. Two of them are int literals set in the
 * static initializer, and the rest copy fields of the generated R.layout class.
 */
package app.res.layout;

import pl.jalralin.moje.R;

public abstract class LayoutIds {
    public static final int MAIN_LAYOUT;
    public static final int DETAIL_LAYOUT;
    public static final int fragmentPairingCongratulation = R.layout.fragment_pairing_congratulation;
    public static final int fragmentPairingPinCode = R.layout.fragment_pairing_pin_code;
    public static final int fragmentPairingSmsCode = R.layout.fragment_pairing_sms_code;
    /**
     * Holds the same R value as fragmentPairingSmsCode, so either spelling gives the same layout.
     */
    public static final int fragment_pairing_sms_code = R.layout.fragment_pairing_sms_code;
    public static final int fragmentPairingUserLogin = R.layout.fragment_pairing_user_login;
    public static final int fragmentPinLogin = R.layout.fragment_pin_login;

    static {
        // These two are assigned here, so they are not compile-time constants: readers get them at
        // class initialization, and they cannot serve as switch labels.
        MAIN_LAYOUT = 2131558429;
        DETAIL_LAYOUT = 2131558543;
    }

  // Names that the binding classes use; each holds R's value.
  public static final int activityPair = R.layout.activity_pair;
  public static final int activityPinLogin = R.layout.activity_pin_login;
  public static final int componentPzuCalendar = R.layout.component_pzu_calendar;
  public static final int fragmentComposeView = R.layout.fragment_compose_view;
  public static final int fragmentLoadOffer = R.layout.fragment_load_offer;
}
