/*
 * Reply model read by Gson. denialContextCode comes from the JSON key denial_context_code, the
 * other properties use their own names, and statements reuses UserStatementsRequest.
 */
package pl.jalralin.moje.network.model.statement

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class SetStatementsResponse(
        val error: String? = null,
        val code: String,
        @field:SerializedName("denial_context_code") val denialContextCode: String? = null,
        val statements: UserStatementsRequest? = null
)
