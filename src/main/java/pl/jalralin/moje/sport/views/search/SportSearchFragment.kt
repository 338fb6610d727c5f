/*
 * Runs a sport-facility search screen that combines a map, a collapsible result list and two
 * "what"/"where" input fields. Startup is driven by the map: onViewCreated builds an HMS or GMS
 * map fragment, and its onLocationReady callback calls handleInitialLocation. That method chooses
 * between pending filters, a saved view state, a fresh location lookup and an immediate search.
 * Searches go through buildSearchParams into SportSearchViewModel, and viewStateDispatcher routes
 * its state to edit mode, the result list, map-only results or a no-results screen. The "where"
 * field text doubles as the location-lookup flag, so searching and filters stay blocked until a
 * location or the default text replaces it. View state is saved on stop and into the instance
 * bundle, then consumed once by restoreState.
 */
package pl.jalralin.moje.sport.views.search

import analytics.AnalyticsEvent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.huawei.hms.maps.MapsInitializer
import permission.PermissionRequest
import app.util3.observeNotNull
import app.error.ErrorHandler
import extensions.hideSoftInput
import app.util3.logBundleSize
import extensions.setOnSingleClickListener
import app.ui.ext.showToast
import fragmentstate.SearchViewState
import geo.GeoPoint
import gmsmap.GmsSearchMapFragment
import hmsmap.HmsSearchMapFragment
import app.ui.ext.hideKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.FetchStatus
import location.ILocationResult
import location.LocationCallback
import location.LocationProvider
import locationutils.formatDistanceTo
import locationutils.isValid
import locationutils.toGeoPoint
import logging.AppLogger
import app.wellavo.MapClusterItem
import pl.jalralin.moje.sport.views.search.MapClusterListener
import map.SearchMap
import navigation.BackHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportSearchBinding
import pl.jalralin.moje.network.model.sport.SearchResultSportModel
import pl.jalralin.moje.sport.views.details.SportFacilityDetailsFragment
import pl.jalralin.moje.sport.views.filters.SportFilterFragment
import pl.jalralin.moje.sport.views.search.adapter.ItemSearchResultViewState.CompleteItemSearchResultViewState
import pl.jalralin.moje.sport.views.search.adapter.completeItemSearchResultDelegate
import pl.jalralin.moje.sport.views.search.adapter.placeholderSearchResultDelegate
import pl.jalralin.moje.sport.views.search.noresult.NoResultSearchSportFragment
import pl.jalralin.moje.sport.views.search.whatwhere.WhatWhereField
import app.ui2.BaseActivity
import pl.jalralin.moje.views.home.HomeBaseFragment
import adapters.SearchResultAdapter
import app.sport.details.SportFacilityDetailsArgument
import searchdata.SearchArgument
import searchdata.SearchParams
import searchfilters.LocationViewModel
import services.MobileServices
import navigation.MenuType
import analytics.Analytics
import unnamed.viewBinding
import search2.SportSearchViewModel

/**
 * As a BackHandler, the first back press returns to the search edit state, and only the second is
 * left to the host.
 */
class SportSearchFragment : HomeBaseFragment(R.layout.fragment_sport_search), BackHandler {

    /**
     * The binding is built from requireView(), which throws when the fragment has no view, so it
     * can only be used while the view exists.
     */
    private val binding by viewBinding { FragmentSportSearchBinding.bind(requireView()) }
    /**
     * Assigned in setupViews, which runs before observeViewModel, so the adapter exists before any
     * Results state reaches showSearchResultList.
     */
    private lateinit var searchResultAdapter: SearchResultAdapter
    /**
     * Held through the SearchMap interface so the rest of the fragment is the same for both map
     * implementations; calls stay null-safe until initMap has run.
     */
    private var mapFragment: SearchMap? = null
    /**
     * Filled from the restore bundle or by saveViewState, and read by handleInitialLocation. It is
     * cleared by restoreState or by pending filters; while it is null, results are treated as a
     * new search.
     */
    private var savedViewState: SearchViewState? = null
    /**
     * Set by readArguments and reset to null at the end of handleInitialLocation, so an
     * argument-driven search happens only once.
     */
    private var searchArgument: SearchArgument? = null
    /**
     * Becomes true in handleInitialLocation; until then onStop skips saving, so a stop before the
     * map reports a location cannot overwrite a restored state with an empty one.
     */
    private var initialized = false
    /**
     * Remembers whether the pending location lookup should also run the initial search, so onStart
     * can resume the lookup the same way after onStop halted updates.
     */
    private var findingLocationWithSearch = false

