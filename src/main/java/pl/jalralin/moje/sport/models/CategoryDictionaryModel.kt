/*
 * Kept data class pairing a category's descriptive fields with its list of activities.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep

@Keep
data class CategoryDictionaryModel(
    val id: Long,
    val name: String,
    val icon: String,
    val info: String,
    val extra: String,
    val activities: List<SportActivityApiModel>,
)
