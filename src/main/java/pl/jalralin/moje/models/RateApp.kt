/*
 * Holds an integer rating and an optional message that defaults to empty.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class RateApp(
        val rate: Int,
        val message: String = ""
)
