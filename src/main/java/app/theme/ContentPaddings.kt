package app.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object ContentPaddings {

    /** Follows sixteenDp of Dimens at the start and the top, so changing that size moves this padding too. */
    val largePadding = PaddingValues(start = Dimens.sixteenDp, top = Dimens.sixteenDp)

    val smallPadding = PaddingValues(Dimens.tenDp)

    val default = PaddingValues(Dimens.contentPadding)

    val large = PaddingValues(Dimens.spacingLarge)

    fun none() = PaddingValues(0.dp)
}
