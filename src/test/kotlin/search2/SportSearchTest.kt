package search2

import app.sport.model.FiltersSearchSportArgument
import app.sport.model.SearchQuerySportModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.network.model.sport.SearchResultSportModel
import sport.withStandIn

/** The sport facility search: hints by what is typed, results by name, city and activity, and none found. */
@RunWith(RobolectricTestRunner::class)
class SportSearchTest {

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
}
