/*
 * Shows the user's sport activities dashboard as a RecyclerView grouped by subscription, switching
 * between loading, content, empty and error views. On view creation it sets up or reuses the
 * renderer adapter, observes the activity-scoped sport settings, refreshes the banner, starts the
 * activities view model and observes its view state. Content is flattened into one list: top
 * buttons, then one header for each subscription followed by its activities, each with a divider.
 * buildTopButtons and showEmptyState read the lateinit sportSettings, so they rely on settings
 * having been delivered first. Favorite toggles go to the view model and are mirrored into the
 * adapter's items in place.
 */
package pl.jalralin.moje.sport.views.activities

import app.util3.observeNotNullCopy
import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.databinding.FragmentSportActivitiesBinding
import facilitydetails.FacilityDetailsParams
import kotlinx.coroutines.launch
import links.HealthLinkType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.image.ImageCardView
import pl.jalralin.moje.feature.settings.sport.SportSettingsResponse
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.sport.models.SportSubscriptionActivityWithFavorites
import pl.jalralin.moje.sport.views.code.chooseperson.SportCodeChoosePersonFragment
import pl.jalralin.moje.sport.views.details.SportFacilityDetailsFragment
import pl.jalralin.moje.sport.views.favorites.SportFavoritesFragment
import pl.jalralin.moje.sport.views.history.SportHistoryFragment
import pl.jalralin.moje.sport.views.search.SportSearchFragment
import pl.jalralin.moje.views.BaseInnerTabFragment
import spacing.ItemPadding
import sportbanner.SportBannerViewModel
import sportevents.SportActivityEvents
import sportevents.SportDashboardEvents
import sportmodels.SportCodeArguments
import app.sport.model.SportUserActivity
import sportrenderer.SportActivityRenderer
import sportsettings.SportViewModel
import sticky.header.StickyHeaderItemDecoration
import stickyheader.StickyHeaderScrollListener
import unnamed.viewBinding
import sport.activities.SportActivitiesViewModel

class SportActivitiesFragment : BaseInnerTabFragment(R.layout.fragment_sport_activities) {

    /**
     * Assigned only in the settings observer; reading it before the first delivery throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sportSettings: SportSettingsResponse
    /**
     * Obtained from the hosting activity, so its settings and errors are shared with other
     * fragments of that activity.
     */
    private val settingsViewModel: SportViewModel by activityViewModel()
    private val activitiesViewModel: SportActivitiesViewModel by viewModel()

    /**
     * Held on the fragment rather than the view, so it survives view recreation and setupAdapter
     * can reuse it.
     */
    private var adapter: RendererAdapter? = null

    /**
     * Both are kept so detachScrollAndDecoration can remove them before a new render attaches
     * fresh ones.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Bound lazily from requireView(), so it is usable only while the fragment has a view.
     */
    private val binding by viewBinding {
        FragmentSportActivitiesBinding.bind(requireView())
    }
    private val analytics: Analytics by inject()

