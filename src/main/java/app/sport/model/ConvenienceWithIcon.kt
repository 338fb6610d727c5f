/*
 * Pairs a convenience id and name with a drawable icon.
 */
package app.sport.model

import androidx.annotation.DrawableRes

data class ConvenienceWithIcon(
    val id: Long,
    val name: String,
    @DrawableRes val icon: Int,
)
