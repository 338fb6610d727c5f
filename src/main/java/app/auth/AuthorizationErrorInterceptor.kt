package app.auth

import app.network.errors.ErrorCode
import events.UserNotAuthorizedEvent
import okhttp3.Interceptor
import okhttp3.Response
import pl.jalralin.moje.network.error.ConnectionException
import org.greenrobot.eventbus.EventBus

/**
 * OkHttp Interceptor responsible for listening for received HTTP errors and if it detects
 * USER_NOT_AUTHORIZED error, then it will inform immediately the whole app.
 */
class AuthorizationErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            // Exceptions other than ConnectionException never raise the event.
            val errorBody = e as? ConnectionException
            if (errorBody?.errorCause == ErrorCode.USER_NOT_AUTHORIZED) {
                // Raised only for USER_NOT_AUTHORIZED.
                EventBus.getDefault().post(UserNotAuthorizedEvent())
            }
            // Every exception is rethrown unchanged, so callers still get the error.
            throw e
        }
    }

}
