/*
 * Exposes string ids for the card payment button variants, card field validation errors, the NFC
 * prompt, the expand and collapse labels, the card scanner hint and a regulation label with its
 * URL.
 */
package resources;

import pl.jalralin.moje.R;

/** The texts of the payment SDK's card form, regulations and card scanner; each holds R's value. */
public final class RegulationResources {
    private RegulationResources() {
    }

    /**
     * The pay button texts are split by who pays (payer or merchant), by whether the card was
     * scanned, and by the mobile variant.
     */
    public static final int payDefault = R.string.ap_pay_default;
    public static final int payPayer = R.string.ap_pay_payer;
    public static final int payPayerScan = R.string.ap_pay_payer_scan;
    public static final int payMerchantScan = R.string.ap_pay_merchant_scan;
    public static final int payVisaMobile = R.string.ap_pay_visa_mobile;
    public static final int payVisaMobilePayer = R.string.ap_pay_visa_mobile_payer;
    public static final int invalidCardNumber = R.string.ap_invalid_card_number;
    public static final int invalidCardholderName = R.string.ap_invalid_cardholder_name;
    public static final int invalidExpiryDate = R.string.ap_invalid_expiry_date;
    public static final int invalidCvv = R.string.ap_invalid_cvv;
    public static final int nfcDisabled = R.string.ap_nfc_disabled;
    public static final int show_more = R.string.ap_show_more;
    public static final int show_less = R.string.ap_show_less;
    public static final int scanHintText = R.string.paycards_scan_hint;
    public static final int scanHintReplacement = R.string.ap_scan_hint_replacement;
    /**
     * The regulation URL is itself a string resource, so it must be read with getString before it
     * is opened; dcb_regulation_label is the text shown for it.
     */
    public static final int dcb_regulation_label = R.string.ap_dcb_regulation_label;
    public static final int dcb_regulation_url = R.string.ap_dcb_regulation_url;
}
