/*
 * Shows the entry screen for a user whose app is not yet paired. Each of the five tappable views
 * sends an analytics event, then navigates to another screen. Activation and registration first
 * ask the maintenance checker for availability. They go onward when the service is available, or
 * to an unavailability screen that carries the reported maintenance end date. The screen also
 * observes the checker's update-required flag, then opens a forced-update screen and closes
 * itself.
 */
package pl.jalralin.moje.feature.intro

import analytics.AnalyticsEvent
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import android.os.Bundle
import app.arguments.AboutArguments
import app.arguments.ContactArguments
import app.arguments.HomeNavigationTarget
import app.arguments.LicensesScreenType
import app.arguments.UnavailabilityArguments
import app.arguments.PzuWebViewArguments
import app.arguments.WebViewSource
import app.ui2.BaseActivity
import remoteconfig.MaintenanceChecker
import app.module.ModuleType
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import network.NetworkChecker
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.intro.databinding.ActivityIntroBinding
import pl.jalralin.moje.R
import app.util3.observeTrue
import app.util3.toast
import app.ui.ext.setOnClick

class IntroActivity : BaseActivity() {
  /**
   * Inflated lazily, so it is first touched by setContentView in onCreate, and the views exist
   * before the click listeners are attached.
   */
  private val binding by lazy {
    ActivityIntroBinding.inflate(layoutInflater)
  }

  private val analytics by inject<EventLogger>()

  private val maintenanceChecker by inject<MaintenanceChecker>()

  private val navigator by inject<ActivityNavigator>()

  private val intentHelper by inject<IntentHelper>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    binding.activationButton.setOnClick { onActivationClick() }
    binding.registerButton.setOnClick { onRegisterClick() }
    binding.buyOnline.setOnClick { onBuyOnlineClick() }
    binding.phoneImageView.setOnClick { onPhoneClick() }
    binding.infoImageView.setOnClick { onInfoClick() }
    // forceUpdate calls finish after navigating, which removes this screen from the back stack so
    // the user cannot return to it.
    maintenanceChecker.updateRequired.observeTrue(this) { forceUpdate() }
  }

  override fun onResume() {
    super.onResume()
    // Sent in onResume rather than onCreate, so the screen-shown event is recorded again each time
    // the user comes back to this screen.
    analytics.setEventSink(DashboardAction.ScreenShown("Ekran klienta niesparowanego"))
  }

  private fun onInfoClick() {
    analytics.setEventSink(AnalyticsEvent.infoTapped())
    navigator.openAbout(this, AboutArguments(LicensesScreenType.INTRO))
  }

  private fun forceUpdate() {
    navigator.openForceUpdate(this)
    finish()
  }

  private fun onPhoneClick() {
    analytics.setEventSink(AnalyticsEvent.phoneTapped())
    navigator.openContact(this, ContactArguments(HomeNavigationTarget.INTRO))
  }

  private fun onActivationClick() {
    analytics.setEventSink(AnalyticsEvent.activationTapped())
    // On success, this activity's intent extras are forwarded unchanged to the pairing screen.
    maintenanceChecker.checkAvailability(
      isAvailable = {
        navigator.openPair(this, intent.extras)
      },
      isUnavailable = {
        navigator.openUnavailability(
          this, UnavailabilityArguments(
            maintenanceEndDate = it.info.maintenanceEndDate,
            type = ModuleType.GENERAL,
          )
        )
      },
    )
  }

  private fun onRegisterClick() {
    analytics.setEventSink(AnalyticsEvent.registerTapped())
    maintenanceChecker.checkAvailability(
      isAvailable = {
        if (NetworkChecker.isOnline(this)) {
          navigator.openWebView(
            this,
            PzuWebViewArguments(
              url = "https://portal.example/self-registration",
              pakCustomProcess = WebViewSource.REGISTRATION,
            ),
          )
        } else {
          toast(R.string.no_internet_connection)
        }
      },
      isUnavailable = {
        navigator.openUnavailability(
          this, UnavailabilityArguments(
            maintenanceEndDate = it.info.maintenanceEndDate,
            type = ModuleType.GENERAL,
          )
        )
      },
    )
  }

  private fun onBuyOnlineClick() {
    analytics.setEventSink(AnalyticsEvent.buyOnlineTapped())
    val url = "https://portal.example/".removeSuffix("/")
    intentHelper.openWebsite(url, this)
  }

  companion object

}
