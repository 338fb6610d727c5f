/*
 * Carries a numeric rating together with a message that defaults to empty.
 */
package pl.jalralin.moje.network.model.common

import androidx.annotation.Keep

@Keep
data class RateApp(
    val rate: Int,
    val message: String = "",
)