    private val searchViewModel: SportSearchViewModel by viewModel()
    /**
     * Scoped to the activity, so its filters, pending filters and search location outlive this
     * fragment's view.
     */
    private val locationViewModel: LocationViewModel by activityViewModel()
    private val errorHandler: ErrorHandler by inject()
    private val locationProvider: LocationProvider by inject()
    private val analytics: Analytics by inject()

    /**
     * Receives callbacks from whichever map fragment initMap creates; all of startup waits for
     * onLocationReady.
     */
    private val mapClusterListener = object : MapClusterListener {
        override fun onLocationReady(location: Location?) {
            // A location can arrive after the fragment is detached; the binding and view model
            // work in handleInitialLocation need an attached fragment.
            if (!isAdded) return
            handleInitialLocation(location)
        }

        override fun onClusterItemClick(mapClusterItem: MapClusterItem) {
            binding.resultItemLayout.showItem(mapClusterItem)
            // isActivated is true only while the list is expanded (set in
            // expandBottomContainerSuspend), so a marker tap collapses the list to reveal the item
            // card.
            if (getBottomContainer().toggleShowMoreSportSearchResult.isActivated) {
                viewLifecycleOwner.lifecycleScope.launch {
                    collapseBottomContainerSuspend()
                }
            }
        }
    }

    /**
     * Order matters: restoreViewState must fill savedViewState before the map can report a
     * location, and setupViews must create the adapter before observers can deliver results.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        searchViewModel.setup()
        restoreViewState(bundle)
        initMap()
        setupViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Field listeners are rebound on every start. If the "where" field still shows the finding
        // text because onStop halted updates, the lookup restarts with its remembered search flag.
        setupSearchFields()
        if (isLocationBeingFound()) {
            fetchLocationAndSearch(findingLocationWithSearch)
        }
    }

    override fun onStop() {
        super.onStop()
        // Only saved after initialization, so a saved state from the bundle survives an early
        // stop.
        if (initialized) {
            saveViewState()
        }
        // Location updates stop whenever the fragment stops. A pending lookup resumes on start.
        locationProvider.stopLocationUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Instance state can be saved after the view is gone; buildViewState reads the binding, so
        // saving is skipped then.
        if (view != null) {
            saveViewState(outState)
        }

        outState.logBundleSize("${SportSearchFragment::class.java.simpleName} state")
    }

    private fun getBottomContainer() = binding.bottomContainer

    private fun initMap() {
        // The HMS map is used when its services are available and needs MapsInitializer before its
        // fragment is created; otherwise the GMS map is used. Both get the same listener.
        val map: SearchMap = if (MobileServices.isHmsAvailable()) {
            MapsInitializer.initialize(requireContext())
            HmsSearchMapFragment.newInstance().also { it.setListener(mapClusterListener) }
        } else {
            GmsSearchMapFragment.newInstance().also { it.setListener(mapClusterListener) }
        }
        mapFragment = map
        // The cast is needed because SearchMap is an interface, while the transaction takes a
        // Fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.mapSearchFragment, mapFragment as Fragment)
            .commit()
    }

    private fun showFilters() {
        analytics.logEvent(AnalyticsEvent.sportFilterClick())
        // Opening filters while locating is refused with a toast, so the filters screen never sees
        // the temporary finding text as the location.
        if (isLocationBeingFound()) {
            showToast(R.string.sport_search_finding_location_toast)
            return
        }
        navigateTo(SportFilterFragment())
    }

    private fun onItemSelectedSportObject(item: CompleteItemSearchResultViewState) {
        navigateTo(SportFacilityDetailsFragment.newInstance(SportFacilityDetailsArgument(item.id)))
    }

    /**
     * Falls back to the default location text when permission is not granted, and still searches
     * if asked. Otherwise it listens for live updates until the first valid fix arrives.
     */
    private fun fetchLocationAndSearch(runSearch: Boolean) {
        val granted = locationProvider.requestPermission()
        if (!granted) {
            showDefaultLocationText()
            if (runSearch) {
                runInitialSearch()
            }
            return
        }

        val callback = object : LocationCallback {
            override fun onLocationAvailable(result: ILocationResult?) {
                // If the "where" text no longer shows the finding marker, for example because the
                // user typed a place, the lookup is abandoned and updates are stopped.
                if (!isLocationBeingFound()) {
                    locationProvider.stopLocationUpdates()
                    return
                }

                // Null updates keep the listener running and wait for the next one.
                if (result == null) {
                    AppLogger.i("Location | update | null")
                    return
                }

                AppLogger.i("Location | update | ${result.location.toGeoPoint()} | accuracy: ${result.location.accuracy}")

                // Invalid fixes are ignored so updates continue; only a valid one stops them and
                // may start the initial search.
                if (result.location.isValid()) {
                    showLocationText(result.location)
                    locationProvider.stopLocationUpdates()
                    if (runSearch) {
                        runInitialSearch()
                    }
                }
            }
        }
        locationProvider.startLocationUpdate(callback)
    }

