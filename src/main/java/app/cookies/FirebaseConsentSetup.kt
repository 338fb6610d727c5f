/*
 * Turns the stored cookie consent statements into Firebase Analytics settings. When its flow is
 * collected, collectAnalyticsConsent reads the statements once and takes the analytical and
 * marketing flags from them. It switches analytics collection on or off, then sets four consent
 * types from those two flags.
 */
package app.cookies

import android.content.Context
import app.cookie.CookieStatementType
import app.storage.UserDataStorage
import app.util3.catchAndLog
import app.util5.AppPackageInfo
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import logging.AppLogger
import sas.tracking.SasHelper
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class FirebaseConsentSetup(
    private val userEncryptedDataHolder: UserDataStorage,
    private val appInfoProvider: AppPackageInfo,
    private val appContext: Context,
    private val sasHelper: SasHelper,
) {

    /**
     * Emits no values. A null statements value raises an error inside the flow before any Firebase
     * setting is changed.
     */
    fun collectAnalyticsConsent() = flow<Unit> {
        val cookiesStatements = userEncryptedDataHolder.cookiesStatementsFlow.firstOrNull()
            ?: error("SetupCookiesToFirebaseAnalyticsUseCase - cookiesStatements null")

        // Only the first statement of each type counts. A missing type counts as not allowed, so a
        // list with no analytical statement disables collection.
        val isAnalyticCookiesAllowed =
            cookiesStatements.statements.firstOrNull { it.type == CookieStatementType.ANALYTICAL }?.isChecked ?: false
        val isMarketingCookiesAllowed =
            cookiesStatements.statements.firstOrNull { it.type == CookieStatementType.MARKETING }?.isChecked ?: false

        // Collection is switched by the analytical flag alone; the marketing flag affects only the
        // consent map below.
        Firebase.analytics.setAnalyticsCollectionEnabled(isAnalyticCookiesAllowed)
        // Analytics storage follows the analytical statement, all ad-related consents follow the marketing one
        val consent = buildMap {
            put(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
                if (isAnalyticCookiesAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
            put(
                FirebaseAnalytics.ConsentType.AD_STORAGE,
                if (isMarketingCookiesAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
            put(
                FirebaseAnalytics.ConsentType.AD_USER_DATA,
                if (isMarketingCookiesAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
            put(
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,
                if (isMarketingCookiesAllowed) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
        }
        // All four consent types are passed in one call, each as GRANTED or DENIED. For example,
        // analytical true and marketing false grants only ANALYTICS_STORAGE and denies the three
        // ad types.
        Firebase.analytics.setConsent(consent)

        // Only the two derived flags are logged, not the statements or the consent map.
        AppLogger.instance.logVerbose("Analytics collection enabled: $isAnalyticCookiesAllowed")
        AppLogger.instance.logVerbose("Analytics ads enabled: $isMarketingCookiesAllowed")
    }.catchAndLog(true)
}
