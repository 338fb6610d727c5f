/*
 * Maps the gateway's accessToken_error JSON value to a Kotlin constant.
 */
package pl.jalralin.moje.network.error

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
enum class ApiGatewayError {
    @SerializedName("accessToken_error")
    ACCESS_TOKEN_ERROR
}
