package app.buyoffer.carousel2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Both width and height are wrapContent. scope.start is never linked here.
 */
object CenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
