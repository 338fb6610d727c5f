/*
 * Runs the sport facility search screen: a "what" and a "where" field, a map and a results panel
 * that moves between start, bottom and expanded motion states. At runtime it picks the Huawei map
 * or the Google map, and both report to one shared listener. A query is built from the field text
 * plus the location and filters held in the activity-scoped SearchViewModel, and
 * SportSearchViewModel runs it. Its observed view state draws the markers and the Compose list. No
 * search or restore starts until the map reports its first location. At that point pending
 * arguments, a saved snapshot or a nearby search are handled, in that order of priority.
 */
package search2

import adapter.CompleteItemSearchResult
import search.adapter.SportSearchResultSection
import app.analytics2.EventLogger
import android.Manifest
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.fragment.base.BaseDashboardFragment
import com.huawei.hms.maps.MapsInitializer
import config.FeatureFlags
import app.ui2.BaseActivity as BaseCoreActivity
import app.sport.details.SportDetailsFragment
import app.sport.details.SportFacilityDetailsArgument
import app.sport.errors.SportErrorHandler
import sport.codes.SearchLabels
import geo.LatLng2
import app.map.MapFragment as GoogleMapFragment
import app.map2.MapFragment as HuaweiMapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.LocationFix
import app.location.LocationProviderBase
import app.location.LocationStatus
import app.location.LocationUpdateListener
import logging.AppLogger
import app.sport.model.SearchQuerySportModel
import app.sport.model.SearchSportArgument
import navigation.NavigationType
import pl.jalralin.moje.sport.views.search.noresult.NoResultSearchSportFragment as SportNoResultsFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionDataRequest
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportSearchBinding
import pl.jalralin.moje.network.model.sport.SearchResultSportModel
import pl.jalralin.moje.sport.views.search.whatwhere.WhatWhereField
import search.SearchViewModel
import search.SportFilterFragment
import app.wellavo.MapClusterItem
import app.wellavo.MapClusterListener
import app.wellavo.SportMap
import theme.ThemeSurface
import toolbar.ToolbarHost
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.hideKeyboard
import app.ui.ext.setOnClick
import app.ui.ext.showToastResource
import util.formatDistanceKm
import app.util3.isAccurate
import app.util3.logBundleSize
import app.util3.observeNotNullCopy
import app.util3.toLatLng

/**
 * The map's first location callback, through handleInitialLocation, starts every first search and
 * every snapshot restore, so setupMap must run before any result can appear.
 */
