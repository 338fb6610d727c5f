/*
 * Forwards the standard dialogs' string ids from R: buttons, retry texts, leave titles and the
 * show more and less toggles.
 */
package res

import pl.jalralin.moje.R

/** The texts of the standard dialogs. */
object StringResources {
    val OK = R.string.dialog_ok
    val NOTICE_BUTTON_TEXT = R.string.dialog_notice_button
    val RETRY_TITLE = R.string.dialog_retry_title
    val RETRY_MESSAGE = R.string.dialog_retry_message
    /**
     * The numbered titles follow the flows in their resource names (auto, home, voyager, paywall),
     * and only the fourth has its own message.
     */
    val TYPE_TITLE_1 = R.string.dialog_leave_auto_title
    val TYPE_TITLE_2 = R.string.dialog_leave_home_title
    val TYPE_TITLE_3 = R.string.dialog_leave_voyager_title
    val TYPE_TITLE_4 = R.string.dialog_leave_paywall_title
    val TYPE_MESSAGE_4 = R.string.dialog_leave_paywall_message
    val TYPE_TITLE_DEFAULT = R.string.dialog_leave_title
    val TYPE_BUTTON_TEXT = R.string.dialog_leave_stay
    val TYPE_SECONDARY_BUTTON_TEXT = R.string.dialog_leave_quit
    val SHOW_BUTTON = R.string.ui_show_more
    val HIDE_BUTTON = R.string.ui_show_less
}