    /**
     * Writing the finding text first is what marks a lookup as running for isLocationBeingFound.
     * The last known location is tried first; an invalid location or ERROR_FETCH_LOCATION falls
     * through to live updates, and any other status uses the default location.
     */
    private fun fetchLocation(isFindingLocation: Boolean = false) {
        binding.whereField.setText(getString(R.string.sport_search_finding_location))
        findingLocationWithSearch = isFindingLocation

        viewLifecycleOwner.lifecycleScope.launch {
            val result = locationProvider.getLastLocation()
            when (result.status) {
                FetchStatus.SUCCESS -> {
                    if (result.location.isValid()) {
                        showLocationText(result.location)
                        if (isFindingLocation) {
                            runInitialSearch()
                        }
                    } else {
                        // For example, a SUCCESS result holding an invalid location ends up in
                        // fetchLocationAndSearch(isFindingLocation), which starts live updates
                        // with the same search flag.
                        fetchLocationAndSearch(isFindingLocation)
                    }
                }

                FetchStatus.ERROR_FETCH_LOCATION -> fetchLocationAndSearch(isFindingLocation)
                else -> {
                    showDefaultLocationText()
                    if (isFindingLocation) {
                        runInitialSearch()
                    }
                }
            }
        }
    }

    /**
     * Runs on the view lifecycle scope and suspends until the motion layout reaches
     * searchEditState.
     */
    private fun enterSearchEdit() {
        viewLifecycleOwner.lifecycleScope.launch {
            resetSearchFieldsState()
            binding.searchButton.hideLoading()
            binding.motionLayout.apply {
                transitionToState(R.id.searchEditState)
                awaitTransitionComplete(R.id.searchEditState)
            }
        }
    }

    /**
     * Passes endRollBottomContainer because animateBottomContainer treats a rolled state as the
     * cue to expand.
     */
    private fun expandBottomContainer(onEnd: (() -> Unit)?) {
        animateBottomContainer(R.id.endRollBottomContainer, onEnd)
    }

    /**
     * Puts the button and both fields into their loading look while a request is in flight;
     * resetSearchFieldsState undoes it.
     */
    private fun clearSearchFields() {
        binding.searchButton.showLoading()
        binding.whatField.showLoading()
        binding.whereField.showLoading()
    }

    private fun resetSearchFieldsState() {
        binding.searchButton.hideLoading()
        binding.whatField.hideLoading()
        binding.whereField.hideLoading()
    }

    /**
     * The lookup flag is the field text itself, compared with the finding string; a detached
     * fragment reports false because getString needs a context.
     */
    private fun isLocationBeingFound(): Boolean {
        if (!isAdded) return false
        return binding.whereField.text == getString(R.string.sport_search_finding_location)
    }

    private fun setupViews() {
        // The badge starts from the activity-scoped filter count, so filters chosen on another
        // screen show up here.
        setFiltersAmount(locationViewModel.filters.filtersCount)

        binding.filterSearchButton.setOnSingleClickListener { showFilters() }
        binding.searchButton.setOnSingleClickListener { startSearchAction() }

        setupResultHeaderButtons()
        setupShowMoreButtons()

        searchResultAdapter = SearchResultAdapter(
            completeItemSearchResultDelegate(::onItemSelectedSportObject),
            placeholderSearchResultDelegate()
        )

        getBottomContainer().searchResultList.adapter = searchResultAdapter

        // The single-item card below the map opens facility details by id, the same way a list row
        // does through onItemSelectedSportObject.
        binding.resultItemLayout.setupButtonListener { id: Long ->
            analytics.logEvent(AnalyticsEvent.sportItemDetailsClick())
            navigateTo(SportFacilityDetailsFragment.newInstance(SportFacilityDetailsArgument(id)))
        }
    }

