/*
 * Shows a contact screen whose rows dial fixed numbers, compose an email, open a Messenger chat or
 * open health links loaded by ContactViewModel. Every tap first records an analytics event, picked
 * by whether AppSettings reports a logged-in user at that moment, and then performs the action.
 * Link rows take their labels and click handlers from each emission of viewModel.linkItems(),
 * which is collected for the view lifecycle before loadLinks is called. A separate ContactSettings
 * flow toggles the deaf-services row, and the fragment asks its host to hide the bottom bar.
 */
package pl.jalralin.moje.views.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import analytics.Analytics

import config.ContactSettings

import analytics.AnalyticsEvent
import events.ContactEvents

import navigation.BackPressHandler

import intents.UriHelper

import links.HealthLinkType

import app.util3.collectWith

import logging.AppLogger

import navigation.MenuType

import navigation.LinkNavigator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentContactBinding
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.views.home.HomeBaseFragment

import prefs.AppSettings

import app.ui.ext.onClick
import ui.showIf

import unnamed.viewBinding

import viewmodels.ContactViewModel

/**
 * The layout id goes to HomeBaseFragment; BackPressHandler adds the onBackPressed hook at the end
 * of the class.
 */
class ContactFragment : HomeBaseFragment(R.layout.fragment_contact), BackPressHandler {
    private val tracker: Analytics by inject()
    private val actions: UriHelper by inject()
    private val session: AppSettings by inject()
    /**
     * The binding is built from requireView(), so it may only be read once the view exists, as in
     * onViewCreated.
     */
    private val binding by viewBinding { FragmentContactBinding.bind(requireView()) }
    private val viewModel: ContactViewModel by viewModel()
    /**
     * The fragment's context is passed as an injection parameter, so this must first be read while
     * the fragment is attached.
     */
    private val linkRouter: LinkNavigator by inject { parametersOf(context) }
    private val settings: ContactSettings by inject()
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the dialer, mail app or browser records
        // another screen view.
        tracker.track(AnalyticsEvent.ScreenView("Kontakt"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The intro toolbar is visible only for guests; login state is read once here and is
            // not re-checked while the view lives.
            introToolbar.showIf(!session.isLoggedIn())
            (activity as? DashboardActivity)?.hideBottomNavigation()
            phoneNumberPrimary.onClick {
                // Login state is read at tap time, so the event matches the session as it is when
                // the user taps, not when the view was built.
                if (session.isLoggedIn()) {
                    tracker.track(
                        ContactEvents.primaryPhoneLoggedIn(),
                    )
                } else {
                    tracker.track(
                        ContactEvents.primaryPhoneGuest(),
                    )
                }
                actions.dial("800000001", requireContext())
            }
            phoneNumberSecondary.onClick {
                if (session.isLoggedIn()) {
                    tracker.track(
                        ContactEvents.secondaryPhoneLoggedIn(),
                    )
                } else {
                    tracker.track(
                        ContactEvents.secondaryPhoneGuest(),
                    )
                }
                actions.dial("200000002", requireContext())
            }
            emailLayout.onClick {
                if (session.isLoggedIn()) {
                    tracker.track(
                        ContactEvents.emailLoggedIn(),
                    )
                } else {
                    tracker.track(
                        ContactEvents.emailGuest(),
                    )
                }
                sendEmail()
            }
            messengerLayout.onClick {
                if (session.isLoggedIn()) {
                    tracker.track(
                        ContactEvents.messengerLoggedIn(),
                    )
                } else {
                    tracker.track(
                        ContactEvents.messengerGuest(),
                    )
                }
                openMessengerChat()
            }

            // Collected for the view lifecycle, so handlers stop updating once the view is
            // destroyed; each emission re-labels and re-binds the rows for the keys it contains.
            viewModel.linkItems().collectWith(viewLifecycleOwner) { healthLinks ->
                healthLinks.forEach { linkItem ->
                    when (linkItem.key) {
                        HealthLinkType.FIND_BRANCH_OR_AGENT -> {
                            // A null buttonLabel leaves the text from the layout in place.
                            linkItem.buttonLabel?.let { findAgentText.text = it }
                            findAgentLayout.onClick {
                                if (session.isLoggedIn()) {
                                    tracker.track(
                                        ContactEvents.findAgentLoggedIn(),
                                    )
                                } else {
                                    tracker.track(
                                        ContactEvents.findAgentGuest(),
                                    )
                                }
                                // The handler captures this emission's linkItem, so the router
                                // opens the item from the emission that set the handler.
                                linkRouter.openLink(linkItem)
                            }
                        }

                        HealthLinkType.CONTACT_FOR_LOGIN -> {
                            linkItem.buttonLabel?.let { orderContactText.text = it }
                            orderContactLayout.onClick {
                                if (session.isLoggedIn()) {
                                    tracker.track(
                                        ContactEvents.orderContactLoggedIn(),
                                    )
                                } else {
                                    tracker.track(
                                        ContactEvents.orderContactGuest(),
                                    )
                                }
                                linkRouter.openLink(linkItem)
                            }
                        }

                        HealthLinkType.DEAF_SERVICES -> {
                            linkItem.buttonLabel?.let { deafServiceText.text = it }
                            deafServiceLayout.onClick {
                                if (session.isLoggedIn()) {
                                    tracker.track(
                                        ContactEvents.deafServicesLoggedIn(),
                                    )
                                } else {
                                    tracker.track(
                                        ContactEvents.deafServicesGuest(),
                                    )
                                }
                                linkRouter.openLink(linkItem)
                            }
                        }

                        // Any other key, including a missing one
                        else -> AppLogger.logError("Unexpected link key")
                    }
                }
            }

            // The collector above is already running when this call starts loading; the login flag
            // passed here is fixed at view creation.
            viewModel.loadLinks(session.isLoggedIn(), requireContext())

            // The row's visibility follows every emission, so it can appear or disappear while the
            // screen is open.
            settings.deafServiceVisibility().collectWith(viewLifecycleOwner) { isVisible ->
                deafServiceLayout.showIf(isVisible)
            }
        }
    }

    private fun openMessengerChat() {
        val uri = Uri.parse("https://www.messenger.com/t/samplepage/")
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // The static UriHelper helper is used here rather than the injected actions instance.
        UriHelper.startActivitySafely(intent, requireContext())
    }

    fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a mailto URI resolves only to apps handling that scheme.
        intent.data = Uri.parse("mailto:info@company.example")
        UriHelper.startActivitySafely(intent, context)
    }

    companion object

    /**
     * Returning false, together with hideBottomNavigation above, keeps the bottom bar off this
     * screen.
     */
    override fun shouldShowBottomBar(): Boolean? = false
    override val menuType: MenuType
        get() = MenuType.BACK_ICONS
    override fun getScreenTitle(): String? = null
    override fun getMenuItemId(): Int? = null

    /**
     * Both branches return false; only the tracked event differs by login state.
     */
    override fun onBackPressed() = if (session.isLoggedIn()) {
        tracker.track(
            ContactEvents.backPressedLoggedIn(),
        )
        false
    } else {
        tracker.track(
            ContactEvents.backPressedGuest(),
        )
        false
    }
}
