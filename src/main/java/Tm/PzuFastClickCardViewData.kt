/*
 * Immutable display data for one card, handed back whole on tap.
 */
package Tm

import androidx.annotation.DrawableRes

data class PzuFastClickCardViewData(
    val id: String?,
    val title: String,
    val description: String? = null,
    @DrawableRes val iconRes: Int? = null
)
