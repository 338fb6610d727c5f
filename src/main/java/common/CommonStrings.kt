package common

import pl.jalralin.moje.R

/** Texts shared by several screens. */
object CommonStrings {
    val selectAll = R.string.common_select_all
}
