/*
 * Pins a composable to the parent's bottom edge, spanning it from start to end.
 */
package ui.errorview

import androidx.constraintlayout.compose.ConstrainScope

internal val ConstrainButtonBlock: (ConstrainScope) -> Unit = {
    it.apply {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