    private fun setupShowMoreButtons() {
        with(getBottomContainer()) {
            textShowMoreResultList.setOnSingleClickListener { toggleBottomContainer() }
            toggleShowMoreSportSearchResult.setOnSingleClickListener { toggleBottomContainer() }
        }
    }

    private fun setupResultHeaderButtons() {
        with(binding.searchResultHeader) {
            sportSearchResultEditQuery.setOnSingleClickListener { enterSearchEdit() }
            filterSearchResultEditQuery.setOnSingleClickListener { showFilters() }
        }
    }

    private fun observeViewModel() {
        // state drives the screen, displayTags and location feed the suggestion lists of the two
        // fields, and an error clears the loading look before ErrorHandler reports it.
        searchViewModel.state.observeNotNull(viewLifecycleOwner, ::viewStateDispatcher)
        searchViewModel.displayTags.observeNotNull(viewLifecycleOwner, binding.whatField::updateAdapter)
        searchViewModel.location.observeNotNull(viewLifecycleOwner, binding.whereField::updateAdapter)
        searchViewModel.error.observeNotNull(viewLifecycleOwner) { error: Exception ->
            resetSearchFieldsState()
            errorHandler.onError(error, context)
        }
    }

    private fun setupSearchFields() {
        // Text changes in each field are mirrored to both view models, so buildSearchParams and
        // the shared location state stay in step with what is typed.
        binding.whatField.setupView(object : WhatWhereField.Listener {
            override fun onFocus() {
                analytics.logEvent(AnalyticsEvent.sportStartWritingSearchQuery())
            }

            override fun onDone() {
                startSearchAction()
            }

            override fun onTextChanged(text: String, geoPoint: GeoPoint?) {
                searchViewModel.setWhatInputText(text)
                locationViewModel.onWhatTextChanged(text)
            }

            override fun onClear() {}

            override fun onClicked(): Boolean {
                // Tapping the "what" field moves focus to the "where" field and reports whether
                // that focus request succeeded.
                return binding.whereField.requestFocus()
            }
        })

        binding.whereField.setupView(object : WhatWhereField.Listener {
            override fun onFocus() {
                analytics.logEvent(AnalyticsEvent.sportStartWritingSearchQuery())
                binding.whatField.setImeOptions(EditorInfo.IME_ACTION_NEXT)
            }

            override fun onDone() {
                startSearchAction()
            }

            override fun onTextChanged(text: String, geoPoint: GeoPoint?) {
                // With a blank "where" field the "what" keyboard shows Next, leading the user on
                // to the location; any non-blank text switches it to Search.
                if (text.isBlank()) {
                    binding.whatField.setImeOptions(EditorInfo.IME_ACTION_NEXT)
                } else {
                    binding.whatField.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
                }

                searchViewModel.setWhereInputText(text)
                locationViewModel.onWhereTextChanged(text, geoPoint)
            }

            override fun onClear() {
                analytics.logEvent(AnalyticsEvent.sportClearWriteSearchQuery())
                // Clearing the location asks for location permission; when it is granted,
                // fetchLocation runs without a search.
                requestLocationPermissionAction()
            }

            override fun onClicked(): Boolean = false
        })
    }

    // Expands the bottom container when it is rolled and rolls it when it is expanded.
    private fun animateBottomContainer(endState: Int, onMotionEnd: (() -> Unit)?) {
        // onMotionEnd runs only after the awaited transition; any other state id skips the
        // animation but still runs the callback.
        viewLifecycleOwner.lifecycleScope.launch {
            when (endState) {
                R.id.endRollBottomContainer -> expandBottomContainerSuspend()
                R.id.endUnrollBottomContainer -> collapseBottomContainerSuspend()
            }
            onMotionEnd?.invoke()
        }
    }

