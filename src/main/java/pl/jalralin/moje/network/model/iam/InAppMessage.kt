/*
 * Describes one in-app message: id, title, text, image URL and owning module, all nullable.
 */
package pl.jalralin.moje.network.model.iam

import androidx.annotation.Keep

@Keep
data class InAppMessage(
    val id: Long?,
    val title: String?,
    val message: String?,
    val imageUrl: String?,
    val moduleName: InAppMessageModule?
)
