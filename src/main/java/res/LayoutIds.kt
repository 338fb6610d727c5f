/*
 * Forwards one layout id from R, the standard dialog layout.
 */
package res

import pl.jalralin.moje.R

object LayoutIds {
    val DIALOG_PZU_STANDARD = R.layout.dialog_pzu_standard
}
