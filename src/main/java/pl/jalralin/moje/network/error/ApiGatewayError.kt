package pl.jalralin.moje.network.error

import a7.c_2
import androidx.annotation.Keep

@Keep
enum class ApiGatewayError {
    @c_2("accessToken_error")
    ACCESS_TOKEN_ERROR
}
