/*
 * Shows a user's sport subscriptions as one scrolling list, with an empty screen, a loading screen
 * and an error screen as the other views. onViewCreated builds the adapter, observes the
 * activity-scoped settings, resets the shared favorites search state, loads activities and then
 * observes the view state. A Content state is flattened into a row of top buttons, then for each
 * subscription a header followed by its activities, each activity with a divider after it. Liking
 * a row goes from the row callback through handleSportEvent to the view model and back into the
 * matching rows. The top buttons and the empty screen read sportSettings, so both need
 * onSettingsLoaded to have run first.
 */
package sport.activities

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventLogger
import list.ListItem
import app.mapping.toButton
import app.navigation3.Screen
import app.network.ImageLoaderHolder
import app.sport.details.SportDetailsFragment
import app.sport.details.SportFacilityDetailsArgument
import app.sport.model.GenerateCodeArgument
import app.sport.model.SportActivityItem
import app.subscription.ui.CodePersonChooseFragment
import base.BaseLayoutFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.util3.observeNotNull
import app.util3.observeNotNullCopy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportActivitiesBinding
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import pl.jalralin.moje.network.model.sport.SportSubscriptionActivityWithFavorites
import app.sport.model.SportUserActivity
import pl.jalralin.moje.ui.standard.image.ImageCardView
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import search.SearchViewModel
import search2.SportSearchFragment
import settings.SportSettingsViewModel
import sport.codes.DashboardActionLabels
import sport.codes.DashboardLabels
import jalbevan.LikedActivitiesFragment
import sport.history.SportHistoryFragment
import sport.list.SportActivityAdapter
import sticky.header.StickyHeaderItemDecoration
import sticky.header.StickyHeaderTouchListener

class SportActivitiesFragment : BaseLayoutFragment(R.layout.fragment_sport_activities) {
    private val settingsViewModel: SportSettingsViewModel by activityViewModel()

    private val sportActivitiesViewModel: SportActivitiesViewModel by viewModel()

    /**
     * Assigned only in onSettingsLoaded; because it is lateinit, reading it earlier, as
     * buildTopButtons and showEmptyState do, throws.
     */
    private lateinit var sportSettings: SportSettingsResponse

    /**
     * Nulled in onDestroyView, so each newly created view gets an adapter from prepareAdapter.
     */
    private var adapter: RendererAdapter? = null

    private val binding by FragmentViewBindingDelegate(FragmentSportActivitiesBinding::class.java, this)

    private val analytics: EventLogger by inject()

    /**
     * The sticky header touch listener currently on the list, kept so detachScrollListeners can
     * remove it before the list is rebuilt.
     */
    private var touchListener: RecyclerView.OnItemTouchListener? = null

    /**
     * The sticky header decoration currently on the list, kept for the same removal as
     * touchListener.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private val preferences: ImageLoaderHolder by inject()

    private val favoritesViewModel: SearchViewModel by activityViewModel()

    /**
     * With no adapter yet it builds one; with an existing adapter it re-syncs the liked flags
     * instead. Either way the adapter is then bound to the list.
     */
    private fun setupListAdapter() {
        if (adapter == null) {
            adapter = prepareAdapter()
        } else {
            refreshUserFacilityList()
        }

        binding.activitiesRecycleView.adapter = adapter
    }

    private fun observeSettings() {
        // Each non-null settings value goes to onSettingsLoaded; retrySettings calls this again
        // after a settings error.
        settingsViewModel.getSettingsLiveData().observeNotNullCopy(viewLifecycleOwner) { settings -> onSettingsLoaded(settings) }
    }

    private fun onSettingsLoaded(settingsResponse: SportSettingsResponse) {
        sportSettings = settingsResponse
        // The dictionary is requested only while no view state has been published, so later
        // settings updates don't reload a list already on screen.
        if (sportActivitiesViewModel.state.value == null) {
            sportActivitiesViewModel.loadDictionary()
        }
    }

