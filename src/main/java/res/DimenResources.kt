/*
 * Forwards two dimension resource ids from R under shorter names.
 */
package res

import pl.jalralin.moje.R

object DimenResources {
    val DIALOG_SIDE_MARGIN = R.dimen.ui_dialog_horizontal_margin
    val calendarArrowMargin = R.dimen.calendar_arrow_margin
}
