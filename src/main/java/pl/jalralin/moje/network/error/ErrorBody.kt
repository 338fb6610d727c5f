/*
 * Holds a parsed error payload, where the gateway error arrives under the JSON key error.
 */
package pl.jalralin.moje.network.error

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ErrorBody(
    @SerializedName("error")
    val apiGatewayError: ApiGatewayError? = null,
    val errorKey: ErrorKey? = null,
    val errorCode: ErrorCode? = null
)
