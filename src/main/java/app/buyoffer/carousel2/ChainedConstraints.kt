/*
 * Builds a constraint block that stretches an element across the parent's width and into the
 * vertical gap between two referenced elements.
 */
package app.buyoffer.carousel2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Ties scope.top to first.bottom and scope.bottom to second.top. Both width and height are fillToConstraints.
 */
class ChainedConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(first.bottom)
        scope.bottom.linkTo(second.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // fillToConstraints sizes the height from first.bottom to second.top, so the two vertical
        // links above must be set for the height to be defined.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
