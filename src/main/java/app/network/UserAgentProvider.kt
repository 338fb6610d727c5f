/*
 * Produces the HTTP user agent: the WebView default, or the http.agent system property if that
 * throws, with the app version name appended in brackets.
 */
package app.network

import android.content.Context
import android.webkit.WebSettings
import app.util5.AppPackageInfo

class UserAgentProvider(
    private val context: Context,
    private val appInfoProvider: AppPackageInfo
) {

    companion object {
        private const val KEY_HTTP_AGENT = "http.agent"
    }

    /**
     * Provides [WebView] user agent.
     *
     * If fails, [System.getProperty] used.
     */
    fun getUserAgent() = try {
        getWebViewUserAgent()
    } catch (exception: Exception) {
        // Any exception from WebSettings falls back to the JVM property, which may be null.
        getSystemUserAgent()
    }.appendAppVersionInfo()

    private fun String?.appendAppVersionInfo(): String {
        // Appends the version read from AppPackageInfo, e.g. "<agent> [EXAMPLEAPP/1.2]" for
        // version name 1.2.
        return "${this} [EXAMPLEAPP/${appInfoProvider.versionName}]"
    }


    private fun getSystemUserAgent(): String? {
        return System.getProperty(KEY_HTTP_AGENT)
    }

    fun getWebViewUserAgent(): String {
        return WebSettings.getDefaultUserAgent(context)
    }
}