    private fun navigateToFacilityDetails(subscription: SportUserActivity) {
        val args = SportFacilityDetailsArgument(subscription.facilityId)
        openFragment(SportDetailsFragment.newInstance(args))
    }

    private fun openFavorites() {
        analytics.setEventSink(DashboardLabels.INSTANCE.favouritesLabel)
        openFragment(LikedActivitiesFragment())
    }

    private fun openSubscription(subscriptionId: Long?, subscriptionName: String?) {
        openFragment(SportHistoryFragment.newInstance(subscriptionId, subscriptionName))
    }

    /**
     * The id is passed only when isParent is exactly false; true or null passes a null id, so the
     * history opens with just the subscriber name.
     */
    private fun openSubscriptionOf(sportSubscriptionActivityWithFavorites: SportSubscriptionActivityWithFavorites) {
        openSubscription(
            subscriptionId = if (sportSubscriptionActivityWithFavorites.isParent == false)
                sportSubscriptionActivityWithFavorites.subscriptionId
            else
                null,
            subscriptionName = sportSubscriptionActivityWithFavorites.subscriberName
        )
    }

    private fun openFindActivities() {
        analytics.setEventSink(DashboardLabels.INSTANCE.findClassesLabel)
        openFragment(SportSearchFragment())
    }

    private fun observeViewModel() {
        // The activities state picks which panel is shown, while a settings error switches to the
        // error view with a retry that re-observes settings.
        sportActivitiesViewModel.state.observeNotNull(viewLifecycleOwner, this::onViewStateChanged)
        settingsViewModel.stateData.observeNotNullCopy(viewLifecycleOwner, this::onSettingsError)
    }

    /**
     * Each branch sets the visibility of the error view, progress bar, list and empty view. The
     * Error retry calls loadDictionary, not loadActivities.
     */
    private fun onViewStateChanged(viewState: SportActivitiesViewState) {
        when (viewState) {
            is SportActivitiesViewState.Loading -> showLoading()

            is SportActivitiesViewState.Content -> showContent(viewState)

            is SportActivitiesViewState.Empty -> showEmptyState()

            is SportActivitiesViewState.Error -> showLoadingError { reloadActivities() }
        }
    }

    private fun reloadActivities() {
        sportActivitiesViewModel.loadDictionary()
    }

    private fun onSettingsError(it: Exception) {
        showLoadingError {
            retrySettings()
        }
    }

    private fun retrySettings() {
        observeSettings()
    }

    private fun showContent(viewState: SportActivitiesViewState.Content) = binding.run {
        errorView.hide()
        progressBar.isVisible = false
        activitiesRecycleView.isVisible = true
        noActivitiesView.isVisible = false

        // With exactly one subscription its list header gets no subscriber name and a pinned
        // header is attached instead. With two, each header shows its subscriberName and nothing
        // is pinned.
        val isSingleFacility = viewState.items.size == 1

        val mainTitle = getString(R.string.sport_list_main_title)
        val headerTitle = getString(R.string.menu_historia)
        // For example, one subscription with two activities gives six items: buttons, header,
        // activity, divider, activity, divider.
        val listItems = buildList<ListItem> {
            add(CircleButtonsListItem(buildTopButtons()))

            viewState.items.forEach { sportSubscriptionActivityWithFavorites ->
                add(
                    StickyHeaderListItem(
                        mainTitle,
                        if (isSingleFacility) {
                            null
                        } else {
                            sportSubscriptionActivityWithFavorites.subscriberName
                        },
                        HEADER_COLOR,
                        1,
                        headerTitle
                    ) {
                        openSubscriptionOf(sportSubscriptionActivityWithFavorites)
                    }
                )

                // A subscription with null activities contributes only its header.
                sportSubscriptionActivityWithFavorites.activities?.forEach {
                    add(it)
                    add(
                        HorizontalDividerListItem(
                            Margins(
                                0,
                                resources.getDimensionPixelSize(R.dimen.spacing_vmed)
                            )
                        )
                    )
                }
            }
        }
        adapter?.updateList(listItems)

        // Removing the old listener and decoration before possibly adding new ones keeps repeated
        // Content states from stacking them on the list.
        detachScrollListeners()

        // A single subscriber gets a header pinned to the top of the list
        if (isSingleFacility) {
            attachStickyHeader(mainTitle, headerTitle, viewState.items.single())
        }
    }

