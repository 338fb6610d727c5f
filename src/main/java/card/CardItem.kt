/*
 * Holds one dashboard tile's icon, title, optional text resource and click action.
 */
package card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CardItem(
    @DrawableRes val icon: Int,
    val title: String,
    @StringRes val description: Int?,
    val action: () -> Unit
)
