/*
 * Lists the user's liked sport activities, or shows an empty state with a search shortcut when
 * there are none. The view model is started and a renderer adapter is built for titles,
 * separators, buttons and favorite rows. The view state the view model publishes decides which of
 * the two layouts is visible. Row callbacks lead to person choice, facility details or toggling a
 * like, each logged through analytics, and back presses are logged too.
 */
package pl.jalralin.moje.sport.views.favorites

import app.util3.observeNotNullCopy
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import databinding.SportFavoritesBinding
import events.SportAnalyticsEvents
import facilitydetails.FacilityDetailsArguments
import favoriteitems.FavoriteItem
import listitems.SeparatorItem
import navigation.MenuType
import navigation.BackPressHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.sport.models.ChoosePersonArguments
import app.sport.model.SportLikeActivity
import pl.jalralin.moje.sport.views.code.chooseperson.SportCodeChoosePersonFragment
import pl.jalralin.moje.sport.views.common.adapter.PrimaryButtonRenderer
import pl.jalralin.moje.sport.views.common.adapter.SeparatorRenderer
import pl.jalralin.moje.sport.views.common.adapter.TitleSportListRenderer
import pl.jalralin.moje.sport.views.details.SportFacilityDetailsFragment
import pl.jalralin.moje.sport.views.favorites.list.SportFavoritesRenderer
import pl.jalralin.moje.sport.views.search.SportSearchFragment
import pl.jalralin.moje.views.home.HomeBaseFragment

class SportFavoritesFragment : HomeBaseFragment(), BackPressHandler {

    private lateinit var binding: SportFavoritesBinding

    private val analytics by inject<Analytics>()

    /**
     * Only logs the back press and returns false, leaving any navigation to whoever calls this
     * handler.
     */
    override fun onBackPressed(): Boolean {
        analytics.track(SportAnalyticsEvents.backPressed())
        return false
    }

    private val viewModel by viewModel<FavoritesViewModel>()

    override fun getMenuItemId() = R.id.sport

    override fun getTabState() = MenuType.BACK_TITLE

    override fun getScreenTitle() = getString(R.string.favorites)

    override fun shouldShowBottomBar() = true

    private lateinit var rendererAdapter: RendererAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SportFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
        // All renderers are registered before the adapter is attached to the recycler view, so
        // rows of every listed type can be drawn.
        rendererAdapter = RendererAdapter()
        rendererAdapter.registerRenderer(TitleSportListRenderer(requireContext()))
        rendererAdapter.registerRenderer(SeparatorRenderer(requireContext()))
        rendererAdapter.registerRenderer(PrimaryButtonRenderer(requireContext()))
        rendererAdapter.registerRenderer(
            SportFavoritesRenderer(
                context = requireContext(),
                generateClickListener = { likeActivity ->
                    analytics.track(SportAnalyticsEvents.personChooseClicked())
                    pushFragment(
                        SportCodeChoosePersonFragment(
                            ChoosePersonArguments.fromLikeActivity(
                                likeActivity,
                            ),
                        ),
                    )
                },
                selectItemListener = ::navigateToFacilityDetails,
                likeClickListener = { viewItem ->
                    val activity = viewItem as? SportLikeActivity
                    viewModel.toggleFavorite(activity)
                    if (activity?.isLiked == true) {
                        analytics.track(SportAnalyticsEvents.favoriteAdded())
                    } else {
                        analytics.track(SportAnalyticsEvents.favoriteRemoved())
                    }
                },
            ),
        )
        binding.jalbeVanRecyclerView.adapter = rendererAdapter
        // Loaded and Empty are the only branches; each one hides one layout and shows the other.
        viewModel.viewState().observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is FavoritesViewState.Loaded -> {
                    showLikedActivities(state)
                }
                FavoritesViewState.Empty -> {
                    showEmptyState()
                }
            }
        }
        viewModel.stop()
    }

    private fun navigateToFacilityDetails(facility: SportLikeActivity) {
        // Only the facility of the liked activity is passed on to the details screen.
        pushFragment(SportFacilityDetailsFragment.newInstance(FacilityDetailsArguments(facility.facility())))
    }

    private fun showLikedActivities(it: FavoritesViewState.Loaded) {
        binding.noJalbeVan.isVisible = false
        binding.jalbeVanRecyclerView.isVisible = true
        val list = ArrayList<Any>()
        // Each activity is followed by a separator, so three liked activities become six rows, the
        // last one a separator.
        it.items.forEach {
            list.add(FavoriteItem(it))
            list.add(SeparatorItem())
        }
        rendererAdapter.setList(list)
    }

    private fun showEmptyState() {
        binding.jalbeVanRecyclerView.isVisible = false
        binding.noJalbeVan.isVisible = true
        // Set again on every Empty state; the new listener replaces the previous one, so one tap
        // pushes one search screen.
        binding.searchButton.setOnClickListener {
            analytics.track(SportAnalyticsEvents.searchClicked())
            pushFragment(SportSearchFragment())
        }
    }
}
