/*
 * Shows the "for you" spots tab as a Compose view inside a fragment, drawing a loader, empty,
 * cookies-denied or success screen for each state from ForYouSpotsViewModel. When the state asks
 * for loading, the fragment keeps the expected count, the spots with content and a start time,
 * then hands the list back via updateSelectedSpots once all are present or 20 seconds pass. A
 * consent event from EventBus, received only between onResume and onPause, reloads spots from
 * SpotsDatabase.
 */
package foryou

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.compose.runtime.Composable
import events.ConsentEvent
import app.intent.ActivityNavigator
import app.links.UrlOpener
import base.BaseLayoutFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import loading.LoadingIndicator
import theme.ThemeSurface
import windowinfo.rememberWindowInfo
import viewstate.ViewState
import viewstate.isLoading
import valvivo.SpotsRepository.SpotsState
import foryou.view.ForYouEmptyView
import foryou.view.ForYouView
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.storage.database.spots.SpotsDatabase
import pl.jalralin.moje.ui.compose.R
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import sas.tracking.SasEventTracker
import calnolix.SpotItem

class ForYouFragment : BaseLayoutFragment(R.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel: ForYouSpotsViewModel by viewModel()

    private val cookiesManager: ActivityNavigator by inject()
    private val offersService: UrlOpener by inject { parametersOf(context) }
    private val analytics: SasEventTracker by inject()
    private val spotsDatabase: SpotsDatabase by inject()

    /**
     * This and the next two fields are either all set by startSpotsLoading or all cleared by
     * maybeFinishSpotLoading.
     */
    private var spotsTotal: Int? = null
    private var loadedSpots: MutableList<SpotItem>? = null
    private var startTime: Long? = null
    private var countDownTimer: CountDownTimer? = null

    private val eventBus get() = EventBus.getDefault()

    /**
     * Does nothing unless a loading round is active. It finishes when the loaded count reaches the
     * total or the deadline passes. For example, with total 3 and one blank spot, loaded stays at
     * 2, so the round ends only after 20000 ms.
     */
    private fun maybeFinishSpotLoading() {
        val loaded = loadedSpots
        val total = spotsTotal
        val start = startTime
        if (loaded != null && total != null && start != null) {
            if (loaded.size >= total || System.currentTimeMillis() > start + MAX_SPOT_LOADING_TIME_MS) {
                viewModel.updateSelectedSpots(loaded)
                // Clearing state ends the round, so later timer ticks return without calling the
                // view model again.
                spotsTotal = null
                loadedSpots = null
                startTime = null
                countDownTimer?.cancel()
                countDownTimer = null
            }
        }
    }

    /**
     * Any state other than Loading is cast to Content, so another ViewState subtype would throw
     * here.
     */
    private fun collectViewState(viewState: ViewState<SpotsState>) {
        when (viewState) {
            is ViewState.Loading -> setViewContent {
                LoaderView()
            }
            else -> when (val spotsState = (viewState as ViewState.Content<SpotsState>).data) {
                is SpotsState.SpotsEmpty -> setViewContent {
                    EmptyView()
                }.also {
                    analytics.postEvent("DASHBOARD_FORYOU_NO_OFFERS")
                }

                is SpotsState.CookiesDenied -> setViewContent {
                    CookiesDeniedView()
                }.also {
                    analytics.postEvent("DASHBOARD_FORYOU_NO_OFFERS")
                }

                is SpotsState.SpotsSuccess -> setViewContent {
                    SuccessView(spots = spotsState.spots)
                }

                is SpotsState.SpotsNeedLoading -> {
                    setViewContent { LoaderView() }
                    startSpotsLoading(spotsState.spots)
                }
            }
        }
    }

    private fun handleSettingsButtonClick() {
        analytics.postEvent("DASHBOARD_FORYOU_AGREEMENT")
        cookiesManager.openCookies(activity)
    }

    private fun handleSpotClick(spotId: String, url: String) {
        analytics.postEvent("DASHBOARD_FORYOU_OFFER", buildMap { put("spotId", spotId) })
        offersService.openUrl(url, openExternally = false)
    }

    /**
     * Spots with blank content are only logged and not added. An empty list gives total 0, so the
     * final check finishes at once with an empty list.
     */
    private fun startSpotsLoading(spots: List<SpotItem>) {
        loadedSpots = mutableListOf()
        spotsTotal = spots.size
        startTime = System.currentTimeMillis()
        // Cancelling first keeps only one timer running when a new round starts.
        countDownTimer?.cancel()
        // The timer runs 1000 ms past the deadline. When onFinish fires, the strict greater-than
        // check has already passed, so the round always ends.
        countDownTimer = object : CountDownTimer(MAX_SPOT_LOADING_TIME_MS + 1000L, 1000L) {
            override fun onFinish() = maybeFinishSpotLoading()
            override fun onTick(millisUntilFinished: Long) = maybeFinishSpotLoading()
        }.apply { start() }
        spots.forEach { spot ->
            if (!spot.content.isBlank()) {
                loadedSpots?.add(spot)
            } else {
                AppLogger.instance.logVerbose("SAS SDK spot loading start | spotId=${spot.id}")
            }
        }
        // If every spot already has content, this ends the round before the first tick.
        maybeFinishSpotLoading()
    }

    private fun observeViewState() {
        // Collection runs only while the view is started and restarts with each new view.
        launchRepeatOnViewStarted {
            viewModel.spots.collect(::collectViewState)
        }
    }

    /**
     * Each call replaces the whole composition, wrapped in ThemeSurface.
     */
    private fun setViewContent(
        viewContent: @Composable () -> Unit
    ) {
        binding.composeView.apply {
            setContent {
                ThemeSurface {
                    viewContent()
                }
            }
        }
    }

    /**
     * Differs from EmptyView only by the false flag passed to ForYouEmptyView.
     */
    @Composable
    private fun CookiesDeniedView() {
        val windowInfo = rememberWindowInfo()
        ForYouEmptyView(windowInfo, false, ::handleSettingsButtonClick)
    }

    @Composable
    private fun EmptyView() {
        val windowInfo = rememberWindowInfo()
        ForYouEmptyView(windowInfo, true, ::handleSettingsButtonClick)
    }

    @Composable
    private fun LoaderView() {
        LoadingIndicator()
    }

    @Composable
    private fun SuccessView(spots: List<SpotItem>) {
        ForYouView(spots, ::handleSpotClick)
    }

    /**
     * The event is sticky, so one posted while the fragment was paused is delivered on the next
     * register in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCookiesSettingsChangeEvent(event: ConsentEvent) {
        // Removing the sticky event stops it from triggering another reload on every later
        // onResume.
        eventBus.removeStickyEvent(ConsentEvent::class.java)
        viewModel.loadSpots(spotsDatabase)
    }

    /**
     * Posts the tab event each time the fragment becomes visible, not just the first time.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            analytics.postEvent("DASHBOARD_FORYOU_TAB")
        }
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * Cancels the timer so its ticks stop calling maybeFinishSpotLoading after the view is gone.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewState()
        // Skips a second load when the view is recreated while one is already running.
        if (!viewModel.spots.value.isLoading()) {
            viewModel.loadSpots(spotsDatabase)
        }
    }

    companion object {
        private const val MAX_SPOT_LOADING_TIME_MS = 20000L
    }
}
