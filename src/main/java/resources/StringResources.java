/*
 * Gives string resource ids readable names so other code can pick texts without naming R.string.
 * Every field is a public static final int; all but defaultLabel copy an R.string id, while
 * defaultLabel holds a literal. Several names copy the same id, so they always resolve to the same
 * text, and repointing one leaves its twins unchanged.
 */
package resources;

import pl.jalralin.moje.R;

/**
 * Abstract, so it cannot be instantiated directly; with only static fields, an instance would
 * carry nothing anyway.
 */
public abstract class StringResources {

    /**
     * A literal rather than an R.string reference, so it keeps this value even when the generated
     * R ids change.
     */
    static final public int defaultLabel = 2131820554;
    /**
     * Paired with showDetails below; the two copy distinct paywall ids, so they never give the
     * same text.
     */
    static final public int hideDetails = R.string.paywall_hide_details;
    static final public int j1 = R.string.sport_payment_cancel_stay;
    static final public int w2 = R.string.sport_payment_cancel_leave;
    static final public int showDetails = R.string.paywall_show_details;
    static final public int cardNewButtonText = R.string.paywall_card_new_button;

    /**
     * Copies the same id as cookies_settings_title further down, so both names give one cookies
     * settings title.
     */
    static final public int settingsScreenTitleId = R.string.cookies_settings_title;
    static final public int unpairMessage = R.string.unpair_message;
    static final public int unpairConfirm = R.string.unpair_confirm;
    static final public int cookies_settings_title = R.string.cookies_settings_title;
    static final public int Y = R.string.rate_app_close;
    static final public int f1 = R.string.rate_app_failure;
    static final public int continue1 = R.string.consent_continue;
    static final public int back_to_consnet = R.string.consent_back;
    /**
     * moreInformationFooter and moreInformationFooterFull copy separate ids, so the short and full
     * footer texts can differ.
     */
    static final public int moreInformationFooter = R.string.more_information_footer;
    static final public int moreInformationFooterFull = R.string.more_information_footer_full;
    /**
     * Same id as primaryButton further down, while primaryButtonText copies a different ui id.
     */
    static final public int buttonDefaultLabel = R.string.ui_primary_button;
    /**
     * Copies an auto vehicle format string; the arguments it takes are set by that resource, not
     * here.
     */
    static final public int weight_format = R.string.auto_vehicle_weight_format;
    /**
     * The *_INVALID fields copy validation messages: BUILDING_NUMBER, CITY, FLAT_NUMBER and
     * POST_OFFICE from ui ids, NAME, SHORT_NAME, STREET and ADDRESS_LINE from voyager ids.
     */
    static final public int BUILDING_NUMBER_INVALID = R.string.ui_building_number_invalid;

    static final public int CITY_INVALID = R.string.ui_city_invalid;
    static final public int NAME_INVALID = R.string.voyager_name_invalid;
    static final public int SHORT_NAME_INVALID = R.string.voyager_short_name_invalid;
    static final public int STREET_INVALID = R.string.voyager_street_invalid;
    static final public int ADDRESS_LINE_INVALID = R.string.voyager_address_line_invalid;

    /**
     * Paired with DESCRIPTION_EXPANDED further down; the collapsed and expanded texts use two
     * distinct ids.
     */
    static final public int DESCRIPTION_COLLAPSED = R.string.ui_description_collapsed;

    // The buy-offer end: the owners' cards and the cession card.
    static final public int EDIT = R.string.buyoffer_edit;
    static final public int REMOVE = R.string.buyoffer_remove;
    /**
     * Same id as EDIT, so both names always give the same buy-offer edit text.
     */
    static final public int editOwnerButtonText = R.string.buyoffer_edit;
    /**
     * Buy-offer label, distinct from correspondenceAddressHeader and correspondenceAddressTitle,
     * which copy ui and home ids.
     */
    static final public int correspondenceAddressLabel = R.string.buyoffer_correspondence_address;
    /**
     * The three cession card fields copy title, info and input hint ids; cessionTitle further down
     * copies a separate home id.
     */
    static final public int BUY_OFFER_CESSION_CARD_TITLE = R.string.buyoffer_cession_title;
    static final public int BUY_OFFER_CESSION_CARD_INFO = R.string.buyoffer_cession_info;
    static final public int BUY_OFFER_CESSION_CARD_INPUT_HINT = R.string.buyoffer_cession_input_hint;
    static final public int variantsMoreInfoLink = R.string.buyoffer_variants_more_info_code;
    /**
     * Buy-offer title, distinct from saveQuotationText, which copies a ui id.
     */
    static final public int saveQuotationTitle = R.string.buyoffer_save_quotation_title;

