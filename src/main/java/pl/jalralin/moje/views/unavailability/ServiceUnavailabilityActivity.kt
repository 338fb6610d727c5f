/*
 * Shows a service-unavailable screen in one fragment container and can swap it for an offline
 * sport cards screen. start packs the message and display flags into intent extras, and lazy
 * properties read them back. onCreate passes them on as fragment arguments. The hosted fragment
 * calls showSportCardsOffline to switch screens, and the back handler logs which of the two
 * screens is visible before it closes the activity.
 */
package pl.jalralin.moje.views.unavailability

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import app.ui2.BaseActivity
import events.ServiceUnavailabilityEvents
import events.SportCardsOfflineEvents
import extensions.currentScreen
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.views.unavailability.quataDor.SportCardsOfflineFragment

class ServiceUnavailabilityActivity : BaseActivity() {
    private val tracker : Analytics by inject()

    companion object {
        private const val MAINTENANCE_MESSAGE = "MAINTENANCE_MESSAGE"
        private const val ADDITIONAL_URL_EXTRA = "ADDITIONAL_URL_EXTRA"
        private const val SHOW_TELEPHONE_EXTRA = "SHOW_TELEPHONE_EXTRA"
        private const val SHOW_SPORT_CARDS_EXTRA = "SHOW_SPORT_CARDS_EXTRA"

        // Callers that omit additionalUrl get the fragment's default link. An explicit null is
        // stored as an empty string, which the fragment treats as no link, so it hides the check
        // entry.
        fun start(
            context: Context,
            maintenanceMessage: String,
            additionalUrl: String? = ServiceUnavailabilityFragment.ADDITIONAL_URL_DEFAULT,
            showTelephone: Boolean = true,
            showSportCards: Boolean = true
        ) {
            val intent = Intent(context, ServiceUnavailabilityActivity::class.java).apply {
                putExtra(MAINTENANCE_MESSAGE, maintenanceMessage)
                putExtra(ADDITIONAL_URL_EXTRA, additionalUrl ?: "")
                putExtra(SHOW_TELEPHONE_EXTRA, showTelephone)
                putExtra(SHOW_SPORT_CARDS_EXTRA, showSportCards)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The first read happens in onCreate, once intent is set; a missing message becomes an empty
     * string.
     */
    private val maintenanceMessage: String by lazy { intent.getStringExtra(MAINTENANCE_MESSAGE).orEmpty() }
    private val additionalUrl: String by lazy {
        // The default applies only when the extra is absent, for instance when the activity is
        // launched without start. An empty string stored by start is kept as it is.
        intent.getStringExtra(ADDITIONAL_URL_EXTRA) ?: ServiceUnavailabilityFragment.ADDITIONAL_URL_DEFAULT
    }
    private val showTelephone: Boolean by lazy { intent.getBooleanExtra(SHOW_TELEPHONE_EXTRA, true) }
    private val showSportCards: Boolean by lazy { intent.getBooleanExtra(SHOW_SPORT_CARDS_EXTRA, true) }

    private fun registerBackCallback() {
        // Tracks which screen was left, then closes the activity.
        onBackPressedDispatcher.addCallback(this) {
            // Back ends the whole activity, even from the offline cards screen, instead of popping
            // that screen's back stack entry.
            when (supportFragmentManager.currentScreen()) {
                is ServiceUnavailabilityFragment -> tracker(ServiceUnavailabilityEvents.backClicked())

                is SportCardsOfflineFragment -> tracker(SportCardsOfflineEvents.backClicked())
            }
            finish()
        }
    }


    fun showSportCardsOffline() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, SportCardsOfflineFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        registerBackCallback()
        // On recreation the fragment manager restores the existing fragment, so adding one here as
        // well would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    ServiceUnavailabilityFragment.newInstance(
                        maintenanceMessage,
                        additionalUrl,
                        showTelephone,
                        showSportCards
                    )
                )
                .commit()
        }
    }
}