    /**
     * The progress bar isn't hidden here. It is handed to setContent and hidden by onImageLoaded
     * once the picture has loaded.
     */
    private fun showEmptyState() = binding.run {
        errorView.hide()
        activitiesRecycleView.isVisible = false
        noActivitiesView.isVisible = true
        noActivitiesView.setListener(object : ImageCardView.Listener {
            override fun onImageLoaded() {
                binding.progressBar.isVisible = false
            }

            override fun onDescriptionClick() {

            }

            override fun onInfoClick() {

            }
        })
        // A missing dashboardConfiguration gives an empty label and a null picture link.
        noActivitiesView.setContent(
            sportSettings.dashboardConfiguration?.mainLabel ?: "",
            sportSettings.dashboardConfiguration?.pictureLink,
            buildTopButtons(),
            progressBar,
            preferences.imageLoader
        )
    }

    /**
     * refreshAction is stored on the error view; the callers here pass either reloadActivities or
     * retrySettings.
     */
    private fun showLoadingError(refreshAction: () -> Unit) = binding.run {
        errorView.show()
        errorView.setRefreshAction(refreshAction)
        progressBar.isVisible = false
        activitiesRecycleView.isVisible = false
        noActivitiesView.isVisible = false
    }

    private fun showLoading() = binding.run {
        errorView.hide()
        progressBar.isVisible = true
        activitiesRecycleView.isVisible = false
        noActivitiesView.isVisible = false
    }

