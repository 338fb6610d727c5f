/*
 * A callback time choice with a nullable code and description, kept by @Keep from shrinking.
 */
package pl.jalralin.moje.network.model.callback

import androidx.annotation.Keep

@Keep
data class TimeOption(
    val code: String? = null,
    val description: String? = null,
)
