/*
 * Shows the offers tab: a progress view first, then either an empty view or a two-row list,
 * depending on the offers state paired with the general settings. onViewCreated shows the progress
 * view, attaches a renderer adapter and starts the observer. The observer switches which of the
 * three views is visible. The contact and "found us" circle buttons come from settings link items
 * and are used by both the empty view and the list. Each click handler records an OffersMenuLabels
 * value on the event logger before navigating.
 */
package app.offers

import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import app.arguments.ContactArguments
import app.arguments.HomeNavigationTarget
import pl.jalralin.moje.models.CircleButtonItem
import app.intent.ActivityNavigator
import app.links.UrlOpener
import list.ListItem
import app.navigation.OffersMenuLabels
import app.navigation3.Screen
import app.network.ImageLoaderHolder
import app.settings2.SettingsViewModel
import app.ui.ext.FragmentViewBindingDelegate
import base.BaseLayoutFragment
import app.util3.zipLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.databinding.FragmentOffersBinding
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LargeCardWithButtonAndImageListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LargeCardWithImageListItemRenderer
import sas.tracking.SasEventTracker

class OffersFragment : BaseLayoutFragment(R.layout.fragment_offers) {

    private val bindingDelegate = FragmentViewBindingDelegate(FragmentOffersBinding::class.java, this)

    private val binding: FragmentOffersBinding
        by bindingDelegate

    private val offersViewModel: OffersViewModel by activityViewModel()
    private val settingsRepository: SettingsViewModel by activityViewModel()

    private val eventTracker: EventLogger by inject()
    private val analytics: SasEventTracker by inject()

    private val linkOpener: UrlOpener by inject { parametersOf(context) }
    private val imageLoader: ImageLoaderHolder by inject()

    private val externalNavigator: ActivityNavigator by inject()

    /**
     * Kept across view recreation only until onDestroyView clears it, so renderers are not held
     * past their view.
     */
    private var adapter: RendererAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the adapter is null here, the next onViewCreated builds a new one with renderers
        // created from the current context.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the progress view until settings and offers are loaded
        showLoadingView()

        // The adapter is null only on first creation or after onDestroyView.
        if (adapter == null)
            adapter = RendererAdapter().apply {
                registerRenderer(CircleButtonsRenderer(requireContext()))
                // The card click handler ignores which item was clicked and always opens the offer
                // list screen.
                registerRenderer(LargeCardWithImageListItemRenderer(requireContext()) { handleOffersClick() })
            }

        binding.offersRecyclerView.adapter = adapter

