/*
 * Hosts the PIN login screen and keeps the extras it was started with. On first creation, onCreate
 * runs the injector, inflates the layout and passes the injected OkHttp cache and a settings path
 * to HealthSettingsCheck. It then copies the launch intent's extras into passedBundle, and
 * onNewIntent later overwrites them when a new intent carries extras. The companion factories
 * build the intents whose extras end up in passedBundle.
 */
package pl.jalralin.moje.views.pinLogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import bz.DeepLinkArguments
import bz.NotificationArguments
import hy.ActivityInjector
import hy.HealthSettingsCheck
import logging.AppLogger
import app.ui2.BaseActivity
import pl.jalralin.moje.feature.login.databinding.ActivityPinLoginBinding
import mr.PakArguments
import okhttp3.Cache
import org.koin.android.ext.android.inject

class PINLoginActivity : BaseActivity() {

    /**
     * Extras received with the starting intent or with a later [onNewIntent] call.
     */
    var passedBundle: Bundle? = null
        private set

    /**
     * Resolved lazily from Koin on first access, which is the health check in onCreate.
     */
    private val cache by inject<Cache>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        val binding: ViewDataBinding = ActivityPinLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        HealthSettingsCheck.check(cache, "/api/priv/customerapp/v1/health/settings")
        // A null state means first creation, so on recreation the launch extras are not read
        // again.
        if (savedInstanceState == null) {
            readPassedBundle(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.log("Received onNewIntent() for PinLoginActivity: $intent")
        intent?.let {
            readPassedBundle(it)
        }
    }

    /**
     * Stores the extras of [intent], if it has any, and logs the currently kept bundle.
     */
    private fun readPassedBundle(intent: Intent) {
        // An intent without extras leaves the previously kept bundle in place instead of clearing
        // it.
        intent.extras?.let {
            passedBundle = it
        }
        AppLogger.log("PinLoginActivity passedBundle=${passedBundle}")
    }

    companion object {

        /**
         * Prepare [Intent] for a [PINLoginActivity] and support forwarding extras [bundle]
         */
        fun newIntent(context: Context, bundle: Bundle? = null): Intent {
            val intent = Intent(context, PINLoginActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            return intent
        }

        /**
         * Each of these factories puts one argument under its own key, so passedBundle then holds
         * that key.
         */
        fun newIntentWithDeepLink(context: Context, deepLinkArguments: DeepLinkArguments) =
            Intent(context, PINLoginActivity::class.java).apply {
                putExtra("deep_link_arguments", deepLinkArguments)
            }

        fun newIntentWithPak(context: Context, pakArguments: PakArguments) =
            Intent(context, PINLoginActivity::class.java).apply {
                putExtra("pak_arguments", pakArguments)
            }

        fun newIntentWithNotification(
            context: Context,
            notificationArguments: NotificationArguments,
        ) = Intent(context, PINLoginActivity::class.java).apply {
            putExtra("notification_arguments", notificationArguments)
        }
    }
}
