/*
 * Shows the sport offers held by an activity-scoped SportSettingsViewModel, drops offers that are
 * missing a link or image, and opens a tapped offer either in the browser or in an in-app web
 * view. When the view is created, the adapter is attached, the loading state is shown and the
 * settings LiveData is observed. Each settings value moves the screen to the list state. Errors
 * arrive separately on stateData and switch the screen to the error view, whose retry button goes
 * back through loadOffers.
 */
package app.sport.offers

import android.os.Bundle
import android.view.View
import base.BaseLayoutFragment
import app.links.UrlOpener
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.showToastResource
import app.util3.observeNotNullCopy
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportOffersBinding
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import pl.jalralin.moje.network.model.sport.SportOfferForYou
import pl.jalralin.moje.network.model.sport.SportOfferUrlMode
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import settings.SportSettingsViewModel
import sport.offer.SportOfferListItem
import sport.offer.SportOfferRenderer

class SportOffersFragment : BaseLayoutFragment(R.layout.fragment_sport_offers) {

    companion object {
        fun newInstance(): SportOffersFragment {
            return SportOffersFragment()
        }
    }

    private val binding by FragmentViewBindingDelegate(FragmentSportOffersBinding::class.java, this)

    private val sportOffersViewModel: SportSettingsViewModel by activityViewModel()

    /**
     * Koin resolves this lazily, so the context is passed in when the opener is first used.
     */
    private val navigator: UrlOpener by inject { parametersOf(context) }

    /**
     * Created at most once per view in setupAdapter and cleared in onDestroyView, so it does not
     * hold on to a destroyed RecyclerView.
     */
    private var adapter: RendererAdapter? = null

    private var sportSettings: SportSettingsResponse? = null

    private fun createAdapter(): RendererAdapter {
        val adapter = RendererAdapter()
        adapter.registerRenderer(
            SportOfferRenderer(requireContext()) { clickedItem -> handleItemClick(clickedItem) }
        )
        return adapter
    }

    private fun handleItemClick(item: SportOfferListItem) {
        openOffer(item.offer)
    }

    private fun openOffer(offer: SportOfferForYou) {
        val mode = offer.urlMode
        val url = offer.url
        // An offer opens only when it has a mode and a non-blank url; an EXT offer whose url is "
        // " falls through to the log and toast below.
        if (mode != null && url != null && url.isNotBlank()) {
            when (mode) {
                SportOfferUrlMode.EXT -> navigator.openBrowser(url)
                SportOfferUrlMode.INAPP -> navigator.openWebView(url)
            }
            return
        }
        val exception = IllegalStateException("Offer - unknown url mode or empty url")
        AppLogger.logErrorWithParams(
            exception,
            mapOf(
                "url" to (offer.url ?: ""),
                "urlMode" to (offer.urlMode?.name ?: ""),
            ),
            true,
        )
        showToastResource(R.string.toast_internal_error)
    }

    private fun showOffers(offers: List<SportOfferForYou>) {
        // Only offers with both a non-blank imageUrl and url are listed; of three offers where one
        // has a blank imageUrl, two items are shown.
        val sportOffers = offers
            .filter {
                val imageUrl = it.imageUrl
                val url = it.url
                imageUrl != null && imageUrl.isNotBlank() && url != null && url.isNotBlank()
            }
            .map { SportOfferListItem(it) }

        binding.offersRecyclerView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.errorView.hide()
        // After onDestroyView the adapter is null, so the update is skipped instead of failing.
        adapter?.updateList(sportOffers)
    }

    private fun showError() {
        binding.offersRecyclerView.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.errorView.show()
        // The listener is set again each time the error view is shown, and it reloads through the
        // same path as the first load.
        binding.errorView.setClickListener { retryLoad() }
    }

    private fun applySettings(settingsResponse: SportSettingsResponse) {
        sportSettings = settingsResponse
        // A missing offers block or list becomes an empty list, so the list state is still shown,
        // just with no items.
        val offers = settingsResponse.offers?.offers ?: emptyList()

        showOffers(offers)
    }

    private fun handleSettingsError(exception: Exception) {
        showError()
    }

    private fun showLoading() {
        binding.offersRecyclerView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.errorView.hide()
    }

    private fun loadOffers() {
        showLoading()
        // The observer is bound to the view lifecycle, so it is dropped together with the view.
        sportOffersViewModel.getSettingsLiveData()
            .observeNotNullCopy(viewLifecycleOwner) { applySettings(it) }
    }

    private fun retryLoad() {
        loadOffers()
    }

    private fun setupAdapter() {
        if (adapter == null) {
            adapter = createAdapter()
        }
        binding.offersRecyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        loadOffers()
        // Errors come from a separate stream from the settings, so failures never pass through
        // applySettings.
        sportOffersViewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { handleSettingsError(it) }
    }
}
