package app.buyoffer.carousel2

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same as ParentEdgesConstraints, except scope.bottom is tied to scope.parent.bottom instead of top to top.
 */
object StartEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
