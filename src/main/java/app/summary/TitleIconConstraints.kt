package app.summary

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import window.WindowInfo

// The title fills the width up to the icon, or up to its own start when no icon is laid out
internal fun ConstrainScope.constrainTitle(
    windowInfo: WindowInfo,
    viewData: SummaryCardViewData,
    iconRef: ConstrainedLayoutReference
) {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    // This must stay identical to the icon's display condition in SummaryCardView, so both sides
    // of the link exist together.
    if (!windowInfo.isCompact && viewData.iconRes != null) {
        end.linkTo(iconRef.start)
    }
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