internal class SportSearchFragment :
    BaseDashboardFragment(R.layout.fragment_sport_search),
    ToolbarHost {
    private val binding by FragmentViewBindingDelegate(FragmentSportSearchBinding::class.java, this)

    /**
     * Replaced each time the view is created by setupMap, and null until then, so every use goes
     * through a safe call.
     */
    private var mapFragment: SportMap? = null

    private val sportSearchViewModel: SportSearchViewModel by viewModel()

    /**
     * Scoped to the activity, so the query, location and filter arguments are shared with other
     * screens of the same activity, such as SportFilterFragment.
     */
    private val searchHistoryViewModel: SearchViewModel by activityViewModel()

    private val errorReporter: SportErrorHandler by inject()
    private val locationProvider: LocationProviderBase by inject()
    private val analyticsTracker: EventLogger by inject()
    /**
     * When isAvailable() returns true, setupMap uses the Huawei map; otherwise it uses the Google
     * map.
     */
    private val mapServiceChecker: FeatureFlags by inject()

    /**
     * Snapshot of the camera, view state, selected marker and panel state. saveFragmentState
     * writes it, and restoreFragmentState applies it once and then sets it back to null.
     */
    private var fragmentState: SportSearchFragmentState? = null
    /**
     * Argument read from the fragment arguments. While it is non-null, the first location starts a
     * full query search instead of a nearby search, and it is cleared afterwards.
     */
    private var pendingArguments: SearchSportArgument? = null
    /**
     * Becomes true only after the map delivers its first location, so onStop does not snapshot a
     * screen that has not shown anything yet.
     */
    private var locationInitialized = false
    /**
     * Remembers whether the running location lookup should end in a nearby search, so that onStart
     * can resume it in the same mode.
     */
    private var findingLocationInitially = false

    override fun getSelectedItemId() = R.id.menu_search
    /**
     * Back is consumed while the panel is away from its start state and returns the screen to
     * search mode. Only from the start state is the event logged and false returned, letting the
     * host handle back.
     */
    override fun onBackPressed(): Boolean {
        val currentState = binding.panelLayout.currentState
        return if (currentState != R.id.start) {
            resetToSearchMode()
            true
        } else {
            analyticsTracker.setEventSink(SearchLabels.INSTANCE.backLabel)
            false
        }
    }

    override fun getScreenState() = NavigationType.BACK_TITLE
    override fun getTitle() = getString(R.string.custom_sports_sporty)
    override fun shouldShowLoader() = false

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view is null when the fragment sits without a view, for example on the back stack,
        // and then the binding cannot be read, so only the base state is saved.
        if (view != null) {
            saveFragmentState(outState)
        }
        outState.logBundleSize("${SportSearchFragment::class.java.simpleName} state")
    }

    override fun onStart() {
        super.onStart()
        // The field listeners are attached again on every start.
        setupWhatWhereFields()
        // onStop stopped the location updates: a lookup still pending goes on.
        if (isQueryTextEmpty()) checkLocationPermission(findingLocationInitially)
    }

    override fun onStop() {
        super.onStop()
        // The snapshot taken here lets the screen come back to the same camera, marker and panel
        // after a details or filter screen.
        if (locationInitialized) {
            saveFragmentState()
        }
        locationProvider.stopLocationUpdates()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting first keeps the previous screen's view state from being drawn again, and
        // restoring before observing ensures fragmentState is set when the first state arrives.
        sportSearchViewModel.resetViewState()
        restoreSavedState(savedInstanceState)
        setupMap()
        setupViews()
        observeViewModel()
    }

    private val mapClusterListener =
        object : MapClusterListener {
            override fun onItemClicked(mapClusterItem: MapClusterItem) {
                binding.wellaVoView.showMarker(mapClusterItem)
                // An activated toggle means the panel is expanded; it is collapsed so the chosen
                // marker is not hidden.
                if (binding.bottomContainer.toggleShowMoreSportSearchResult.isActivated) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        collapseSearchPanel()
                    }
                }
            }

            override fun onLocationReceived(location: Location?) {
                // The callback can arrive after the fragment is detached, when binding and
                // arguments must not be touched.
                if (!isAdded) {
                    return
                }
                handleInitialLocation(location)
            }
        }

    /**
     * Stores the point with an empty name in the shared view model. The field shows the
     * current-position label, which the location listener and buildQueryLabel treat as a label
     * rather than a place name.
     */
    private fun showUserLocation(location: Location) {
        mapFragment?.enableMyLocation()
        binding.locationField.setText(R.string.search_location_current_position)
        binding.locationField.setUserLocation(location)
        searchHistoryViewModel.updateLocation("", location.toLatLng())
    }

    private fun observeViewModel() {
        // Each stream renders only non-null values; stateData carries errors.
        sportSearchViewModel.viewState.observeNotNullCopy(viewLifecycleOwner, ::viewStateDispatcher)
        sportSearchViewModel.sportHints.observeNotNullCopy(viewLifecycleOwner) { binding.whatField.setItems(it.orEmpty()) }
        sportSearchViewModel.locationHints.observeNotNullCopy(viewLifecycleOwner) { binding.locationField.setItems(it.orEmpty()) }
        sportSearchViewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { handleError(it) }
    }

    private fun handleError(e1: Exception) {
        // Re-enables the inputs that showResultsLoading disabled, so the user can try again after
        // the error.
        resetSearchInputs()
        errorReporter.handleError(e1, context)
    }

    /**
     * Both the "show more" text and the toggle container expand or collapse the results panel.
     */
    private fun setupShowMoreClicks() {
        val container = binding.bottomContainer
        container.textShowMoreResultList.setOnClick { onShowMoreClick(it) }
        container.toggleShowMoreSportSearchResult.setOnClick { onToggleClick(it) }
    }

    /** Handles taps on the "Show more" text — toggles the results panel. */
    private fun onShowMoreClick(view: View?) {
        toggleResultsPanel()
    }

    /** Handles taps on the expand/collapse toggle. */
    private fun onToggleClick(view: View?) {
        toggleResultsPanel()
    }

    private fun setupViews() {
        // The badge count comes from the activity-scoped arguments, so filters chosen on the
        // filter screen show here when the view is rebuilt.
        updateFilterCounts(searchHistoryViewModel.getSearchArgs().countIds)
        binding.filterSearchButton.setOnClick {
            openFilterScreen()
        }
        binding.searchButton.setOnClick {
            submitSearch()
        }

        setupResultHeaderClicks()
        setupShowMoreClicks()
        setupResultsCompose()
        setupSavedSportSelection()
    }

    /**
     * Opens the details screen for the sport object picked on the map view.
     */
    private fun setupSavedSportSelection() {
        binding.wellaVoView.setupButtonListener { sportId ->
            analyticsTracker.setEventSink(SearchLabels.INSTANCE.objectInfoLabel)
            openFragment(
                SportDetailsFragment.newInstance(
                    SportFacilityDetailsArgument(sportId),
                ),
            )
        }
    }

    /**
     * Compose-based result list inside the results panel; a tap opens the sport details.
     */
    private fun setupResultsCompose() {
        binding.bottomContainer.composeView.setContent {
            ThemeSurface {
                // Collection pauses while the lifecycle is below STARTED; setSportObjects in
                // applySearchState feeds this list.
                val items by sportSearchViewModel.sportObjects.collectAsStateWithLifecycle()
                SportSearchResultSection(items, ::onItemSelectedSportObject)
            }
        }
    }

    /**
     * Wire taps on the result-header row: editing the query and opening the filters.
     */
    private fun setupResultHeaderClicks() {
        val header = binding.resultHeader
        header.sportSearchResultEditQuery.setOnClick { onEditQueryClick(it) }
        header.filterSearchResultEditQuery.setOnClick { onFilterClick(it) }
    }

    private fun onEditQueryClick(view: View?) {
        resetToSearchMode()
    }

    private fun onFilterClick(view: View?) {
        openFilterScreen()
    }

    /**
     * List taps open details without logging an event, unlike taps on the map object button above.
     */
    private fun onItemSelectedSportObject(state: CompleteItemSearchResult) {
        openFragment(
            SportDetailsFragment.newInstance(
                SportFacilityDetailsArgument(state.id),
            ),
        )
    }

    private fun setupWhatWhereFields() {
        // The what field's text is both used for hints and stored as the shared query, so
        // buildSearchQuery and the filter screen see it.
        binding.whatField.setupView(
            object : WhatWhereField.Listener {
                override fun onSubmit() {
                    submitSearch()
                }

                override fun onClear() {
                    analyticsTracker.setEventSink(SearchLabels.INSTANCE.closeLabel)
                }

                override fun onTextChanged(
                    text: String,
                    origin: LatLng2?,
                ) {
                    sportSearchViewModel.searchSportHints(text)
                    searchHistoryViewModel.setQuery(text)
                }

                // The Next action on the what field moves focus to the location field.
                override fun onNext() = binding.locationField.requestFocus()

                override fun onLocationRequested() = Unit
            },
        )
        binding.locationField.setupView(
            object : WhatWhereField.Listener {
                override fun onTextChanged(
                    text: String,
                    origin: LatLng2?,
                ) {
                    // With a blank location the keyboard offers Next to reach the location field;
                    // once a location is typed, it offers Search and submits directly.
                    if (text.isBlank()) {
                        binding.whatField.setImeOptions(EditorInfo.IME_ACTION_NEXT)
                    } else {
                        binding.whatField.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
                    }
                    // The two placeholder labels are set by code and are not place names. Skipping
                    // them keeps the coordinates stored by showUserLocation or clearLocationFocus
                    // from being overwritten by a text-only location.
                    if (text != getString(R.string.search_location_not_precised) &&
                        text != getString(R.string.search_location_current_position)
                    ) {
                        sportSearchViewModel.searchLocationHints(text)
                        searchHistoryViewModel.updateLocation(text, origin)
                    }
                }

                override fun onLocationRequested() {
                    analyticsTracker.setEventSink(SearchLabels.INSTANCE.locateLabel)
                    // If permission is granted, clearSearchText runs a fresh lookup; if denied,
                    // only a toast is shown.
                    requestLocationPermission()
                }

                override fun onSubmit() {
                    submitSearch()
                }

                override fun onClear() {
                    analyticsTracker.setEventSink(SearchLabels.INSTANCE.closeLabel)
                    binding.whatField.setImeOptions(EditorInfo.IME_ACTION_NEXT)
                }

                override fun onNext() = Unit
            },
        )
    }

    private fun setupMap() {
        // MapsInitializer must be called before the Huawei map fragment is created; the Google
        // branch needs no such step.
        mapFragment =
            if (mapServiceChecker.isAvailable()) {
                MapsInitializer.initialize(requireContext())
                HuaweiMapFragment.newInstance().apply {
                    setMarkerListener(mapClusterListener)
                }
            } else {
                GoogleMapFragment.newInstance().apply {
                    setListener(mapClusterListener)
                }
            }
        // The cast requires each map implementation to be a Fragment. Replacing the container
        // swaps out any map left from an earlier view.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.map, mapFragment as Fragment)
            .commit()
    }

    /**
     * When the provider is not ready, the location is marked as unknown and, for the initial
     * lookup, a nearby search runs without a position. Otherwise updates stream in until an
     * accurate fix arrives.
     */
    private fun checkLocationPermission(initial: Boolean) {
        if (!locationProvider.isReadyForUpdates()) {
            clearLocationFocus()
            if (initial) loadNearbySports()
            return
        }

        locationProvider.startLocationUpdates(
            object : LocationUpdateListener {
                override fun onLocation(locationFix: LocationFix) {
                    // If the field no longer shows the not-precised placeholder, the location has
                    // been set some other way, so updates stop and the fix is ignored.
                    if (!isQueryTextEmpty()) {
                        locationProvider.stopLocationUpdates()
                        return
                    }

                    if (locationFix == null) {
                        AppLogger.info("Location | update | null")
                        return
                    } else {
                        val latLng = locationFix.location.toLatLng()
                        val accuracy = locationFix.location.accuracy
                        AppLogger.info("Location | update | $latLng | accuracy: $accuracy")
                        // Fixes that fail isAccurate are only logged, and updates keep running
                        // until an accurate fix arrives.
                        if (locationFix.location.isAccurate()) {
                            showUserLocation(locationFix.location)
                            locationProvider.stopLocationUpdates()
                            if (initial) loadNearbySports()
                        }
                    }
                }
            },
        )
    }

    private fun requestLocationPermission() {
        (activity as BaseCoreActivity).requestPermissionsWithCallback(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            PermissionDataRequest(
                REQUEST_LOCATION_PERMISSIONS,
                successMethod = ::onLocationPermissionGranted,
                failureMethod = ::onLocationPermissionDenied,
            ),
        )
    }

    private fun onLocationPermissionGranted() {
        analyticsTracker.setEventSink(SearchLabels.INSTANCE.allowLocationLabel)
        // Runs with initial false: it shows the user's position but starts no search.
        clearSearchText()
    }

    private fun onLocationPermissionDenied() {
        analyticsTracker.setEventSink(SearchLabels.INSTANCE.denyLocationLabel)
        showToastResource(R.string.alert_no_location_permission)
    }

    private fun toggleResultsPanel() {
        // Passes the current state as the state to leave: bottom expands, expanded collapses, and
        // any other state, such as start, changes nothing.
        setResultsState(binding.panelLayout.currentState)
    }

    /** Switches the results panel away from [fromState]: a collapsed panel expands, an expanded one collapses. */
    private fun setResultsState(
        fromState: Int,
        onAnimEnd: (() -> Unit)? = null,
    ) {
        // Both panel functions suspend until their transition ends, so onAnimEnd runs after the
        // animation, inside the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            when (fromState) {
                R.id.bottom -> expandSearchPanel()
                R.id.expanded -> collapseSearchPanel()
            }
            onAnimEnd?.invoke()
        }
    }

    private fun captureViewState(): SportSearchFragmentState {
        // The argument order follows the SportSearchFragmentState constructor used by
        // restoreFragmentState.
        return SportSearchFragmentState(
            mapFragment?.getCameraPosition(),
            sportSearchViewModel.viewState.value,
            binding.wellaVoView.currentMarkerItem,
            binding.panelLayout.currentState,
        )
    }

    private suspend fun expandSearchPanel() {
        analyticsTracker.setEventSink(SearchLabels.INSTANCE.expandResultsLabel)
        // The marker selection is cleared so the marker card does not stay under the expanded
        // list.
        binding.wellaVoView.clearSelection()
        binding.panelLayout.setStateInstant(R.id.expanded)
        binding.bottomContainer.itemList.showResultsPanel()
        binding.bottomContainer.toggleShowMoreSportSearchResult.setActivated(true)
        binding.bottomContainer.expandButton.setImageResource(R.drawable.ic_arrow_down)
        // setStateInstant jumps straight to the state, and awaitTransition suspends until the
        // layout reports that state.
        binding.panelLayout.awaitTransition(R.id.expanded)
    }

    private fun clearSearchText(initial: Boolean = false) {
        // Setting the placeholder makes isQueryTextEmpty true, which is what keeps the update
        // listener in checkLocationPermission from stopping straight away.
        binding.locationField.setText(getString(R.string.search_location_not_precised))
        findingLocationInitially = initial
        viewLifecycleOwner.lifecycleScope.launch {
            val locationOutcome = locationProvider.requestLocation()
            // Results: SUCCESS with an accurate fix shows the position; SUCCESS without accuracy,
            // or ERROR_FETCH_LOCATION, falls back to streamed updates; any other status marks the
            // location as unknown. With initial true, each path ends in loadNearbySports once the
            // location is settled.
            when (locationOutcome.status) {
                LocationStatus.SUCCESS -> {
                    if (locationOutcome.location.isAccurate()) {
                        showUserLocation(locationOutcome.location)
                        if (initial) loadNearbySports()
                    } else {
                        checkLocationPermission(initial)
                    }
                }

                LocationStatus.ERROR_FETCH_LOCATION -> {
                    checkLocationPermission(initial)
                }

                else -> {
                    clearLocationFocus()
                    if (initial) loadNearbySports()
                }
            }
        }
    }

    private fun resetSearchInputs() {
        // Reverses showResultsLoading.
        binding.searchButton.hideLoading()
        binding.whatField.enableSuggestions()
        binding.locationField.enableSuggestions()
    }

    private fun updateFilterCounts(count: Int) {
        // The form button and the result header each carry their own badge, so both are updated
        // together.
        binding.filterSearchButton.filtersAmount = count
        binding.resultHeader.filterSearchResultEditQuery.filtersAmount = count
    }

    // region dispatch

    private fun viewStateDispatcher(viewState: SearchState) {
        // The boolean for results is true only while no snapshot is pending, so a screen being
        // restored is drawn differently from a fresh search.
        when (viewState) {
            SearchState.SearchQuery -> {
                resetToSearchMode()
            }

            is SearchState.SearchResult -> {
                applySearchState(viewState, fragmentState == null)
            }

            is SearchState.SearchNoResult -> {
                showNoResults()
            }

            is SearchState.InitialSearch -> {
                // Only SearchResultSportModel entries are kept; other result types are dropped.
                showSearchResults(viewState.result.filterIsInstance<SearchResultSportModel>())
            }
        }
    }

    private fun showNoResults() {
        resetSearchInputs()
        // The no-results screen receives the current text of both fields.
        openFragment(SportNoResultsFragment.newInstance(binding.whatField.text, binding.locationField.text))
        // Clearing afterwards keeps the same SearchNoResult from opening the screen again when the
        // view is rebuilt and the state is observed once more.
        sportSearchViewModel.clearViewState()
    }

    private fun showSearchResults(locations: List<SearchResultSportModel>) {
        resetSearchInputs()
        CoroutineScope(Dispatchers.Main).launch {
            val locationOutcome = locationProvider.requestLocation()
            // Results without a location are left out, and the non-null assertion below relies on
            // that filter. Distance text is added only when the location request succeeded;
            // otherwise detail is null.
            val resultsOnMap =
                locations
                    .filter { it.getLocation() != null }
                    .map { sport ->
                        CompleteItemSearchResult(
                            id = sport.id,
                            title = sport.name,
                            subTitle = sport.address,
                            detail =
                                locationOutcome.successfulLocation?.let { location ->
                                    formatDistanceKm(location, sport.getLocation())
                                },
                            location = sport.getLocation()!!,
                        )
                    }
            // The device location from the same request goes to the map together with the points.
            mapFragment?.showPoints(resultsOnMap, fragmentState == null, locationOutcome.location)
        }
    }

    private fun applySearchState(data: SearchState.SearchResult, enabled: Boolean) {
        // Cleared with hideKeyboard here.
        view?.hideKeyboard()

        // Read before the coroutine suspends on requestLocation, so a later reset of fragmentState
        // does not change which panel state is restored.
        val lastArgs = fragmentState?.copy()

        binding.resultHeader.queryField.text = buildQueryLabel(data.query)
        // The badges follow the filters of the query that produced these results, not the current
        // shared arguments.
        updateFilterCounts(data.query.filtersArguments.countIds)

        viewLifecycleOwner.lifecycleScope.launch {
            val locationOutcome = locationProvider.requestLocation()

            val resultsOnMap =
                data.result.filterIsInstance<SearchResultSportModel>()
                    .filter { it.getLocation() != null }
                    .map { sport ->
                        CompleteItemSearchResult(
                            id = sport.id,
                            title = sport.name,
                            subTitle = sport.address,
                            detail =
                                locationOutcome.successfulLocation?.let { location ->
                                    formatDistanceKm(location, sport.getLocation())
                                },
                            location = sport.getLocation()!!,
                        )
                    }

            // Feeds the Compose list through sportObjects, while the same items go to the map
            // after the panel moves.
            sportSearchViewModel.setSportObjects(resultsOnMap)

            // A snapshot restores its own panel state, bottom or expanded. Without one,
            // animateToResults passes bottom as the state to leave, so a new result always opens
            // the panel expanded.
            val motionState = lastArgs?.motionLayoutState
            if (motionState != null) {
                restoreResultsState(motionState) { showPointsOn(resultsOnMap, enabled) }
            } else {
                animateToResults { showPointsOn(resultsOnMap, enabled) }
            }

            // This runs once the panel coroutine has been launched, not after its animation,
            // because both panel helpers launch their own coroutine.
            resetSearchInputs()
        }
    }

    private fun showPointsOn(
        resultsOnMap: List<CompleteItemSearchResult>,
        enabled: Boolean,
    ) {
        mapFragment?.showPoints(resultsOnMap, enabled)
    }

    // endregion

    // region navigation and states

    private fun showResultsLoading() {
        // Shows a spinner and turns off suggestions while a search runs; resetSearchInputs undoes
        // both.
        binding.searchButton.showLoading()
        binding.whatField.disableSuggestions()
        binding.locationField.disableSuggestions()
    }

    private fun openFilterScreen() {
        // The event is logged before the check, so blocked attempts are logged too.
        analyticsTracker.setEventSink(SearchLabels.INSTANCE.filterLabel)
        if (isQueryTextEmpty()) {
            showToastResource(R.string.map_no_search_query_error)
            return
        }
        openFragment(SportFilterFragment())
    }

    private fun isQueryTextEmpty(): Boolean {
        // When not added it returns false. The update listener then sees a non-empty query and
        // stops updates instead of touching the binding.
        if (!isAdded) {
            return false
        }
        // True only when the location field shows exactly the not-precised placeholder, whatever
        // the what field holds.
        return binding.locationField.text == getString(R.string.search_location_not_precised)
    }

    private fun handleInitialLocation(userLocation: Location?) {
        AppLogger.info("Location | init | ${userLocation?.toLatLng()} | accuracy: ${userLocation?.accuracy}")
        locationInitialized = true
        // Read first, so pendingArguments is set before the checks below.
        readArguments()
        // Priority, highest first: arguments waiting in the shared view model, for example from
        // the filter screen, run a search and discard the snapshot. Then a saved snapshot is
        // restored. Then, with neither arguments nor an accurate fix, a lookup followed by a
        // nearby search starts.
        searchHistoryViewModel.getArgsLiveData().value?.also {
            fragmentState = null
            updateFilterCounts(it.countIds)
            loadSearchResults()
            // Cleared so these arguments run only once.
            searchHistoryViewModel.clearArgsLiveData()
            return
        }
        AppLogger.info("fragment state: $fragmentState")
        fragmentState?.also {
            restoreFragmentState()
            return
        }
        // nothing has changed, show default sports
        if (pendingArguments == null && userLocation?.isAccurate() != true) {
            clearSearchText(/* initial = */ true)
            return
        }
        // Reached with pending arguments or with an accurate fix. A null location marks the place
        // as unknown before searching.
        if (userLocation == null) {
            clearLocationFocus()
        } else {
            showUserLocation(userLocation)
        }
        if (pendingArguments != null) loadSearchResults() else loadNearbySports()
        pendingArguments = null
    }

    private fun resetToSearchMode() {
        viewLifecycleOwner.lifecycleScope.launch {
            resetSearchInputs()
            binding.searchButton.hideLoading()
            val panelLayout = binding.panelLayout
            // Jumping to the start state brings back the input fields; the coroutine then waits
            // until the layout has settled.
            panelLayout.setStateInstant(R.id.start)
            panelLayout.awaitTransition(R.id.start)
        }
    }

    private fun animateToResults(onAnimEnd: (() -> Unit)?) {
        // Bottom is given as the state to leave, so setResultsState expands the panel.
        setResultsState(R.id.bottom, onAnimEnd)
    }

    /** Brings the results panel back to a saved [state]. */
    private fun restoreResultsState(
        state: Int,
        onAnimEnd: (() -> Unit)?,
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike setResultsState, the state here is the target: a saved bottom collapses and a
            // saved expanded expands, and any other value only runs onAnimEnd.
            when (state) {
                R.id.bottom -> collapseSearchPanel()
                R.id.expanded -> expandSearchPanel()
            }
            onAnimEnd?.invoke()
        }
    }

    private fun loadNearbySports() {
        // Builds the same query as loadSearchResults but passes it to searchSportObjects.
        showResultsLoading()
        sportSearchViewModel.searchSportObjects(buildSearchQuery())
    }

    private fun loadSearchResults() {
        // A blank location is replaced with the no-precised label and name before the query is
        // built, so the query gets that name rather than an empty one.
        if (binding.locationField.text.isBlank()) {
            clearLocationFocus()
        }
        showResultsLoading()
        sportSearchViewModel.searchSportObjectsAndPost(buildSearchQuery())
    }

    private fun buildSearchQuery(): SearchQuerySportModel =
        searchHistoryViewModel.let { vm ->
            SearchQuerySportModel(
                facility = binding.whatField.text,
                location = vm.getLocation().getLocationName(requireContext()),
                filtersArguments = vm.getSearchArgs(),
                latitude = vm.getLocation().getPoint()?.latitude,
                longitude = vm.getLocation().getPoint()?.longitude,
                radius = vm.getLocation().getRadius(),
            )
        }

    private fun restoreFragmentState() {
        // Each part is applied only if present: the view state goes back to the view model for the
        // observer to draw, the camera animates, and the marker is selected again.
        fragmentState
            ?.viewState
            ?.also {
                sportSearchViewModel.setViewState(it)
            }
        fragmentState
            ?.cameraPosition
            ?.also {
                mapFragment?.animateCamera(it)
            }
        fragmentState
            ?.selectedMarker
            ?.also {
                binding.wellaVoView.clearSelection()
                binding.wellaVoView.showMarker(it)
            }
        // Cleared so the snapshot is applied only once.
        fragmentState = null
    }

    private fun readArguments() {
        arguments
            ?.let {
                // On API 33 and newer the typed getParcelable is used; older releases read an
                // untyped Parcelable and cast it, and a wrong type gives null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(SEARCH_SPORT_ARGUMENT, SearchSportArgument::class.java)
                } else {
                    it.getParcelable<Parcelable>(SEARCH_SPORT_ARGUMENT) as? SearchSportArgument
                }
            }?.also {
                pendingArguments = it

                searchHistoryViewModel.setQuery(it.facilityQuery)
                // The shared query and the what field get the argument's facility text before the
                // search runs.
                binding.whatField.setText(it.facilityQuery)

                // Clearing the bundle keeps the same argument from running again when the view is
                // rebuilt.
                arguments?.clear()
            }
    }

    private fun restoreSavedState(savedInstanceState: Bundle?) {
        // Only a bundle written by saveFragmentState contains this key; otherwise fragmentState
        // keeps its current value.
        if (savedInstanceState?.containsKey(FRAGMENT_STATE) == true) {
            fragmentState =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState
                        .getParcelable(
                            FRAGMENT_STATE,
                            SportSearchFragmentState::class.java,
                        )
                } else {
                    savedInstanceState
                        .getParcelable<Parcelable>(FRAGMENT_STATE)
                        as? SportSearchFragmentState
                }
        }
    }

    private suspend fun collapseSearchPanel() {
        analyticsTracker.setEventSink(SearchLabels.INSTANCE.collapseResultsLabel)
        // Mirrors expandSearchPanel: it jumps to bottom, hides the list and flips the toggle and
        // arrow before waiting for the transition.
        binding.panelLayout.setStateInstant(R.id.bottom)
        binding.bottomContainer.itemList.hideResultsPanel()
        binding.bottomContainer.toggleShowMoreSportSearchResult.setActivated(false)
        binding.bottomContainer.expandButton.setImageResource(R.drawable.ic_arrow_up)
        binding.panelLayout.awaitTransition(R.id.bottom)
    }

    private fun buildQueryLabel(query: SearchQuerySportModel): String {
        // When the field shows the current-position label, that label is used instead of
        // query.location. Example: facility "Tennis" with location "Park" gives "Tennis, Park"; a
        // blank facility gives "Park"; both blank give an empty string.
        var location = getString(R.string.search_location_current_position)
        if (binding.locationField.text != location) {
            location = query.location
        }
        return if (!query.facility.isBlank() && !location.isBlank()) {
            "${query.facility}, $location"
        } else if (!query.facility.isBlank()) {
            query.facility
        } else if (!location.isBlank()) {
            location
        } else ""
    }

    /**
     * From onStop the bundle is null, so the snapshot stays only in memory; from
     * onSaveInstanceState it is also written under FRAGMENT_STATE.
     */
    private fun saveFragmentState(outState: Bundle? = null) {
        val viewState = captureViewState()
        fragmentState = viewState
        outState?.putParcelable(FRAGMENT_STATE, viewState)
    }

    private fun clearLocationFocus() {
        // Turns off the my-location layer and stores a name with no coordinates.
        mapFragment?.disableMyLocation()
        binding.locationField.setText(R.string.search_location_no_precised)
        searchHistoryViewModel.updateLocation(getString(R.string.search_location_no_precised))
    }

    private fun submitSearch() {
        analyticsTracker.setEventSink(SearchLabels.INSTANCE.searchLabel)
        activity?.hideKeyboard()
        // Focus is cleared on both fields before the check, so the keyboard stays closed even when
        // the search is blocked.
        binding.locationField.clearFocus()
        binding.whatField.clearFocus()
        // A search is blocked while the location field still shows the not-precised placeholder.
        if (isQueryTextEmpty()) {
            showToastResource(R.string.map_no_search_query_error)
            return
        }
        loadSearchResults()
    }

    // endregion

    companion object {
        /**
         * Bundle keys: the first is for the state snapshot, the second for the argument passed in
         * by the opening screen.
         */
        private const val FRAGMENT_STATE = "fragment_state"
        private const val SEARCH_SPORT_ARGUMENT = "search_sport_argument"
        /**
         * The request code passed with the permission request to the host activity's helper.
         */
        private const val REQUEST_LOCATION_PERMISSIONS = 63235
    }
}
