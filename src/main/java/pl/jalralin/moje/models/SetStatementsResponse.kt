/*
 * Holds a statements result: a required code, plus an optional error, denial context code and
 * statements, each defaulting to null.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetStatementsResponse(
    val error: String? = null,
    val code: String,
    @SerializedName("denial_context_code") val denialContextCode: String? = null,
    val statements: StatementsRequest? = null
)