    static final public int DESCRIPTION_EXPANDED = R.string.ui_description_expanded;

    static final public int FLAT_NUMBER_INVALID = R.string.ui_flat_number_invalid;

    static final public int POST_OFFICE_INVALID = R.string.ui_post_office_invalid;

    /**
     * addressHeader copies a ui id, separate from the home and auto address titles and headers
     * further down.
     */
    static final public int addressHeader = R.string.ui_address_header;

    static final public int apartmentPostOfficeHint = R.string.ui_apartment_post_office_hint;

    static final public int backButton = R.string.ui_back_button;

    /**
     * The activity and fragment prompt titles copy separate ids, so the two biometric prompts may
     * differ, while both share the negative button text.
     */
    static final public int biometric_activity_prompt_title = R.string.ui_biometric_activity_prompt_title;

    static final public int biometric_fragment_prompt_title = R.string.ui_biometric_fragment_prompt_title;

    static final public int biometric_prompt_negative_button = R.string.ui_biometric_prompt_negative_button;

    static final public int button_i_understand = R.string.ui_button_i_understand;

    static final public int collapseContent = R.string.ui_collapse_content;

    /**
     * Header and same-address texts for the correspondence block copy two distinct ui ids.
     */
    static final public int correspondenceAddressHeader = R.string.ui_correspondence_address_header;

    static final public int correspondenceAddressSame = R.string.ui_correspondence_address_same;

    static final public int coveragesHeading = R.string.ui_coverages_heading;

    /**
     * defaultErrorDescription, errorDescription and errorSmallDescription copy three distinct ui
     * ids, so each keeps its own text.
     */
    static final public int defaultErrorDescription = R.string.ui_default_error_description;

    /**
     * dialogTitle copies a ui id, while infoTitle and positiveButton right after come from voyager
     * ids.
     */
    static final public int dialogTitle = R.string.ui_dialog_title;
    static final public int infoTitle = R.string.voyager_info_title;
    static final public int positiveButton = R.string.voyager_info_positive_button;

    /**
     * Copies a ui format string; whatever arguments it expects are defined by the resource itself.
     */
    static final public int discountFormat = R.string.ui_discount_format;

    static final public int documentDefaultName = R.string.ui_document_default_name;

    static final public int downloadDocument = R.string.ui_download_document;

    static final public int errorButton = R.string.ui_error_button;

    static final public int errorDescription = R.string.ui_error_description;

    static final public int errorSmallDescription = R.string.ui_error_small_description;

    static final public int errorSmallTitle = R.string.ui_error_small_title;

    /**
     * exit_yes and EXIT copy different ids, ui_exit_yes and misc_exit.
     */
    static final public int exit_yes = R.string.ui_exit_yes;

    static final public int expandContent = R.string.ui_expand_content;

    /**
     * firstName and lastName copy ui ids, separate from firstNameLabel and lastNameLabel, which
     * copy home ids.
     */
    static final public int firstName = R.string.ui_first_name;

    static final public int getGoAppLabel = R.string.ui_get_go_app_label;

    static final public int homeAddressTitle = R.string.ui_home_address_title;

    static final public int imageLoadError = R.string.ui_image_load_error;

    static final public int lastName = R.string.ui_last_name;

    static final public int noCardTitle = R.string.ui_no_card_title;

    /**
     * Same id as no_internet_connection further down; no_connection copies a different ui id.
     */
    static final public int noInternetConnection = R.string.ui_no_internet_connection;

    static final public int noPaymentDueDate = R.string.ui_no_payment_due_date;

    static final public int noSubscriptionDescription = R.string.ui_no_subscription_description;

    static final public int no_connection = R.string.ui_no_connection;

    static final public int no_internet_connection = R.string.ui_no_internet_connection;

    /**
     * The max and min picker errors copy separate ids, one per bound.
     */
    static final public int numberPickerMaxError = R.string.ui_number_picker_max_error;

    static final public int numberPickerMinError = R.string.ui_number_picker_min_error;

    /**
     * pesel copies a ui id, separate from peselLabel, which copies a home id.
     */
    static final public int pesel = R.string.ui_pesel;

    static final public int primaryButton = R.string.ui_primary_button;

    static final public int primaryButtonText = R.string.ui_primary_button_text;

    static final public int promoCodeLabel = R.string.ui_promo_code_label;

    static final public int pzuCardInfoTitle = R.string.ui_pzu_card_info_title;

    static final public int questionnaireTitle = R.string.ui_questionnaire_title;

    static final public int refresh = R.string.ui_refresh;

    static final public int saveQuotationText = R.string.ui_save_quotation_text;

