/*
 * Holds view ids for the profile address form and for the payment views: card form, regulations,
 * overlays and code entry. The constants copy R.id values under their own names, so a field name
 * can differ from its resource name, as cardViewPager does from ap_card_view_pager. Code uses the
 * field name and layouts use the resource name.
 */
package commonres;

import pl.jalralin.moje.R;

/** The view ids that the binding classes and screens name through IdRes; each holds R's value. */
public final class IdRes {
  public static final int buildingNumberEditText = R.id.buildingNumberEditText;
  public static final int cityEditText = R.id.cityEditText;
  public static final int flatNumberEditText = R.id.flatNumberEditText;
  public static final int postOfficeEditText = R.id.postOfficeEditText;
  public static final int postalCodeEditText = R.id.postalCodeEditText;
  public static final int streetEditText = R.id.streetEditText;

  /**
   * From here, most fields give short names to ids that carry an ap_ or paycards_ prefix.
   */
  public static final int cardViewPager = R.id.ap_card_view_pager;
  /**
   * scanButton and nfcButton point to the card reader ids, so searching layouts for the field
   * names finds nothing.
   */
  public static final int scanButton = R.id.card_ocr_reader;
  public static final int nfcButton = R.id.card_nfc_reader;
  public static final int cardNumberLayout = R.id.ap_card_number_layout;
  public static final int cardholderNameLayout = R.id.ap_cardholder_name_layout;
  public static final int expiryLayout = R.id.ap_expiry_layout;
  public static final int cvvLayout = R.id.ap_cvv_layout;
  public static final int fieldsContainer = R.id.ap_fields_container;
  public static final int cardNumberInput = R.id.ap_card_number_input;
  public static final int cardholderNameInput = R.id.ap_cardholder_name_input;
  public static final int expiryInput = R.id.ap_expiry_input;
  public static final int cvvInput = R.id.ap_cvv_input;
  public static final int autoPaymentLayout = R.id.ap_auto_payment_layout;
  public static final int autoPaymentSwitch = R.id.ap_auto_payment_switch;
  public static final int loader = R.id.ap_loader;
  public static final int formLabel = R.id.ap_form_label;
  /**
   * These regulation fields keep their resource names unchanged, in snake case, unlike the fields
   * around them.
   */
  public static final int regulation_text = R.id.regulation_text;
  public static final int regulation_checkbox = R.id.regulation_checkbox;
  public static final int regulation_more_less = R.id.regulation_more_less;
  public static final int footerImageView = R.id.ap_footer_image;
  public static final int certificateImageView = R.id.ap_certificate_image;
  /**
   * The overlay, mask, hidden text and progress bar take paycards_ ids, separate from the ap_ card
   * form's ids.
   */
  public static final int backgroundOverlay = R.id.paycards_background_overlay;
  public static final int maskContainer = R.id.paycards_mask_container;
  public static final int hiddenText = R.id.paycards_hidden_text;
  public static final int progressBar = R.id.paycards_progress_bar;
  public static final int codeView = R.id.ap_blik_code_view;
  public static final int loaderHeader = R.id.ap_blik_loader_header;
  public static final int loaderContainer = R.id.ap_blik_loader_container;
  public static final int paste_from_clipboard = R.id.paste_from_clipboard;
  /**
   * cell_0 to cell_5 are six separate ids, one for each code cell. This class offers no array of
   * them, so code that walks the cells must name each one.
   */
  public static final int cell_0 = R.id.ap_blik_cell_0;
  public static final int cell_1 = R.id.ap_blik_cell_1;
  public static final int cell_2 = R.id.ap_blik_cell_2;
  public static final int cell_3 = R.id.ap_blik_cell_3;
  public static final int cell_4 = R.id.ap_blik_cell_4;
  public static final int cell_5 = R.id.ap_blik_cell_5;

  private IdRes() {
  }
}
