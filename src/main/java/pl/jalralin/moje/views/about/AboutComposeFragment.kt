/*
 * Shows an about screen in a fragment whose layout holds a Compose view and a classic guest info
 * view. onViewCreated sets the Compose content and asks Firebase Messaging for the push token,
 * writing it into a state flow that the composable collects, so the token text changes once the
 * request succeeds. Link taps first log an analytics event, mostly split by whether AppSettings
 * reports the user as registered. They then open a web page, the rate screen or an unpair dialog.
 * Confirming unpairing runs the repository's unpair flow in the fragment's lifecycle scope, then
 * restarts the app at the splash activity.
 */
package pl.jalralin.moje.views.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import com.google.firebase.messaging.FirebaseMessaging

import hy.collectValues

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ks.Repository

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentAboutComposeBinding
import pl.jalralin.moje.views.home.HomeBaseFragment
import pl.jalralin.moje.views.rateApp.RateAppActivity
import pl.jalralin.moje.views.splashScreen.SplashActivity

import ps.AboutEvent
import analytics.AnalyticsEvent

import navigation.MenuType

import tr.UriHelper

import tw.AppSettings

import unnamed.viewBinding

import uy.AlertDialogHandle
import ui.dialog.DialogConfig

import analytics.Analytics

import yq.AboutAppHeaderText

import app.theme.AppTypography

