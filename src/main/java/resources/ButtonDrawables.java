/*
 * Gathers drawable resource ids from the widget set and several screens' sets into one holder of
 * int constants that callers read instead of R. Several names point at the same drawable, so a new
 * resource behind one name leaves its twins unchanged. Names that look alike may still point at
 * different drawables, as noted below.
 */
package resources;

import pl.jalralin.moje.R;

/** Drawables of the widget library (plain shapes in their colours). */
public final class ButtonDrawables {
    /**
     * Private, so only the static fields are used.
     */
    private ButtonDrawables() {
    }

    public static final int q = R.drawable.rate_app_thanks;
    /**
     * G holds the same drawable as ic_question.
     */
    public static final int G = R.drawable.ui_ic_question;
    public static final int rateUsItem = R.drawable.about_rate_us;
    public static final int unpairIcon = R.drawable.about_unpair;
    /**
     * DELETE and REMOVE_ICON share ui_delete, while deleteIcon below uses home_delete, a different
     * drawable.
     */
    public static final int DELETE = R.drawable.ui_delete;
    public static final int ICON_COLLAPSED = R.drawable.ui_icon_collapsed;
    public static final int ICON_EXPANDED = R.drawable.ui_icon_expanded;
    /**
     * ICON_INFO (ui_icon_info) and infoIcon (ui_info_icon) are different resources despite their
     * close names; backInfoDialogIcon shares ICON_INFO's.
     */
    public static final int ICON_INFO = R.drawable.ui_icon_info;
    public static final int infoIcon = R.drawable.ui_info_icon;
    /**
     * ui_arrow_medium backs four names: arrow_medium, arrowRight, INPUT_BUTTON_ICON and
     * nextButton.
     */
    public static final int arrow_medium = R.drawable.ui_arrow_medium;
    public static final int arrowRight = R.drawable.ui_arrow_medium;
    // The buy-offer end: the owners' cards' edit and remove buttons, the cession input's picker button.
    public static final int EDIT_ICON = R.drawable.buyoffer_edit;
    /**
     * editIcon repeats EDIT_ICON's drawable.
     */
    public static final int editIcon = R.drawable.buyoffer_edit;
    public static final int REMOVE_ICON = R.drawable.ui_delete;
    public static final int INPUT_BUTTON_ICON = R.drawable.ui_arrow_medium;
    /**
     * The disabled, primary and secondary backgrounds are three separate drawables.
     */
    public static final int backgroundDisabled = R.drawable.ui_background_disabled;
    public static final int backgroundPrimary = R.drawable.ui_background_primary;
    public static final int backgroundSecondary = R.drawable.ui_background_secondary;
    /**
     * check shares ui_check with iconChecked.
     */
    public static final int check = R.drawable.ui_check;
    public static final int defaultBackground = R.drawable.ui_default_background;
    public static final int dialogImage = R.drawable.ui_dialog_image;
    public static final int dialog_icon = R.drawable.ui_dialog_icon;
    public static final int download = R.drawable.ui_download;
    public static final int downloadIcon = R.drawable.ui_download_icon;
    public static final int downloadedIcon = R.drawable.ui_downloaded_icon;
    public static final int dropDownBackground = R.drawable.ui_drop_down_background;
    /**
     * errorIcon differs both from the numbered error images and from genericErrorIcon.
     */
    public static final int errorIcon = R.drawable.ui_error_icon;
    public static final int fifthErrorImage = R.drawable.ui_fifth_error_image;
    public static final int firstErrorImage = R.drawable.ui_first_error_image;
    public static final int fourthErrorImage = R.drawable.ui_fourth_error_image;
    public static final int getBadgeLabel = R.drawable.ui_get_badge_label;
    public static final int ic_question = R.drawable.ui_ic_question;
    public static final int ic_warning_triangle = R.drawable.ui_ic_warning_triangle;
    public static final int loadingImagePlaceholder = R.drawable.ui_loading_image_placeholder;
    public static final int navigationPrimary = R.drawable.ui_navigation_primary;
    public static final int navigationSecondary = R.drawable.ui_navigation_secondary;
    public static final int secondErrorImage = R.drawable.ui_second_error_image;
    public static final int selectedBackground = R.drawable.ui_selected_background;
    /**
     * unselectedBackground comes from the paywall set, while selectedBackground comes from the ui_
     * set.
     */
    public static final int unselectedBackground = R.drawable.paywall_unselected_background;
    /**
     * notFoundIcon and errorImage both hold error_illustration_2, and genericErrorIcon holds the
     * first illustration.
     */
    public static final int genericErrorIcon = R.drawable.error_illustration_1;
    public static final int notFoundIcon = R.drawable.error_illustration_2;
    public static final int errorImage = R.drawable.error_illustration_2;
    /**
     * The spinner's collapsed and expanded drawables differ from ICON_COLLAPSED and ICON_EXPANDED.
     */
    public static final int spinnerCollapsed = R.drawable.ui_spinner_collapsed;
    public static final int spinnerExpanded = R.drawable.ui_spinner_expanded;
    public static final int thirdErrorImage = R.drawable.ui_third_error_image;
    public static final int wifi_error = R.drawable.ui_wifi_error;
    /**
     * dialogIcon is the login dialog drawable, unlike dialog_icon and dialogImage above.
     */
    public static final int dialogIcon = R.drawable.login_dialog_icon;
    public static final int dontRememberPinIcon = R.drawable.login_dont_remember_pin_icon;
    /**
     * exit_dialog_icon and EXIT share one drawable, while confirmDialogIcon uses ic_exit_dialog, a
     * separate one.
     */
    public static final int exit_dialog_icon = R.drawable.login_exit_dialog_icon;
    public static final int EXIT = R.drawable.login_exit_dialog_icon;
    public static final int CLOSE_ACCOUNT = R.drawable.ic_close_account;
    public static final int no_sms_dialog_icon = R.drawable.login_no_sms_dialog_icon;
    public static final int pairDialogIcon = R.drawable.login_pair_dialog_icon;
    public static final int passwordResetIcon = R.drawable.login_password_reset_icon;
    public static final int wrong_sms_dialog_icon = R.drawable.login_wrong_sms_dialog_icon;
    public static final int paymentIcon = R.drawable.paywall_payment_icon;
    public static final int confirmDialogIcon = R.drawable.ic_exit_dialog;
    public static final int backInfoDialogIcon = R.drawable.ui_icon_info;

    // The travel purchase's coverable options.
    public static final int iconChecked = R.drawable.ui_check;
    public static final int peselLockedIcon = R.drawable.voyager_pesel_locked;
    public static final int ic_list_bullet = R.drawable.voyager_list_bullet;
    /**
     * pickerIcon and floorTypeIcon share ic_arrow_down.
     */
    public static final int pickerIcon = R.drawable.ic_arrow_down;
    public static final int floorTypeIcon = R.drawable.ic_arrow_down;
    public static final int deleteIcon = R.drawable.home_delete;
    public static final int addIcon = R.drawable.home_add;
    /**
     * warning repeats ic_warning_triangle.
     */
    public static final int warning = R.drawable.ui_ic_warning_triangle;
    public static final int nextButton = R.drawable.ui_arrow_medium;
    public static final int IC_CONSTRUCTION = R.drawable.home_house_in_construction;
}