        observeOffers()
    }

    private fun handleOffersClick() {
        eventTracker.setEventSink(OffersMenuLabels.myOffers)
        // If dashboardActivity is null, no screen opens, but the event sink label has already been
        // set.
        dashboardActivity?.let { activity ->
            activity.openHiddenScreen(Screen.OFFER_LIST, toolbarTitle = getString(R.string.offers_list_title))
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Runs on every change to visible, so the tab event is posted each time the tab is shown,
        // not once per fragment.
        if(menuVisible){
            analytics.postEvent("DASHBOARD_OFFERS_TAB")
        }
    }

    private fun observeOffers() {
        // Nothing else hides the progress view, so it stays until the combined source first
        // delivers a settings and state pair. States other than Success and Error are ignored and
        // leave the current view as it is.
        settingsRepository.settingsOrLoad().zipLatest(offersViewModel.offers) { settingsResponse, state ->
            Pair(settingsResponse, state)
        }
            .observe(viewLifecycleOwner) { (settings, state) ->
                when (state) {
                    is SimpleState.Success -> {
                        // Only the emptiness of the offer data is used. The list rows are built
                        // from settings, not from the offers themselves.
                        if (state.data.isEmpty())
                            showEmpty(settings)
                        else
                            showList(settings)

                        // Posted on every Success emission, with "true" or "false" as the value.
                        analytics.postEvent("DASHBOARD_OFFERS_EXISTS", mapOf("offerExists" to state.data.isNotEmpty().toString()))
                    }
                    is SimpleState.Error -> showList(settings)
                }
            }
    }

    private fun showEmpty(settingsResponse: GeneralSettingsResponse) {
        binding.apply {
            offersEmptyView.setContent(
                buttons = buildLinkItems(settingsResponse),
                imageLoader = imageLoader.imageLoader
            )

            offersProgressView.visibility = View.GONE
            offersRecyclerView.visibility = View.GONE
            offersEmptyView.visibility = View.VISIBLE
        }
    }

    private fun showLoadingView() {
        binding.apply {
            offersProgressView.visibility = View.VISIBLE
            offersEmptyView.visibility = View.GONE
            offersRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Also used for Error, so a failed offers load still shows the list built from settings.
     */
    private fun showList(settingsResponse: GeneralSettingsResponse) {
        // If the adapter is null, the update is skipped, but the visibility switch below still
        // runs.
        adapter?.updateList(buildItems(settingsResponse))

        binding.apply {
            offersProgressView.visibility = View.GONE
            offersEmptyView.visibility = View.GONE
            offersRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Always two rows in this order: the circle-button row, which may hold no buttons, and then
     * the offers card.
     */
    private fun buildItems(settingsResponse: GeneralSettingsResponse): MutableList<ListItem> {
        return mutableListOf<ListItem>().apply {
            add(CircleButtonsListItem(buildLinkItems(settingsResponse)))
            add(buildLinkItemButtons())
        }
    }

    /**
     * A button is added only when its link item exists and isVisible is true, and its label falls
     * back to a string resource when buttonLabel is null. Example: ORDER_CONTACT is visible with a
     * null label and FOUND_US is missing, which gives one button labelled with main_contact_title.
     */
    private fun buildLinkItems(settingsResponse: GeneralSettingsResponse): MutableList<CircleButtonItem> {
        return mutableListOf<CircleButtonItem>().apply {
            settingsResponse.getLinkItem(Screen.ORDER_CONTACT)?.takeIf { it.isVisible }?.let { link ->
                add(
                    CircleButtonItem(
                        label = link.buttonLabel
                            ?: getString(R.string.main_contact_title),
                        icon = R.drawable.ic_fab_order,
                        onClick = this@OffersFragment::openOrderContact,
                        background = R.drawable.shape_circle_white_background
                    )
                )
            }

            settingsResponse.getLinkItem(Screen.FOUND_US)?.takeIf { it.isVisible }?.let { link ->
                add(
                    CircleButtonItem(
                        label = link.buttonLabel
                            ?: getString(R.string.main_about_title),
                        icon = R.drawable.ic_fab_found_us,
                        onClick = { openFoundUs(settingsResponse) },
                        background = R.drawable.shape_circle_white_background
                    )
                )
            }
        }
    }

    private fun buildLinkItemButtons(): LargeCardWithButtonAndImageListItem {
        return LargeCardWithButtonAndImageListItem(
            imageRes = R.drawable.ic_offers,
            title = getString(R.string.offers_myOffers_headline),
            description = getString(R.string.offers_myOffers_description),
            buttonText = getString(R.string.action_open)
        )
    }

    private fun openOrderContact() {
        eventTracker.setEventSink(OffersMenuLabels.contactOrder)
        // activity is passed as it is and may be null if the fragment is detached.
        externalNavigator.openContact(activity, ContactArguments(HomeNavigationTarget.HOME))
    }

    private fun openFoundUs(settingsResponse: GeneralSettingsResponse) {
        eventTracker.setEventSink(OffersMenuLabels.findUs)
        // The link item is looked up again at click time from the settings captured when the
        // button was built, without checking isVisible again.
        linkOpener.openLinkItem(settingsResponse.getLinkItem(Screen.FOUND_US))
    }
}
