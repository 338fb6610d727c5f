package search2

import app.sport.model.FiltersSearchSportArgument
import app.sport.model.SearchQuerySportModel
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.showsText
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.network.model.sport.SearchResultSportModel
import pl.jalralin.moje.sport.views.search.whatwhere.WhatWhereField
import search.SearchViewModel
import search.SportFilterFragment
import sport.withStandIn

/** The sport facility search: hints by what is typed, results by name, city and activity, and none found. */
@RunWith(RobolectricTestRunner::class)
class SportSearchTest {

    @get:Rule
    val screens = ScreenRule()

    private fun <T> run(start: SportSearchViewModel.() -> Unit, read: SportSearchViewModel.() -> T?): T? {
        val viewModel = GlobalContext.get().get<SportSearchViewModel>()
        return withStandIn({}, { viewModel.start() }) { viewModel.read() }
    }

    private fun search(facility: String, location: String = "", activities: List<Long> = emptyList()) =
        run({ searchSportObjectsAndPost(SearchQuerySportModel(facility, location, FiltersSearchSportArgument(activities = activities), null, null, null)) }) {
            viewState.value?.takeIf { it != SearchState.SearchQuery }
        }

    @Test
    fun theFacilityHintsFollowWhatIsTyped() {
        assertEquals(listOf("Aquapark Fala", "Fitness Fala"), run({ searchSportHints("fala") }) { sportHints.value }?.map { it.name })
    }

    @Test
    fun theResultsMatchTheNameTheCityAndTheActivityAndNoneFoundSaysSo() {
        val found = search("fala", "Warszawa") as SearchState.SearchResult
        assertEquals(listOf("Fitness Fala"), found.result.map { (it as SearchResultSportModel).name })
        assertEquals(listOf("Klub Squash"), (search("", activities = listOf(3)) as SearchState.SearchResult).result.map { (it as SearchResultSportModel).name })
        assertEquals(SearchState.SearchNoResult, search("basen"))
    }

    /** The screen sends its "no location" placeholder as the location: the facilities found by name still show. */
    @Test
    fun aNameSearchedOnTheScreenListsTheFacilitiesFound() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // Frames run only as the clock moves on: the loaders' animations never stop asking for one.
            ShadowChoreographer.setPaused(true)
            val dashboard = screens.start(DashboardActivity::class.java)
            dashboard.showFragment(SportSearchFragment())
            assertTrue(awaitOnClock { dashboard.findViewById<WhatWhereField>(R.id.what_field) != null })
            dashboard.findViewById<WhatWhereField>(R.id.what_field)!!.setText("Fala")
            dashboard.findViewById<View>(R.id.search_button)!!.performClick()
            assertTrue(awaitOnClock { dashboard.composeTexts().containsAll(listOf("Aquapark Fala", "Fitness Fala")) })
            assertEquals("Fala, Lokalizacja nieokreślona", dashboard.findViewById<TextView>(R.id.queryField)!!.text.toString())
            // the results' header and panel show (not left faded out as on the search form)
            assertEquals(listOf(1f, 1f), listOf(R.id.result_header, R.id.bottom_container).map { dashboard.findViewById<View>(it)!!.alpha })
        } finally {
            backend.stop()
        }
    }

    /** Runs [check] on the dashboard, with the backend stand-in and frames held (as above). */
    private fun onDashboard(check: (DashboardActivity) -> Unit) {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            ShadowChoreographer.setPaused(true)
            check(screens.start(DashboardActivity::class.java))
        } finally {
            backend.stop()
        }
    }

    /** The keyboard's action on the "what" field moves on to the location field. */
    @Test
    fun theWhatFieldsKeyboardActionMovesOnToTheLocation() = onDashboard { dashboard ->
        dashboard.showFragment(SportSearchFragment())
        assertTrue(awaitOnClock { dashboard.findViewById<View>(R.id.search_view_what) != null })
        val what = dashboard.findViewById<AppCompatAutoCompleteTextView>(R.id.search_view_what)!!
        what.onEditorAction(what.imeOptions)
        assertTrue(dashboard.findViewById<View>(R.id.search_view_where)!!.isFocused)
    }

    /** The filter screen opened over filters already applied counts the facilities they find. */
    @Test
    fun theFiltersAlreadyAppliedCountOnTheFilterScreen() = onDashboard { dashboard ->
        dashboard.getViewModel<SearchViewModel>().setSearchArgs(FiltersSearchSportArgument(activities = listOf(3)))
        dashboard.showFragment(SportFilterFragment())
        val list = { dashboard.findViewById<RecyclerView>(R.id.facility_name) }
        // the apply button closes the list
        assertTrue(awaitOnClock { list()?.run { scrollToPosition(adapter!!.itemCount - 1); showsText(dashboard.getString(R.string.filter_apply_button_with_amount, 1)) } == true })
    }
}
