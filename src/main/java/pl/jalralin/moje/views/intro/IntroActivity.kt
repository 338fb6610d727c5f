/*
 * Shows the intro screen for a client that is not yet paired, and sends each button tap to its
 * destination after logging an analytics event. Activation and registration check the service
 * state at tap time. When the service is reported unavailable, they open the unavailability screen
 * with its maintenance message instead. Separately, the activity observes the update view model
 * and replaces itself with the update screen once an update is flagged as required.
 */
package pl.jalralin.moje.views.intro

import app.util3.observeNotNullCopy
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import appupdate.UpdateViewModel
import app.ui2.BaseActivity
import pl.jalralin.moje.feature.intro.databinding.ActivityIntroBinding
import analytics.AnalyticsEvent
import events.IntroEvents
import app.ui.ext.setOnClick
import links.LinkSource
import org.koin.android.ext.android.inject
import pl.jalralin.moje.PakServiceUnavailabilityDetector
import pl.jalralin.moje.R
import pl.jalralin.moje.models.RemoteConfigServiceState
import pl.jalralin.moje.views.about.AboutActivity
import pl.jalralin.moje.views.applicationUpdate.ApplicationUpdateActivity
import pl.jalralin.moje.views.contact.ContactActivity
import pl.jalralin.moje.views.pairing.PairingActivity
import pl.jalralin.moje.views.unavailability.ServiceUnavailabilityActivity
import analytics.Analytics
import utils.UriHelper

class IntroActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Copies the extras of any given bundle into the intent; a null bundle gives an intent
         * with no extras.
         */
        fun createIntent(context: Context, bundle: Bundle?) =
            Intent(context, IntroActivity::class.java).apply {
                bundle?.let { putExtras(it) }
            }
    }

    private val tracker: Analytics by inject()
    private val updateViewModel: UpdateViewModel by inject()
    private val unavailabilityDetector: PakServiceUnavailabilityDetector by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityIntroBinding>(this, R.layout.activity_intro)

        binding.activationButton.setOnClick {
            tracker.track(IntroEvents.activation())
            when (val serviceState = unavailabilityDetector.getServiceState()) {
                is RemoteConfigServiceState.ServiceUnavailableState -> ServiceUnavailabilityActivity.start(this, serviceState.maintenanceMessage)
                else -> {
                    // Passes this activity's own extras on to pairing. CLEAR_TOP together with
                    // SINGLE_TOP reuses a pairing instance already in the task and closes the
                    // activities above it, rather than stacking a new copy.
                    val pairingActivity = PairingActivity.createIntent(this, intent.extras)
                    pairingActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    pairingActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(pairingActivity)
                }
            }
        }

        binding.registerButton.setOnClick {
            tracker.track(IntroEvents.registration())
            when (val serviceState = unavailabilityDetector.getServiceState()) {
                is RemoteConfigServiceState.ServiceUnavailableState -> ServiceUnavailabilityActivity.start(this, serviceState.maintenanceMessage)
                else -> {
                    // Reached only when the detector does not report the service as unavailable.
                    openLink("https://client-portal.example/self-registration", false, LinkSource.REGISTRATION)
                }
            }
        }

        binding.buyOnline.setOnClick {
            tracker.track(IntroEvents.buyOnline())
            // Unlike activation and registration, buying online skips the service-state check and
            // hands a view intent to UriHelper.
            UriHelper.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://client-portal.example/")), this)
        }

        binding.phoneImageView.setOnClick {
            tracker.track(IntroEvents.phone())
            val intent = ContactActivity.createIntent(this)
            startActivity(intent)
        }

        binding.infoImageView.setOnClick {
            tracker.track(IntroEvents.info())
            val intent = AboutActivity.createIntent(this)
            startActivity(intent)
        }

        updateViewModel.updateRequired.observeNotNullCopy(this) {
            // finish() removes the intro screen, so back navigation from the update screen does
            // not return here.
            if (it!!) {
                startActivity(Intent(this, ApplicationUpdateActivity::class.java))
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from contact, about or pairing counts as another
        // screen view.
        tracker.track(AnalyticsEvent.ScreenView("Ekran klienta niesparowanego"))
    }
}
