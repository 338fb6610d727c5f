/*
 * Drives SportActivitiesViewModel and SportHistoryViewModel against the stub through withStandIn.
 * withStandIn starts the stub with the given setup, runs the load, and polls until the read
 * returns non-null or 30 s pass. load() always adds one group: parent card 1 (Jan) and underage
 * related card 2 (Ola). The test's own entries are added after that group.
 */
package sport.activities

import backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sport.history.SportHistoryViewModel
import sport.withStandIn
import viewstate.Resource

/** The activities tab: each card holder's recent entries (the holder's own card first, then the children's), or none; a card's full history. */
@RunWith(RobolectricTestRunner::class)
class SportActivitiesTest {

    /**
     * The read returns null while the state is Loading, so polling continues. A null after the
     * timeout makes the callers' casts fail.
     */
    private fun load(configure: StubBackend.() -> Unit): SportActivitiesViewState? {
        val viewModel = GlobalContext.get().get<SportActivitiesViewModel>()
        return withStandIn({
            sport.cardGroups.add(
                mapOf(
                    "companyName" to "Firma", "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"),
                    "relatedSubscriptionDataDTOs" to listOf(sport.card(2, "1002", "Ola", underage = true)),
                )
            )
            // Runs after the group is added, so the entries can refer to card ids 1 and 2.
            configure()
        }, { viewModel.loadActivities() }) { viewModel.state.value?.takeIf { it != SportActivitiesViewState.Loading } }
    }

    @Test
    fun eachCardHoldersRecentActivitiesShow() {
        val state = load {
            // The first argument ties the entry to a card id: this Squash entry, for card 2, is
            // expected under Ola.
            sport.history.add(sport.entry(2, 3, "Squash", "2026-12-01T10:00:00Z"))
            sport.history.add(sport.entry(1, 1, "Basen", "2026-12-02T10:00:00Z"))
            sport.history.add(sport.entry(1, 2, "Siłownia", "2026-12-03T10:00:00Z"))
        } as SportActivitiesViewState.Content
        // The holder's own card comes first, even though Ola's entry was added first.
        assertEquals(listOf("Jan Kowalski", "Ola Kowalski"), state.items.map { it.subscriberName })
        // Entries are grouped per holder and sorted newest first: Siłownia (Dec 3) comes before
        // Basen (Dec 2), although Basen was added earlier.
        assertEquals(listOf(listOf("Siłownia", "Basen"), listOf("Squash")), state.items.map { holder -> holder.activities!!.map { it.activityName } })
    }

    @Test
    fun aCardsFullHistoryShowsItsOwnEntries() {
        val viewModel = GlobalContext.get().get<SportHistoryViewModel>()
        val history = withStandIn({
            sport.history.add(sport.entry(1, 1, "Basen", "2026-12-02T10:00:00Z"))
            sport.history.add(sport.entry(2, 3, "Squash", "2026-12-01T10:00:00Z"))
        }, { viewModel.fetchHistory(2) }) { (viewModel.viewStateLiveData.value as? Resource.Success)?.data }
        // Only the entry for card 2 comes back; the card 1 entry is filtered out.
        assertEquals(listOf("Squash"), history?.map { it.activityName })
    }

    @Test
    fun noEntriesShowTheEmptyTab() {
        // No history gives the Empty state, not Content with empty lists.
        assertEquals(SportActivitiesViewState.Empty, load {})
    }
}
