/*
 * Republishes the view ids of the card form layout and the card preview, so views can find their
 * children with calls such as findViewById(IdRes.payButton). The four regulations ids are
 * distinct, marking the top, under-paywall, above-button and bottom positions.
 */
package resources;

import pl.jalralin.moje.R;

/** The view ids of the payment SDK's card form and card preview that its views name through IdRes; each holds R's value. */
public final class IdRes {
    private IdRes() {
    }

    public static final int headerLayout = R.id.ap_header_layout;
    public static final int contentHeader = R.id.ap_header;
    public static final int divider = R.id.ap_divider;
    public static final int operatorsAndCerts = R.id.ap_operators_and_certs;
    public static final int payButton = R.id.ap_pay_button;
    public static final int regulationsTop = R.id.ap_regulations_top;
    public static final int regulationsUnderPaywall = R.id.ap_regulations_under_paywall;
    public static final int regulationsAboveButton = R.id.ap_regulations_above_button;
    public static final int regulationsBottom = R.id.ap_regulations_bottom;
    public static final int progressBar = R.id.ap_progress_bar;
    /**
     * The card preview ids, from cardMockView through cardExpDate, belong to the mock card;
     * findViewById returns null if the inflated layout lacks the id.
     */
    public static final int cardMockView = R.id.ap_card_mock_view;
    public static final int autoPaymentIcon = R.id.ap_auto_payment_icon;
    public static final int cardTypeIcon = R.id.ap_card_type_icon;
    public static final int cardNumber = R.id.ap_card_number;
    public static final int cardOwner = R.id.ap_card_owner;
    public static final int cardExpDate = R.id.ap_card_exp_date;
}
