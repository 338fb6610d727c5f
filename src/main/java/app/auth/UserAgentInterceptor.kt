/*
 * Adds the provider's User-Agent to each request unless its header is exactly "Java/app".
 */
package app.auth

import app.network.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UserAgentInterceptor(private val userAgentProvider: UserAgentProvider) : Interceptor {

	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		// Elvis binds tighter than ==, so a missing header compares as an empty string and gets
		// the provider value.
		val isUserAgentSpecified = request.header("User-Agent") ?: "" == "Java/app"
		if (isUserAgentSpecified) {
			return chain.proceed(request)
		}
		val userAgent = userAgentProvider.getUserAgent()
		return chain.proceed(chain.request()
				.newBuilder()
				.addHeader("User-Agent", userAgent)
				.build()
		)
	}
}