    // Animates the bottom container to the given state.
    private fun restoreBottomContainerState(state: Int, onMotionEnd: (() -> Unit)?) {
        // The mapping is the opposite of animateBottomContainer: a saved rolled state collapses
        // and a saved unrolled state expands. Other ids, such as searchEditState, only run the
        // callback.
        viewLifecycleOwner.lifecycleScope.launch {
            when (state) {
                R.id.endRollBottomContainer -> collapseBottomContainerSuspend()
                R.id.endUnrollBottomContainer -> expandBottomContainerSuspend()
            }
            onMotionEnd?.invoke()
        }
    }

    private fun toggleBottomContainer() {
        // The current state acts as the trigger: for example, currentState endRollBottomContainer
        // (collapsed) leads animateBottomContainer to expand.
        animateBottomContainer(binding.motionLayout.currentState, null)
    }

    private suspend fun collapseBottomContainerSuspend() {
        analytics.logEvent(AnalyticsEvent.sportMapClusterClick())
        // Both the outer and the inner motion layouts move; only the outer transition is awaited,
        // so callers continue once it settles.
        binding.motionLayout.transitionToState(R.id.endRollBottomContainer)
        getBottomContainer().bottomMotionLayout.transitionToStart()
        getBottomContainer().toggleShowMoreSportSearchResult.isActivated = false
        getBottomContainer().showMoreArrow.setImageResource(R.drawable.ic_szewron_up)
        binding.motionLayout.awaitTransitionComplete(R.id.endRollBottomContainer)
    }

    private suspend fun expandBottomContainerSuspend() {
        analytics.logEvent(AnalyticsEvent.sportShowMoreResultsClick())
        // The single-item card is reset before expanding, so the list and the card are never shown
        // together.
        binding.resultItemLayout.resetView()
        binding.motionLayout.transitionToState(R.id.endUnrollBottomContainer)
        getBottomContainer().bottomMotionLayout.transitionToEnd()
        getBottomContainer().toggleShowMoreSportSearchResult.isActivated = true
        getBottomContainer().showMoreArrow.setImageResource(R.drawable.ic_szewron_down)
        binding.motionLayout.awaitTransitionComplete(R.id.endUnrollBottomContainer)
    }

    private fun readArguments() {
        val args = arguments ?: return
        // API 33 added the typed getParcelable overload; older versions use the deprecated call
        // with a safe cast, so a value of another type reads as null.
        val arg = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(SEARCH_SPORT_ARGUMENT_KEY, SearchArgument::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(SEARCH_SPORT_ARGUMENT_KEY) as? SearchArgument
        }

        if (arg != null) {
            searchArgument = arg
            locationViewModel.onWhatTextChanged(arg.text)
            binding.whatField.setText(arg.text)
            // Clearing the arguments keeps a later handleInitialLocation call from applying the
            // same query again.
            arguments?.clear()
        }
    }

    private fun restoreViewState(bundle: Bundle?) {
        // With no bundle, savedViewState keeps whatever onStop stored in this fragment instance,
        // for example when the view is recreated from the back stack.
        if (bundle != null && bundle.containsKey(FRAGMENT_STATE_KEY)) {
            savedViewState = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(FRAGMENT_STATE_KEY, SearchViewState::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(FRAGMENT_STATE_KEY) as? SearchViewState
            }
        }
    }

    override fun getToolbarTitle(): String = getString(R.string.sport_find_activities)

    override fun getMenuType(): MenuType = MenuType.BACK_TITLE

    override fun getSelectedMenuItemId(): Int? = R.id.sport

    override fun isBottomBarVisible(): Boolean? = false

    /**
     * Keyboard and focus are dropped before the lookup check, so the toast is visible even when
     * the search is refused.
     */
    private fun startSearchAction() {
        analytics.logEvent(AnalyticsEvent.sportSearchClick())
        activity?.hideKeyboard()
        binding.whereField.clearFocus()
        binding.whatField.clearFocus()
        if (isLocationBeingFound()) {
            showToast(R.string.sport_search_finding_location_toast)
            return
        }
        runSearch()
    }

    private fun showNoResults() {
        resetSearchFieldsState()
        // The no-results screen gets the raw field texts, and the view model's current search is
        // cleared after navigating.
        navigateTo(
            NoResultSearchSportFragment.newInstance(
                binding.whatField.text,
                binding.whereField.text
            )
        )
        searchViewModel.clearCurrentSearch()
    }

