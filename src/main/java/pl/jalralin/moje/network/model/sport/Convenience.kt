/*
 * A convenience reference that holds only an id and a name.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
data class Convenience(
    val id: Long,
    val name: String
)
