/*
 * Each property only forwards a drawable id from R; variantsDecoration comes from the buy-offer
 * set, the others from the shared ui_ set.
 */
package res

import pl.jalralin.moje.R

/** The icons of the standard dialogs. */
object ButtonDrawables {
    val variantsDecoration = R.drawable.buyoffer_no_subscription
    val INFO_ICON = R.drawable.ui_icon_info
    val NOTICE_ICON = R.drawable.ui_ic_warning_triangle
    val ERROR_ICON = R.drawable.ui_error_icon
    val CONFIRM_ICON = R.drawable.ui_check
    val QUESTION_ICON = R.drawable.ui_ic_question
    val CLOSE_ICON = R.drawable.ui_close
}