    /**
     * secondaryButton and secondaryButtonText copy distinct ids, just like the primary pair above.
     */
    static final public int secondaryButton = R.string.ui_secondary_button;

    static final public int secondaryButtonText = R.string.ui_secondary_button_text;

    /**
     * showLess and showMore copy ui ids distinct from hideDetails and showDetails, which copy
     * paywall ids.
     */
    static final public int showLess = R.string.ui_show_less;

    static final public int showMore = R.string.ui_show_more;

    static final public int statementsObligatoryInfo = R.string.ui_statements_obligatory_info;

    static final public int totalAllowedWeightValue = R.string.ui_total_allowed_weight_value;

    static final public int variantSummaryTitle = R.string.ui_variant_summary_title;

    /**
     * yesCardTitle, yes and choiceYes all copy ui_yes_card_title, and no, noCardTitle and choiceNo
     * all copy ui_no_card_title, so each group always shows one text.
     */
    static final public int yesCardTitle = R.string.ui_yes_card_title;
    static final public int yes = R.string.ui_yes_card_title;
    static final public int no = R.string.ui_no_card_title;
    /**
     * From ownerTitle to homeRenewalOfferButton every field copies a home_ id except choiceYes and
     * choiceNo, which copy ui ids.
     */
    static final public int ownerTitle = R.string.home_owner_title;
    static final public int NON_RESIDENTIAL_TITLE = R.string.home_non_residential_title;
    static final public int DIALOG_CONFIRM = R.string.home_dialog_confirm;
    /**
     * QUOTATION_SAVED copies a home id, while quotation_saved_message and offer_saved_message
     * further down copy auto and voyager ids.
     */
    static final public int QUOTATION_SAVED = R.string.home_quotation_saved;
    static final public int UPLOAD_LOADER_TITLE = R.string.home_upload_loader_title;
    static final public int UPLOAD_TITLE = R.string.home_upload_title;
    static final public int policyStartDateLabel = R.string.home_policy_start_date_label;
    static final public int peselLabel = R.string.home_pesel_label;
    static final public int phoneLabel = R.string.home_phone_label;
    static final public int voivodeship_sheet_header = R.string.home_melvovo_sheet_header;
    /**
     * Same id as nextButtonText, so both names give one home next text; deleteLabel and delete
     * below likewise share one id.
     */
    static final public int buttonNext = R.string.home_button_next;
    static final public int choiceYes = R.string.ui_yes_card_title;
    static final public int choiceNo = R.string.ui_no_card_title;
    static final public int deleteLabel = R.string.home_delete_label;
    static final public int delete = R.string.home_delete_label;
    /**
     * cancel copies home_cancel, CANCEL copies R.string.cancel and cancelButton copies
     * login_cancel; Java names are case-sensitive, so cancel and CANCEL are two fields with
     * different ids.
     */
    static final public int cancel = R.string.home_cancel;
    /**
     * The three discount card fields copy checkbox, info and input title ids;
     * yourDiscountsButtonText copies a separate button id.
     */
    static final public int discountCardCheckboxText = R.string.home_discount_card_checkbox;
    static final public int discountCardInfoText = R.string.home_discount_card_info;
    static final public int discountCardInputTitle = R.string.home_discount_card_input_title;
    static final public int yourDiscountsButtonText = R.string.home_your_discounts_button;
    static final public int variantsScreenTitle = R.string.home_variants_title;
    /**
     * titleSummary and summaryTitle copy the same home summary id.
     */
    static final public int titleSummary = R.string.home_summary_title;
    static final public int summaryTitle = R.string.home_summary_title;
    static final public int nextButtonText = R.string.home_button_next;
    /**
     * Owner and co-owner texts come in pairs: infoText, addCoOwnerText and coOwnersHeader each
     * have an Owner and a CoOwner field with separate ids, and the CoOwner add and header fields
     * copy tenant ids.
     */
    static final public int infoTextOwner = R.string.home_info_text_owner;
    static final public int infoTextCoOwner = R.string.home_info_text_co_owner;
    /**
     * Same id as correspondenceTheSameAsResidential, home_correspondence_same.
     */
    static final public int correspondenceAddressTitle = R.string.home_correspondence_same;
    static final public int addCoOwnerTextOwner = R.string.home_add_co_owner;
    static final public int addCoOwnerTextCoOwner = R.string.home_add_co_tenant;
    static final public int cessionTitle = R.string.home_cession_title;
    static final public int coOwnersHeaderOwner = R.string.home_co_owners;
    static final public int coOwnersHeaderCoOwner = R.string.home_co_tenants;
    /**
     * The residential address header, info and same-as-property fields copy three distinct home
     * ids.
     */
    static final public int residentialAddressHeader = R.string.home_residential_address_header;
    static final public int residentialAddressInfo = R.string.home_residential_address_info;
    static final public int residentialTheSameAsProperty = R.string.home_residential_same_as_property;
    static final public int correspondenceTheSameAsResidential = R.string.home_correspondence_same;
    static final public int firstNameLabel = R.string.home_first_name;
    static final public int lastNameLabel = R.string.home_last_name;
    static final public int paymentPlansTitle = R.string.home_payment_plans_title;
    /**
     * The billing day sheet title, message and saved message copy three distinct home ids.
     */
    static final public int billingDaySheetTitle = R.string.home_billing_day_title;
    static final public int billingDaySheetMessage = R.string.home_billing_day_message;
    static final public int billingDaySavedMessage = R.string.home_billing_day_saved;
    static final public int homeRenewalOfferTitle = R.string.home_renewal_offer_text;
    static final public int homeRenewalOfferButton = R.string.home_renewal_offer_button;
    /**
     * From here error_bad_sms, its description and the two pair dialog fields copy pairing_ ids,
     * and the other fields of this group copy login_ ids.
     */
    static final public int invalidCodeMessage = R.string.login_sms_code_invalid;
    static final public int cancelButton = R.string.login_cancel;
    static final public int close_both_button = R.string.login_close;
    static final public int confirmButton = R.string.login_ok;
    static final public int dialogPrimaryButton = R.string.login_dialog_primary;
    static final public int dontRememberPinCancelButton = R.string.login_dont_remember_pin_cancel;
    static final public int dontRememberPinConfirmButton = R.string.login_dont_remember_pin_confirm;
    static final public int error_bad_sms = R.string.pairing_error_bad_sms;
    static final public int error_bad_sms_desc = R.string.pairing_error_bad_sms_desc;
    static final public int next_button = R.string.login_next;
    static final public int open_site_button = R.string.login_open_site;
    static final public int pairDialogButton = R.string.pairing_dialog_button;
    static final public int pairDialogMessage = R.string.pairing_dialog_message;
    static final public int resetPasswordButton = R.string.login_reset_password;
    /**
     * upload_data_title through headerInfoText copy auto_ ids.
     */
    static final public int upload_data_title = R.string.auto_upload_data_title;
    static final public int vehicle_data_loader_title = R.string.auto_vehicle_data_loader_title;
    static final public int quotation_saved_message = R.string.auto_quotation_saved_message;
    static final public int dialog_button = R.string.auto_dialog_button;
    static final public int headerInfoText = R.string.auto_vehicle_data_confirmation_info;
    static final public int exitConfirmTitle = R.string.dialog_leave_home_title;
    /**
     * confirmDialogPrimaryButton and backInfoPrimaryButton share the dialog_leave_stay id, while
     * their secondary buttons differ: dialog_leave_quit against home_back_info_go_back.
     */
    static final public int confirmDialogPrimaryButton = R.string.dialog_leave_stay;
    static final public int confirmDialogSecondaryButton = R.string.dialog_leave_quit;
    static final public int backInfoPrimaryButton = R.string.dialog_leave_stay;
    static final public int backInfoSecondaryButton = R.string.home_back_info_go_back;
    public static final int EXIT = R.string.misc_exit;
    public static final int CANCEL = R.string.cancel;

