/*
 * Describes one in-app message; every field may be null, including its module.
 */
package pl.jalralin.moje.feature.inappmessages.model

import androidx.annotation.Keep

@Keep
data class InAppMessage(
    val id: Long?,
    val title: String?,
    val message: String?,
    val imageUrl: String?,
    val moduleName: InAppMessageModule?
)
