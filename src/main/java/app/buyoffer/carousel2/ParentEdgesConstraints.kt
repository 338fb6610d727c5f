package app.buyoffer.carousel2

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Unlike ChainedConstraints, this object never sets scope.height or scope.width.
 */
object ParentEdgesConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