    // The travel purchase's variants.
    static final public int voyagerVariantsTitle = R.string.voyager_variants_title;
    /**
     * voyager_assistance_title and voyager_process_title keep their R names, while the other
     * voyager fields here are renamed.
     */
    static final public int voyager_assistance_title = R.string.voyager_assistance_title;
    static final public int options_expanded_label = R.string.voyager_options_expanded;
    static final public int options_collapsed_label = R.string.voyager_options_collapsed;
    static final public int customize_variant_title = R.string.voyager_customize_title;
    /**
     * A voyager format string; its arguments are defined by the resource.
     */
    static final public int text_with_label_format = R.string.voyager_text_with_label_format;
    static final public int offer_saved_message = R.string.voyager_offer_saved_message;
    static final public int voyager_process_title = R.string.voyager_process_title;
    /**
     * These five copy auto_ owner and co-owner ids although they follow the travel block.
     */
    public static final int addressTitle = R.string.auto_owner_address_title;
    public static final int editHeader = R.string.auto_owner_edit_header;
    public static final int addCoOwnerTitle = R.string.auto_add_co_owner;
    public static final int coOwnerFormHeader = R.string.auto_co_owner_form_header;
    public static final int coOwnerAddressHeader = R.string.auto_co_owner_address_header;
}
