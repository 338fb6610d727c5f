/*
 * Forwards two style ids from R: the dialog theme and the radio button.
 */
package res

import pl.jalralin.moje.R

object StyleResources {
    val DIALOG_THEME = R.style.PzuDialogTheme
    val RADIO_BUTTON = R.style.PzuRadioButton
}
