/*
 * Hosts the PIN login screen: on each creation it blocks screenshots, inflates its layout and
 * evicts the cached "health/settings" response. It keeps the extras of the launching intent, or of
 * the latest one, in passedBundle. After recreation it restores that bundle from saved state
 * instead of reading the intent again, and onSaveInstanceState writes it back.
 */
package pl.jalralin.moje.feature.login.pinlogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.biometric.BiometricPromptBase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.support.removeUrl
import app.ui.ext.preventScreenshots
import logging.AppLogger
import okhttp3.Cache
import pl.jalralin.moje.feature.login.databinding.ActivityPinLoginBinding

class PinLoginActivity : BiometricPromptBase() {
    companion object {
        private const val STATE_PASSED_BUNDLE = "PinLoginActivity.passedBundle"

        /**
         * The bundle's extras are copied into the intent only when one is given, so a null bundle
         * gives an intent with no extras.
         */
        fun createIntent(context: Context, bundle: Bundle? = null): Intent {
            return Intent(context, PinLoginActivity::class.java)
                    .apply {
                        if (bundle != null)
                            putExtras(bundle)
                    }
        }
    }

    @OptIn(KoinInternalApi::class)
    private val cacheLazy: Lazy<Cache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    private val cache: Cache get() = cacheLazy.value

    var passedBundle: Bundle? = null
        private set

    private fun storePassedBundle(intent: Intent) {
        // passedBundle should not be cleared up with null bundle
        intent.extras?.let { passedBundle = it }
        AppLogger.instance.logInfo("PinLoginActivity passedBundle=$passedBundle")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preventScreenshots()
        val binding = ActivityPinLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cache.removeUrl("health/settings")

        if (savedInstanceState != null) { // The launch intent is only read on first creation
            // If the saved state holds no bundle, passedBundle becomes null; returning early stops
            // the stale launch intent from overwriting a bundle that onNewIntent stored before
            // recreation.
            passedBundle = savedInstanceState.getBundle(STATE_PASSED_BUNDLE)
            return
        }
        storePassedBundle(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only written when non-null, so with nothing stored the restore in onCreate reads null.
        passedBundle?.let { outState.putBundle(STATE_PASSED_BUNDLE, it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.instance.logInfo("Received onNewIntent() for PinLoginActivity: $intent")
        // A new intent without extras keeps the earlier bundle.
        storePassedBundle(intent)
    }
}
