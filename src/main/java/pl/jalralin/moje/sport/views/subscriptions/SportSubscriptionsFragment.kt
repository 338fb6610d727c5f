/*
 * Lists the user's sport subscriptions in a RecyclerView, driven by the view state of a
 * SubscriptionDetailsViewModel. On view creation the adapter is attached, the state is observed,
 * and details are loaded only if no state exists yet. Success builds a flat list of a header,
 * parent subscriptions and related subscriptions. Loading and Error switch between the loader, the
 * list and the state view. Tapping a subscription logs an analytics event and pushes a details
 * fragment.
 */
package pl.jalralin.moje.sport.views.subscriptions

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import analytics.Analytics
import pl.jalralin.moje.databinding.FragmentSportSubscriptionsBinding
import app.util3.observeNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import viewstate.Resource
import pl.jalralin.moje.sport.models.SubscriptionDetailsDTO
import pl.jalralin.moje.sport.views.subscriptions.details.SportSubscriptionDetailsFragment
import pl.jalralin.moje.sport.views.subscriptions.list.SportCardRenderer
import pl.jalralin.moje.views.BaseInnerTabFragment
import subscriptionitems.SubscriptionHeaderItem
import subscriptionitems.SubscriptionItem
import subscriptionitems.SubscriptionRenderer
import app.analytics2.TrackingEvents
import unnamed.viewBinding
import viewmodel.SubscriptionDetailsViewModel

class SportSubscriptionsFragment : BaseInnerTabFragment(R.layout.fragment_sport_subscriptions) {
    /**
     * Kept on the fragment rather than the view, so the same adapter and its items are reattached
     * when the view is recreated.
     */
    private var adapter: RendererAdapter? = null

    private val binding by viewBinding { FragmentSportSubscriptionsBinding.bind(requireView()) }
    private val detailsViewModel by viewModel<SubscriptionDetailsViewModel>()
    /**
     * Holds the injected Analytics instance, used here only to track detail clicks.
     */
    private val subscriptionsViewModel by inject<Analytics>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeState, since a Success delivered with a null adapter would be
        // dropped by adapter?.updateList.
        setupRecyclerView()
        observeState()
        loadDetailsIfNeeded()
    }

    private fun createAdapter(): RendererAdapter {
        return RendererAdapter().apply {
            // A renderer for the Sport card layout, registered before the subscription renderer.
            registerRenderer(SportCardRenderer(requireContext()))
            registerRenderer(
                SubscriptionRenderer(requireContext()) { details ->
                    subscriptionsViewModel.trackEvent(TrackingEvents.detailsClick)
                    // Passes the tapped item's subscription, company name and parent flag to the
                    // details screen.
                    pushFragment(
                        SportSubscriptionDetailsFragment.newInstance(
                            details.subscriptionDTO,
                            details.companyName,
                            details.isParent
                        )
                    )
                }
            )
        }
    }

    private fun bindSubscriptions(subscriptions: List<SubscriptionDetailsDTO>) {
        showContent()
        // Each parent is listed before any related item; for example, A with a1 and a2 and B with
        // b1 give header, A, B, a1, a2, b1.
        val list = buildList<Any> {
            add(SubscriptionHeaderItem())
            subscriptions.forEach {
                add(
                    SubscriptionItem(
                        it.parentSubscriptionDTO,
                        true,
                        it.companyName
                    )
                )
            }
            subscriptions.forEach { details ->
                addAll(details.relatedSubscriptionDataDTOs.map {
                    SubscriptionItem(
                        it,
                        false,
                        details.companyName
                    )
                })
            }
        }
        adapter?.updateList(list)
    }

    private fun setupRecyclerView() {
        // Creates the adapter only once and reuses it on later view recreations.
        if (adapter == null) adapter = createAdapter()
        binding.recyclerView.adapter = adapter
    }

    private fun loadDetailsIfNeeded() {
        // A value that is already present, such as after returning from the back stack, is shown
        // again by the observer without a new request.
        if (detailsViewModel.viewState.value == null) {
            detailsViewModel.loadDetails()
        }
    }

    private fun observeState() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // the new view.
        detailsViewModel.viewState.observeNotNull(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.Success -> {
                    // The Success value is cast to a list of subscription details before binding.
                    bindSubscriptions(state.value as List<SubscriptionDetailsDTO>)
                }
                is Resource.Loading -> showLoadingState()
                is Resource.Error -> showErrorState()
            }
        }
    }

    private fun showContent() {
        with(binding) {
            loader.loaderLayout.isVisible = false
            recyclerView.isVisible = true
            stateView.clearState()
        }
    }

    private fun showErrorState() {
        with(binding) {
            loader.loaderLayout.isVisible = false
            recyclerView.isVisible = false
            stateView.showErrorView()
            // Retry calls loadDetails again, and the observer handles whatever state follows.
            stateView.setRetryListener { detailsViewModel.loadDetails() }
        }
    }

    private fun showLoadingState() {
        with(binding) {
            loader.loaderLayout.isVisible = true
            recyclerView.isVisible = false
            // Clears any error view so only the loader is shown.
            stateView.clearState()
        }
    }

    companion object {
        fun newInstance(): SportSubscriptionsFragment {
            return SportSubscriptionsFragment()
        }
    }
}