    // Re-reads the liked state of every listed activity and redraws the rows that changed
    private fun refreshUserFacilityList() {
        // The coroutine is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop works on a copy of the items, so changes to the adapter's list during the
            // loop don't disturb it.
            val list = adapter?.itemsAsCopy ?: return@launch
            val iterator = list.iterator()
            var i = 0
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item is SportUserActivity) {
                    val saveResultLiked = sportActivitiesViewModel.saveActivity(item)
                    // Only rows whose stored flag differs from saveActivity's result are changed
                    // and redrawn.
                    if (item.isLiked != saveResultLiked) {
                        item.isLiked = saveResultLiked
                        adapter?.notifyItemChanged(i)
                    }
                }
                // i counts every item, including headers and dividers, so it matches the adapter
                // position used by notifyItemChanged.
                i++
            }
        }
    }

    /**
     * Rows match on both activityId and facilityId. Every match is updated, so an activity listed
     * under two subscriptions changes in both places.
     */
    private fun updateActivityItem(changedActivity: SportUserActivity) {
        adapter?.items?.forEachIndexed { index, listItem ->
            if (listItem is SportUserActivity) {
                if (listItem.activityId == changedActivity.activityId &&
                    listItem.facilityId == changedActivity.facilityId
                ) {
                    listItem.isLiked = changedActivity.isLiked
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Registers a renderer for each of the four item kinds showContent builds.
     * SportActivityAdapter gets three callbacks: a row click that opens code generation, a
     * facility click that opens details, and a like toggle.
     */
    private fun prepareAdapter(): RendererAdapter {
        val adapter = RendererAdapter()

        adapter.registerRenderer(CircleButtonsRenderer(requireContext()))
        adapter.registerRenderer(StickyHeaderRenderer(requireContext()))

        adapter.registerRenderer(
            SportActivityAdapter(
                requireContext(),
                {
                    onActivityClicked(it)
                },
                ::navigateToFacilityDetails,
                { event: SportActivityItem ->
                    handleSportEvent(event)
                }
            )
        )
        adapter.registerRenderer(HorizontalDividerRenderer(requireContext()))
        return adapter
    }

    private fun handleSportEvent(event: SportActivityItem) {
        // Any SportActivityItem that is not a SportUserActivity makes this cast throw.
        event as SportUserActivity
        sportActivitiesViewModel.likeActivity(event)
        // The label depends on isLiked as read after likeActivity returns: true logs the remove
        // label, false logs the add label.
        if (event.isLiked) {
            analytics.setEventSink(DashboardActionLabels.INSTANCE.removeFavouriteLabel)
        } else {
            analytics.setEventSink(DashboardActionLabels.INSTANCE.addFavouriteLabel)
        }
        // Copies the event's liked flag into every matching row of the list.
        updateActivityItem(event)
    }

    private fun onActivityClicked(activity: SportUserActivity) {
        // The chooser gets an argument built from the clicked activity, and the code-generation
        // label is logged after it opens.
        openFragment(
            CodePersonChooseFragment(
                GenerateCodeArgument.fromSportUserActivity(activity)
            )
        )
        analytics.setEventSink(DashboardActionLabels.INSTANCE.generateCodeLabel)
    }

    /**
     * Builds one button per settings entry. Keys other than the two handled screens give a button
     * whose click does nothing.
     */
    private fun buildTopButtons() =
        sportSettings.activitiesTopButtons.map { appLinkItem ->
            appLinkItem.toButton {
                when (appLinkItem.key) {
                    Screen.FIND_SPORT_ACTIVITIES -> {
                        openFindActivities()
                    }

                    Screen.CHECK_SPORT_FAVORITES -> {
                        openFavorites()
                    }

                    else -> {
                    }
                }
            }
        }

    /**
     * Passes null where the list header would show a subscriber name, matching the
     * single-subscription list header, and the same color and titles. Both the decoration and the
     * listener are stored in fields so the next showContent can detach them.
     */
    private fun attachStickyHeader(mainTitle: String, headerTitle: String, single: SportSubscriptionActivityWithFavorites) {
        val itemDecoration =
            StickyHeaderItemDecoration(
                mainTitle,
                null,
                HEADER_COLOR,
                1,
                headerTitle,
                true
            )

        binding.activitiesRecycleView.apply {
            val touchListener =
                StickyHeaderTouchListener(
                    this,
                    itemDecoration
                ) {
                    // The pinned header opens the history its list header opens.
                    openSubscriptionOf(single)
                }
            // The listener is added before the decoration, and each is recorded in its field right
            // after it is added.
            addOnItemTouchListener(touchListener)
            this@SportActivitiesFragment.touchListener = touchListener
            addItemDecoration(itemDecoration)
            this@SportActivitiesFragment.itemDecoration = itemDecoration
        }
    }

    private fun detachScrollListeners() {
        touchListener?.let {
            binding.activitiesRecycleView.removeOnItemTouchListener(it)
        }
        itemDecoration?.let {
            binding.activitiesRecycleView.removeItemDecoration(it)
        }
    }

    override fun onDestroyView() {
        // The adapter is dropped so the next view builds a new one through setupListAdapter.
        super.onDestroyView()
        adapter = null
        touchListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is bound before any observer is registered, so the first Content state can
        // fill it through updateList.
        setupListAdapter()
        observeSettings()

        // Clears the shared favorites search state before activities load and before the state
        // observer is attached.
        favoritesViewModel.reset()
        sportActivitiesViewModel.loadActivities()
        observeViewModel()
    }

    companion object {
        fun createFragment() = SportActivitiesFragment()
        /**
         * A color resource id used by both the list headers and the pinned decoration, so the two
         * look alike.
         */
        private val HEADER_COLOR = R.color.background_main
    }
}
