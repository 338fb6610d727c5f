/*
 * Shows sport offers taken from the settings held by an activity-scoped SportViewModel.
 * onViewCreated sets up the adapter first, then observes settings and errors. Each settings value
 * is filtered and pushed to the adapter. An error value hides the list and shows an error state
 * whose refresh starts observing again. Clicking an offer opens its url in an external browser or
 * in the app, depending on its mode, or logs the problem and shows an error dialog.
 */
package pl.jalralin.moje.sport.views.offers

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import browser.UriHelper
import dialogs.dialog
import logging.AppLogger
import navigation.LinkNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.databinding.FragmentSportOffersBinding
import pl.jalralin.moje.feature.settings.sport.SportSettingsResponse
import pl.jalralin.moje.sport.models.SportOfferForYou
import pl.jalralin.moje.sport.models.SportOfferUrlMode
import pl.jalralin.moje.views.BaseInnerTabFragment
import renderers.SportOfferItem
import sport.offer.SportOfferRenderer
import unnamed.viewBinding
import viewmodels.SportViewModel

class SportOffersFragment : BaseInnerTabFragment(R.layout.fragment_sport_offers) {

    private var settingsResponse: SportSettingsResponse? = null
    private val binding by viewBinding({ FragmentSportOffersBinding.bind(requireView()) })
    /**
     * Kept outside the view binding so setupRecyclerView reuses the same instance when the view is
     * created again.
     */
    private var adapter: RendererAdapter? = null

    private val viewModel by activityViewModel<SportViewModel>()

    // The navigator is resolved with the fragment's context as its parameter
    private val navigator: LinkNavigator by inject { parametersOf(context) }

    companion object {

        fun newInstance() = SportOffersFragment()
    }

    private fun createAdapter(): RendererAdapter {
        return RendererAdapter().also {
            it.registerRenderer(
                SportOfferRenderer(
                    requireContext(),
                    { item -> handleOfferClick(item.offer) }
                )
            )
        }
    }

    private fun handleOfferClick(offer: SportOfferForYou) {
        // A null mode, or a null or blank url, falls through to the log and dialog below. A mode
        // other than EXT or INAPP returns silently through the empty else branch.
        if (offer.urlMode != null && !offer.url.isNullOrBlank()) {
            when (offer.urlMode) {
                SportOfferUrlMode.EXT -> UriHelper.openInExternalBrowser(offer.url, context)
                SportOfferUrlMode.INAPP -> navigator.browse(offer.url)
                else -> {}
            }
            return
        }

        AppLogger.error(
            "Offer - unknown url mode or empty url",
            mapOf(
                "url" to (offer.url ?: ""),
                "urlMode" to (offer.urlMode?.name ?: "")
            )
        )

        dialog(R.string.error_dialog_message)
    }

    private fun setupRecyclerView() {
        adapter = adapter ?: createAdapter()

        binding.offersRecyclerView.adapter = adapter
    }

    private fun observeSettings() {
        showLoading()

        viewModel.settings.observeNotNullCopy(viewLifecycleOwner) { response ->
            settingsResponse = response
            // A missing offers list becomes empty, so the view leaves the loading state even when
            // there is nothing to show.
            showOffers(response.offers.offers.orEmpty())
        }
    }

    private fun showOffers(offers: List<SportOfferForYou>) {
        // Offers with a blank image url or url are dropped; for example, three offers with one
        // blank imageUrl give two items. Shown items therefore reach the dialog branch only
        // through a null urlMode.
        val items = offers
            .filter { offer ->
                !offer.imageUrl.isNullOrBlank() && !offer.url.isNullOrBlank()
            }
            .map { SportOfferItem(it) }

        binding.run {
            offersRecyclerView.isVisible = true
            progressBar.isVisible = false

            stateView.dismiss()
        }

        adapter?.updateList(items)
    }

    private fun showErrorState() {
        binding.run {
            offersRecyclerView.isVisible = false
            progressBar.isVisible = false
            stateView.showError()
            // Refresh shows loading again and observes settings again with the current view
            // lifecycle owner.
            stateView.onRefreshClicked { observeSettings() }
        }
    }

    private fun showLoading() {
        binding.run {
            offersRecyclerView.isVisible = false
            progressBar.isVisible = true
            stateView.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        observeSettings()

        // An error only swaps in the error state; a later settings value brings the list back
        // through showOffers.
        viewModel.error.observeNotNullCopy(viewLifecycleOwner) { showErrorState() }
    }
}