    private val bannerViewModel: SportBannerViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before any observer can deliver a state to render into it.
        setupAdapter()
        observeSettings()
        bannerViewModel.refresh()
        activitiesViewModel.start()
        observeViewState()
    }

    /**
     * Registers a renderer for each item type the list holds: top buttons, sticky headers,
     * activities and dividers.
     */
    private fun createAdapter(): RendererAdapter {
        return RendererAdapter().apply {
            registerRenderer(
                CircleButtonsRenderer(
                    requireContext()
                )
            )
            registerRenderer(StickyHeaderRenderer(requireContext()))
            registerRenderer(
                SportActivityRenderer(
                    requireContext(),
                    {
                        // Choosing a code opens the person chooser with arguments built from the
                        // clicked activity, then tracks the click.
                        openFragment(SportCodeChoosePersonFragment(SportCodeArguments.fromActivity(it)))
                        analytics.track(SportActivityEvents.chooseCodeClicked())
                    },
                    ::navigateToFacilityDetails,
                    {
                        // The favorite callback's argument is cast; any other type throws
                        // ClassCastException.
                        val activity = it as SportUserActivity
                        activitiesViewModel.toggleFavorite(activity)
                        // isFavorite is read after toggleFavorite, so the tracked event depends on
                        // the state toggleFavorite leaves on the object.
                        if (activity.isFavorite()) {
                            analytics.track(SportActivityEvents.favoriteAdded())
                        } else {
                            analytics.track(SportActivityEvents.favoriteRemoved())
                        }
                        // The same activity can appear under several subscriptions, so every
                        // matching adapter item gets the new state.
                        updateActivityFavorite(activity)
                    }
                )
            )
            registerRenderer(HorizontalDividerRenderer(requireContext()))
        }
    }

    /**
     * Each configured button gets a click handler chosen by its key; only the search and favorites
     * keys do anything, and other keys are ignored.
     */
    private fun buildTopButtons() =
        sportSettings.activitiesTopButtons.map { item ->
            item.mapCircleButtonItemClick {
                when (item.key) {
                    HealthLinkType.FIND_SPORT_ACTIVITIES -> openSearch()
                    HealthLinkType.CHECK_SPORT_FAVORITES -> openFavorites()
                    else -> {}
                }
            }
        }

    /** Creates the adapter once; when it already exists, refreshes the favorite states instead. */
    private fun setupAdapter() {
        // A reused adapter may hold favorite flags that changed while the view was gone, so they
        // are re-checked instead of rebuilt.
        if (adapter == null) {
            adapter = createAdapter()
        } else {
            refreshFavoriteStates()
        }
        // Set on every call because a recreated RecyclerView starts without an adapter.
        binding.activitiesRecycleView.adapter = adapter
    }

    /** Stores the sport settings and loads the activities if no state has been delivered yet. */
    private fun observeSettings() {
        settingsViewModel.getSportSettings().observeNotNullCopy(viewLifecycleOwner) {
            sportSettings = it
            // A state already present means activities were loaded before, so re-delivered
            // settings do not trigger a reload.
            if (activitiesViewModel.getViewState().value == null) {
                activitiesViewModel.loadActivities()
            }
        }
    }

    private fun navigateToFacilityDetails(activity: SportUserActivity) {
        // The params wrap the facility id of the clicked activity.
        val uuid = FacilityDetailsParams(activity.getFacilityId())
        openFragment(SportFacilityDetailsFragment.newInstance(uuid))
    }

    private fun openFavorites() {
        //analytics
        analytics.track(SportDashboardEvents.favoritesOpened())

        val favoritesFragment = SportFavoritesFragment()
        openFragment(favoritesFragment)
    }

    /**
     * Nulls are passed on as given; the parent path and the sticky header fallback use them.
     */
    private fun openHistory(subscriptionId: Long?, subscriptionName: String?) {
        openFragment(SportHistoryFragment.newInstance(subscriptionId, subscriptionName))
    }

    private fun openSubscriptionHistory(activity: SportSubscriptionActivityWithFavorites) {
        // Only an explicit false gives the subscription id; true or null isParent opens history
        // with a null id.
        openHistory(
            if (activity.isParent == false) activity.subscriptionId else null,
            activity.subscriberName
        )
    }

    private fun openSearch() {
        //analytics
        analytics.track(SportDashboardEvents.searchOpened())

        val searchFragment = SportSearchFragment()
        openFragment(searchFragment)
    }

    private fun observeViewState() {
        // Any other state subtype falls through to the empty else branch and leaves the views
        // unchanged.
        activitiesViewModel.getViewState().observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is SportActivitiesViewState.Loading -> {
                    showLoading()
                }

                is SportActivitiesViewState.Content -> {
                    renderActivities(state)
                }

                is SportActivitiesViewState.Empty -> {
                    showEmptyState()
                }

                is SportActivitiesViewState.Error -> {
                    // Retry reloads the activities.
                    showError { activitiesViewModel.loadActivities() }
                }

                else -> {}
            }
        }

        // A settings error shows the same error view, with a retry that runs observeSettings
        // again.
        settingsViewModel.getErrors().observeNotNullCopy(viewLifecycleOwner) {
            showError { observeSettings() }
        }
    }

    /**
     * Hides the error, progress and empty views before the list is rebuilt.
     */
    private fun renderActivities(state: SportActivitiesViewState.Content) {
        binding.errorView.hide()
        binding.progressBar.visibility = View.GONE
        binding.activitiesRecycleView.visibility = View.VISIBLE
        binding.noActivitiesView.visibility = View.GONE

        // With one subscription the header drops the subscriber name and a sticky decoration is
        // attached; with two or more, each header shows its subscriber's name and no decoration is
        // used.
        val hasSingleSubscription = state.activities.size == 1
        val headerText = getString(R.string.your_activities_dashboard_sport_last_activities)
        val subtext = getString(R.string.history)

        // Example: one subscription with two activities gives 1 button row + 1 header + 2 ×
        // (activity + divider) = 6 items.
        val finalList = buildList<ItemModel> {
            add(CircleButtonsListItem(buildTopButtons()))

            state.activities.forEach { item ->

                add(
                    StickyHeaderListItem(
                        headerText,
                        if (hasSingleSubscription) null else item.subscriberName,
                        R.color.pzuGreyText,
                        1,
                        subtext
                    ) {
                        // Clicking a header opens history for that header's subscription.
                        openSubscriptionHistory(item)
                    }
                )

                // A subscription with null activities contributes only its header.
                item.activities?.let {
                    it.forEach { facility ->
                        add(facility)
                        add(
                            HorizontalDividerListItem(
                                ItemPadding(
                                    0,
                                    resources.getDimensionPixelSize(R.dimen.spacing_2x)
                                )
                            )
                        )
                    }
                }

            }
        }

        adapter?.updateList(finalList)
        // Removing the previous listener and decoration first keeps repeated renders from stacking
        // them.
        detachScrollAndDecoration()
        // With a single subscription the header sticks to the top of the list.
        if (hasSingleSubscription) {
            attachScrollAndDecoration(
                text = headerText,
                subtext = subtext
            )
        }
    }

    /**
     * The progress bar is not hidden here; it is passed to setContent and hidden by
     * onImageLoadFinished.
     */
    private fun showEmptyState() {
        binding.errorView.hide()
        binding.activitiesRecycleView.visibility = View.GONE
        binding.noActivitiesView.visibility = View.VISIBLE


        binding.noActivitiesView.setListener(object : ImageCardView.ImageCardListener {
            override fun onDescriptionClick() {}

            override fun onImageLoadFinished() {
                // Usuń skeletona po załadowaniu obrazka
                binding.progressBar.visibility = View.GONE
            }

            override fun onInfoClick() {}
        })

        // Without a dashboard configuration the label is empty and the picture link is null.
        val pictureLink = sportSettings.dashboardConfiguration?.pictureLink
        binding.noActivitiesView.setContent(
            sportSettings.dashboardConfiguration?.mainLabel ?: "",
            pictureLink,
            buildTopButtons(),
            binding.progressBar
        )

    }

    /**
     * Each call replaces the retry listener, so only the latest action runs on retry.
     */
    private fun showError(action: () -> Unit) {
        binding.errorView.show()
        binding.errorView.setOnRetryClickListener(action)
        binding.progressBar.visibility = View.GONE
        binding.activitiesRecycleView.visibility = View.GONE
        binding.noActivitiesView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.errorView.hide()
        binding.progressBar.visibility = View.VISIBLE
        binding.activitiesRecycleView.visibility = View.GONE
        binding.noActivitiesView.visibility = View.GONE
    }

    private fun refreshFavoriteStates() {
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val currentAdapter = adapter ?: return@launch
            val items = currentAdapter.itemsAsCopy ?: return@launch
            items.forEachIndexed { index, item ->
                if (item is SportUserActivity) {
                    val shouldBeFavorite = activitiesViewModel.checkIsFavorite(item)
                    // Only items whose flag differs from the view model are changed and redrawn,
                    // each by its own index.
                    if (item.isFavorite() != shouldBeFavorite) {
                        item.setFavorite(shouldBeFavorite)
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun updateActivityFavorite(activity: SportUserActivity) {
        // Does nothing when there is no adapter or it has no items.
        val items = adapter?.items ?: return

        items.forEachIndexed { index, item ->
            if (item is SportUserActivity) {
                // Items match only when both activity id and facility id are equal to those of the
                // toggled activity.
                if (item.getActivityId() == activity.getActivityId() && item.getFacilityId() == activity.getFacilityId()) {
                    item.setFavorite(activity.isFavorite())
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * On the first render both fields are null and nothing is removed.
     */
    private fun detachScrollAndDecoration() {
        scrollListener?.let {
            binding.activitiesRecycleView.removeOnScrollListener(it)
        }

        itemDecoration?.let {
            binding.activitiesRecycleView.removeItemDecoration(it)
        }

    }

    private fun attachScrollAndDecoration(
        text: String,
        subtext: String?
    ) {


        // The subscriber name argument is null, matching the header built for a single
        // subscription.
        itemDecoration = StickyHeaderItemDecoration(
            text,
            null,
            R.color.pzuGreyText,
            1,
            subtext,
            true
        )

        // Clicking the sticky header reads the current state: exactly one subscription opens its
        // history, otherwise history opens with null id and name.
        scrollListener =
            StickyHeaderScrollListener(
                binding.activitiesRecycleView,
                itemDecoration as StickyHeaderItemDecoration
            ) {
                (activitiesViewModel.getViewState().value as? SportActivitiesViewState.Content)
                    ?.activities?.singleOrNull()?.let { openSubscriptionHistory(it) }
                    ?: openHistory(null, null)
            }

        binding.activitiesRecycleView.addOnScrollListener(scrollListener as StickyHeaderScrollListener)
        binding.activitiesRecycleView.addItemDecoration(itemDecoration as StickyHeaderItemDecoration)

    }


    companion object {
        /**
         * Takes no arguments; the fragment loads all its data from its view models.
         */
        fun newInstance(): SportActivitiesFragment = SportActivitiesFragment()
    }
}
