package app.summary

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// The icon sits between the end of the title and the end of the parent
internal fun ConstrainScope.constrainIcon(titleRef: ConstrainedLayoutReference) {
    // With the title's end linked to this start, the two form a horizontal chain. The icon keeps
    // its wrapped width and the title fills the rest.
    start.linkTo(titleRef.end)
    top.linkTo(parent.top)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    width = Dimension.wrapContent
    height = Dimension.wrapContent
}
