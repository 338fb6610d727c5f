package app.sport.details

import app.avatar.SportActivityStore
import app.sport.model2.SportLikedActivity
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sport.withStandIn

/** A facility's details: its activities for the user's cards, the ones the user likes marked. */
@RunWith(RobolectricTestRunner::class)
class SportFacilityDetailsTest {

    @Test
    fun aFacilityShowsItsActivitiesWithTheLikedOnesMarked() {
        val store = GlobalContext.get().get<SportActivityStore>()
        thread { store.addLikedActivity(SportLikedActivity(2, "Siłownia", 2, "Fitness Fala")) }.join()
        val viewModel = GlobalContext.get().get<SportFacilityDetailsViewModel>()
        val state = withStandIn({
            sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"), "relatedSubscriptionDataDTOs" to emptyList<Any>()))
        }, { viewModel.loadFacility(2) }) { viewModel.state.value as? FacilityState.Success }
        val details = state!!.data
        assertEquals("Fitness Fala", details.details.name)
        assertEquals(listOf("Siłownia" to true), details.details.activities!!.map { it.activityName to it.isLiked })
        assertEquals(listOf(1L), details.subscriptionsIds)
    }
}
