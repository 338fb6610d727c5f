/*
 * Minimal kept data class holding a category id and name.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep

@Keep
data class CategoryModel(
    val id: Long,
    val name: String,
)