    /**
     * Hides the user marker and writes the default text to the field and the shared view model, so
     * the next buildSearchParams uses it.
     */
    private fun showDefaultLocationText() {
        mapFragment?.hideUserLocation()
        binding.whereField.setText(R.string.sport_search_default_location)
        locationViewModel.setWhereText(getString(R.string.sport_search_default_location))
    }

    private fun showLocationText(location: Location) {
        mapFragment?.showUserLocation()
        with(binding.whereField) {
            setText(R.string.sport_search_my_location)
            setUserLocation(location)
        }
        // Empty text plus the geo point tells the shared view model to search around the device
        // position.
        locationViewModel.onWhereTextChanged("", location.toGeoPoint())
    }

    private fun setFiltersAmount(amount: Int) {
        binding.filterSearchButton.setFiltersAmount(amount)
        binding.searchResultHeader.filterSearchResultEditQuery.setFiltersAmount(amount)
    }

    private fun viewStateDispatcher(state: SportSearchViewState) {
        when (state) {
            SportSearchViewState.SearchEdit -> enterSearchEdit()
            is SportSearchViewState.Results -> showSearchResultList(state, savedViewState == null)
            is SportSearchViewState.NoResults -> showNoResults()
            is SportSearchViewState.MapResults -> showSearchResults(state.results)
        }
    }

    /**
     * For example, when the field shows the my-location text and the phrase is "tennis", the
     * header becomes "tennis, " followed by that text. Otherwise query.searchLocation is used, and
     * a blank phrase with a blank location gives "".
     */
    private fun buildLocationText(query: SearchParams): String {
        var text = getString(R.string.sport_search_my_location)
        if (binding.whereField.text != text) {
            text = query.searchLocation
        }
        text = if (query.searchPhrase.isNotBlank() && text.isNotBlank()) {
            "${query.searchPhrase}, $text"
        } else if (query.searchPhrase.isNotBlank()) {
            query.searchPhrase
        } else if (text.isBlank()) {
            ""
        } else {
            text
        }
        return text
    }

    private fun showSearchResults(c: List<SearchResultSportModel>) {
        resetSearchFieldsState()
        CoroutineScope(Dispatchers.Main).launch {
            val result = locationProvider.getLastLocation()

            // Items without coordinates are dropped, and the distance is null when no last
            // location is known.
            val mapsData = c
                .filter { it.location != null }
                .map {
                    CompleteItemSearchResultViewState(
                        it.id,
                        it.name,
                        it.address,
                        result.lastLocation?.formatDistanceTo(it.location),
                        it.location!!,
                    )
                }
            mapFragment?.showResults(mapsData, savedViewState == null, result.location)
        }
    }

    /**
     * Header and filter badge update at once; the list waits for the last known location, which is
     * needed to compute distances.
     */
    private fun showSearchResultList(state: SportSearchViewState.Results, isNewSearch: Boolean) {
        view?.hideSoftInput()
        // Copied before the coroutine runs, so restoreState clearing savedViewState in the
        // meantime cannot change which container state is restored.
        val previousState = savedViewState?.copy()
        binding.searchResultHeader.searchQueryText.text = buildLocationText(state.query)
        setFiltersAmount(state.query.searchFilters.filtersCount)

        viewLifecycleOwner.lifecycleScope.launch {
            val result = locationProvider.getLastLocation()

            val listData = state.results
                .filter { it.location != null }
                .map {
                    CompleteItemSearchResultViewState(
                        it.id,
                        it.name,
                        it.address,
                        result.lastLocation?.formatDistanceTo(it.location),
                        it.location!!,
                    )
                }
            searchResultAdapter.setItems(listData)
            searchResultAdapter.notifyDataSetChanged()

            // A saved motion state is restored when one exists; otherwise the list expands. In
            // both cases the map gets the results only after the animation ends.
            previousState?.currentState?.let { currentState ->
                restoreBottomContainerState(currentState) {
                    mapFragment?.showResults(listData, isNewSearch)
                }
            } ?: expandBottomContainer {
                mapFragment?.showResults(listData, isNewSearch)
            }
            resetSearchFieldsState()
        }
    }

