/*
 * A category with its display fields and the list of sport activities it groups.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class CategoryDictionaryModel(
    val id: Long,
    val name: String,
    val icon: String,
    val info: String,
    val extra: String,
    val activities: List<SportActivityApiModel>
)