class AboutComposeFragment :
    HomeBaseFragment(R.layout.fragment_about_compose),
    KoinComponent {

    private val analyticsTracker: Analytics by inject()
    private val authState: AppSettings by inject()

    private val repository: Repository by inject()

    /**
     * The lambda calls requireView(), which throws while the fragment has no view, so binding may
     * only be read between view creation and view destruction, as onViewCreated does.
     */
    private val binding by viewBinding { FragmentAboutComposeBinding.bind(requireView()) }
    /**
     * Starts with fixed text and is replaced by the Firebase token in onViewCreated; ContentView
     * reads it through collectAsState, so each new value redraws the token row.
     */
    private val pushTokenFlow = MutableStateFlow("Pobieram pushtoken...")

    /**
     * Logs a user or guest event, then hands an ACTION_VIEW intent for a fixed URL to UriHelper
     * together with the nullable context rather than requireContext().
     */
    private fun launchAppWebsite() {
        if (authState.isRegistered) {
            analyticsTracker.logEvent(AboutEvent.PushGoToWebsiteAsUserAnalytics)
        } else {
            analyticsTracker.logEvent(AboutEvent.PushGoToWebsiteAsGuestAnalytics)
        }
        val appWebsite = Uri.parse("https://www.insurer.example/mobile-app")
        val intent = Intent(Intent.ACTION_VIEW, appWebsite)

        UriHelper.openIntent(intent, context)
    }

    /**
     * Same pattern as launchAppWebsite, with privacy policy events and a different fixed URL.
     */
    private fun openPrivacyPolicyPage() {
        if (authState.isRegistered) {
            analyticsTracker.logEvent(AboutEvent.PushFollowPrivacyPolicyAsUserAnalytics)
        } else {
            analyticsTracker.logEvent(AboutEvent.PushFollowPrivacyPolicyAsGuestAnalytics)
        }

        val privacyPolicyWebsite = Uri.parse("https://www.insurer.example/privacy-policy")
        val intent = Intent(Intent.ACTION_VIEW, privacyPolicyWebsite)

        UriHelper.openIntent(intent, context)
    }

    /**
     * Only reachable for registered users, because ContentView shows the rate link only in that
     * case, so no guest variant of the event exists.
     */
    private fun openRateApp() {
        analyticsTracker.logEvent(AboutEvent.PushGiveAppRateAnalytics)
        val intent = Intent(requireContext(), RateAppActivity::class.java)
        startActivity(intent)
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops every activity in the current task, so after
     * unpairing the splash activity starts alone and back cannot return to this screen.
     */
    private fun restartToSplash() {
        val intent = Intent(requireContext(), SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Both branches differ only in the logged event and return false.
     */
    override fun onBackPressed() = if (authState.isRegistered) {
        analyticsTracker.logEvent(analyticActionEvent = AboutEvent.PushGoBackAsUserAnalytics)
        false
    } else {
        analyticsTracker.logEvent(analyticActionEvent = AboutEvent.PushGoBackAsGuestAnalytics)
        false
    }

    private fun showUnpairDialog() {
        analyticsTracker.logEvent(AboutEvent.PushUnpairButtonAnalytics)

        // If the fragment is detached the dialog is skipped, but the unpair button event above has
        // already been logged.
        val context = this.context ?: return
        // Shared by the neutral button and the back press, so both log the same close event and
        // dismiss the dialog.
        val onBackButtonClick: (AlertDialogHandle) -> Unit = {
            analyticsTracker.logEvent(AboutEvent.UnpairPopUp.CloseAnalytics)
            it.dismiss()
        }
        dialog.createDialog(
            context,
            DialogConfig(
                icon = R.drawable.ic_warning,
                message = getString(R.string.logout_dialog_info),
                positiveButtonText = getString(R.string.unpair),
                neutralButtonText = getString(R.string.cancel),
                onPositiveButtonClick = {
                    analyticsTracker.logEvent(AboutEvent.UnpairPopUp.UnpairAnalytics)
                    clear()
                    it.showProgress()

                    lifecycleScope.launch {
                        // The restart runs from the collectValues callback, after the progress
                        // indicator has been shown on the dialog handle.
                        repository.unpairDevice().collectValues {
                            restartToSplash()
                        }
                    }
                },
                onNeutralButtonClick = onBackButtonClick,
                onBackPressed = onBackButtonClick,
                cancelable = true,
            ),
        ).show()
    }

    /**
     * No menu item is selected and no title is set; the toolbar uses back icons and bottom
     * navigation is hidden.
     */
    override fun getMenuItemId(): Int? = null

    override fun getTabState(): MenuType = MenuType.BACK_ICONS

    override fun getScreenTitle(): String? = null

    override val isBottomNavigationVisible: Boolean?
        get() = false

    override fun onResume() {
        super.onResume()
        // Logged in onResume, so returning to the screen, not only creating it, records a screen
        // view.
        analyticsTracker.logEvent(AnalyticsEvent.ScreenView("Informacje o aplikacji"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle, so
            // the UI is torn down with the fragment's view rather than the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ContentView()
            }
        }

        // The token arrives asynchronously; only success is handled, so on failure the flow keeps
        // its initial text and the screen shows that text.
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            pushTokenFlow.value = it
        }

        with(binding) {
            // The classic guest info view is shown only to unregistered users, mirroring the links
            // that ContentView hides from them.
            if (authState.isRegistered) {
                guestInfoView.visibility = View.GONE
            } else {
                guestInfoView.visibility = View.VISIBLE
            }
        }
    }

    @Suppress("LongMethod")
    @Composable
    fun ContentView() {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            AboutAppHeaderText(
                text = stringResource(R.string.about_application),
            )
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.title),
                        top = dimensionResource(R.dimen.spacing_8x),
                    )
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
            ) {
                ClickableText(
                    text = AnnotatedString(stringResource(R.string.privacy_policy)),
                    style = AppTypography.linkStyle,
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.spacing_1x)),
                    onClick = { openPrivacyPolicyPage() },
                )

                ClickableText(
                    text = AnnotatedString(stringResource(R.string.app_security)),
                    style = AppTypography.linkStyle,
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.spacing_1x)),
                    onClick = { launchAppWebsite() },
                )

                // Rate and unpair links are composed only for registered users; a guest sees just
                // the privacy policy and app security links.
                if (authState.isRegistered) {
                    ClickableText(
                        text = AnnotatedString(stringResource(R.string.rate_us)),
                        style = AppTypography.linkStyle,
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.spacing_1x)),
                        onClick = { openRateApp() },
                    )
                }

                if (authState.isRegistered) {
                    ClickableText(
                        text = AnnotatedString(stringResource(R.string.unpair_device_button_text)),
                        style = AppTypography.linkStyle,
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.spacing_1x)),
                        onClick = { showUnpairDialog() },
                    )
                }
            }

            // As a child of a Column, fillMaxHeight takes the height left after the header and
            // links, and Arrangement.Bottom pins the token and version rows to the bottom of that
            // space.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.spacing_2x)),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val pushTokenValue by pushTokenFlow.collectAsState()
                PushTokenView(
                    pushToken = pushTokenValue,
                    modifier = Modifier
                        .clickable {
                            // The copied text is the current flow value: tapping before the token
                            // arrives copies the initial text, while tapping afterwards copies the
                            // token itself.
                            val context = requireContext()
                            UriHelper.copyText(pushTokenValue, context)
                        },
                )
                VersionInfoView(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.spacing_1x)),
                )
            }
        }
    }

    @Composable
    fun PushTokenView(pushToken: String, modifier: Modifier = Modifier) {
        // Only reads the registration state; nothing is drawn here.
        authState.isRegistered
    }

    @Composable
    fun VersionInfoView(modifier: Modifier = Modifier) {
        // The app_version string resource is formatted with a fixed version name and number
        // written into the code here.
        Text(
            text = stringResource(R.string.app_version, "2.18.4", 638),
            modifier = modifier,
            color = colorResource(R.color.pzuNotFilled),
            fontFamily = AppTypography.regularFontFamily,
        )
    }

    companion object
}