    /**
     * Checks run in priority order: pending filters, then saved state, then a missing or invalid
     * location without an argument, and only then an immediate search.
     */
    private fun handleInitialLocation(location: Location?) {
        AppLogger.i("Location | init | ${location?.toGeoPoint()} | accuracy: ${location?.accuracy}")
        initialized = true
        readArguments()

        val pendingFilters = locationViewModel.pendingFilters.value
        if (pendingFilters != null) {
            // Pending filters win over a saved state so the new filters are searched; they are
            // cleared afterwards so they apply once.
            savedViewState = null
            setFiltersAmount(pendingFilters.filtersCount)
            runSearch()
            locationViewModel.clearPendingFilters()
            return
        }

        AppLogger.i("fragment state: $savedViewState")
        if (savedViewState != null) {
            restoreState()
            return
        }

        // With a search argument, a missing location does not start a lookup; the default text is
        // shown and the argument query runs.
        if (searchArgument == null && (location == null || !location.isValid())) {
            fetchLocation(isFindingLocation = true)
            return
        }

        if (location == null) {
            showDefaultLocationText()
        } else {
            showLocationText(location)
        }

        // An argument query goes through search(), while the no-argument start uses
        // loadInitialResults with the same parameters.
        if (searchArgument != null) {
            runSearch()
        } else {
            runInitialSearch()
        }
        searchArgument = null
    }

    private fun runInitialSearch() {
        clearSearchFields()
        searchViewModel.loadInitialResults(buildSearchParams())
    }

    private fun runSearch() {
        // The default location must be written to the shared view model before buildSearchParams
        // reads it.
        if (binding.whereField.text.isBlank()) {
            showDefaultLocationText()
        }
        clearSearchFields()
        searchViewModel.search(buildSearchParams())
    }

    private fun buildSearchParams(): SearchParams {
        // The phrase comes from the field, but everything about the location comes from the shared
        // view model; latitude and longitude are null when it has no geo point.
        return SearchParams(
            searchPhrase = binding.whatField.text,
            searchLocation = locationViewModel.searchLocation.getDisplayName(requireContext()),
            searchFilters = locationViewModel.filters,
            latitude = locationViewModel.searchLocation.geoPoint?.latitude,
            longitude = locationViewModel.searchLocation.geoPoint?.longitude,
            searchRadius = locationViewModel.searchLocation.radius,
        )
    }

    private fun buildViewState(): SearchViewState =
        SearchViewState(
            cameraPosition = mapFragment?.getCameraPosition(),
            viewState = searchViewModel.state.value,
            selectedItem = binding.resultItemLayout.currentMarkerItem,
            currentState = binding.motionLayout.currentState,
        )

    override fun onBackPressed(): Boolean {
        // Outside edit mode, back returns to editing and is consumed; in edit mode it is logged
        // and returned as unhandled.
        return if (binding.motionLayout.currentState != R.id.searchEditState) {
            enterSearchEdit()
            true
        } else {
            analytics.logEvent(AnalyticsEvent.sportBackButtonClick())
            false
        }
    }

    private fun requestLocationPermissionAction() {
        (activity as BaseActivity).requestAppPermissions(
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
            PermissionRequest(
                63235,
                {
                    analytics.logEvent(AnalyticsEvent.sportMapCurrentLocationClick())
                    fetchLocation()
                },
                {
                    analytics.logEvent(AnalyticsEvent.sportLocationPermissionNotGranted())
                    showToast(R.string.error_no_location_permissions)
                }
            )
        )
    }

    /**
     * Called without a bundle from onStop, this keeps the snapshot only in memory;
     * onSaveInstanceState also writes it under FRAGMENT_STATE_KEY.
     */
    private fun saveViewState(bundle: Bundle? = null) {
        val viewState = buildViewState()
        savedViewState = viewState
        bundle?.putParcelable(FRAGMENT_STATE_KEY, viewState)
    }

    /**
     * Search params, camera and the selected item card are restored in that order. savedViewState
     * is then cleared so the snapshot applies once and later results count as new searches.
     */
    private fun restoreState() {
        savedViewState?.viewState?.let { searchViewModel.restoreSearchParams(it) }
        savedViewState?.cameraPosition?.let { mapFragment?.setCameraPosition(it) }
        savedViewState?.selectedItem?.let {
            binding.resultItemLayout.apply {
                resetView()
                showItem(it)
            }
        }
        savedViewState = null
    }

    companion object {
        private const val FRAGMENT_STATE_KEY = "fragment_state"
        private const val SEARCH_SPORT_ARGUMENT_KEY = "search_sport_argument"
    }
}
