/*
 * Tests the sport facility details in two ways. The first test stores a liked activity through the
 * Koin-provided SportActivityStore, then loads facility 2 through SportFacilityDetailsViewModel
 * with one card group set up. It checks the facility name, each activity's liked flag and the
 * subscription ids in the Success state. The second test attaches a details row and a favorites
 * row to a real activity's layout, binds and clicks each one, and expects every click to hand back
 * the exact item that row was bound with.
 */
package app.sport.details

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.avatar.SportActivityStore
import app.favorites.SportFavoritesListItem
import app.sport.model.SportActivity
import app.sport.model.SportLikeActivity
import app.sport.model2.SportLikedActivity
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.databinding.ItemSportActivityLayoutBinding
import pl.jalralin.moje.sport.views.details.adapter.SportActivitiesViewHolder
import pl.jalralin.moje.sport.views.favorites.list.SportFavoritesViewHolder
import sport.details.SportActivitiesListItem
import sport.withStandIn

/** A facility's details: its activities for the user's cards, the ones the user likes marked. */
@RunWith(RobolectricTestRunner::class)
class SportFacilityDetailsTest {

    @Test
    fun aFacilityShowsItsActivitiesWithTheLikedOnesMarked() {
        val store = GlobalContext.get().get<SportActivityStore>()
        // The write runs on its own thread and join() blocks until it ends, so the liked activity
        // is stored before loadFacility reads it.
        thread { store.addLikedActivity(SportLikedActivity(2, "Siłownia", 2, "Fitness Fala")) }.join()
        val viewModel = GlobalContext.get().get<SportFacilityDetailsViewModel>()
        // The first lambda sets up one card group and the second starts the load. The third yields
        // the state only once it is Success and null otherwise, so the !! below fails the test if
        // no Success arrives.
        val state = withStandIn({
            // A single group whose parent card has id 1 and no related subscriptions, which is why
            // subscriptionsIds is expected to be exactly [1].
            sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"), "relatedSubscriptionDataDTOs" to emptyList<Any>()))
        }, { viewModel.loadFacility(2) }) { viewModel.state.value as? FacilityState.Success }
        val details = state!!.data
        assertEquals("Fitness Fala", details.details.name)
        // The one activity is marked liked because it matches the liked activity stored above
        // (activity 2 at facility 2).
        assertEquals(listOf("Siłownia" to true), details.details.activities!!.map { it.activityName to it.isLiked })
        assertEquals(listOf(1L), details.subscriptionsIds)
    }

    /** A row bound while it shows (as a changed row is rebound) opens the activity it shows, in the details' and the favorites' list. */
    @Test
    fun aRowBoundOnScreenSelectsItsOwnActivity() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = FrameLayout(screen).also(screen::setContentView)
        // Each row is inflated with the list's layout params and then added, so it is attached and
        // shown when bound and clicked.
        fun row() = ItemSportActivityLayoutBinding.inflate(LayoutInflater.from(screen), list, false).also { list.addView(it.root) }
        val selected = mutableListOf<Any>()
        val activity = SportActivitiesListItem(SportActivity(2, "Fitness Fala", 2, "Siłownia", null, listOf(1), false, null, null, null))
        val details = row()
        // Only the third callback records anything. The other two do nothing, so a click on
        // activityItem must reach exactly that callback with the bound item.
        SportActivitiesViewHolder(details).bind(activity, {}, { selected += it }, {})
        details.activityItem.performClick()
        val liked = SportLikeActivity(2, "Fitness Fala", 2, "Siłownia", true)
        val favorites = row()
        SportFavoritesViewHolder(favorites).bind(SportFavoritesListItem(liked), {}, { selected += it }, {})
        favorites.activityItem.performClick()
        // The order is details first, then favorites. Each entry must equal the object its own row
        // was bound with, not some other item.
        assertEquals(listOf(activity, liked), selected)
    }
}
