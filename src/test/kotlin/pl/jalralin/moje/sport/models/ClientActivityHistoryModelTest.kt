/*
 * Parses a client-history JSON with Gson and checks both derived lists: the full history sorted
 * newest first, and the aggregated one keeping only the newest entry for each activity and
 * facility pair.
 */
package pl.jalralin.moje.sport.models

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ClientActivityHistoryModelTest {

    /**
     * The day number doubles as the status, so order shows in the statuses. The day must stay
     * between 1 and 9 for the date to remain valid.
     */
    private fun entry(facility: Long, day: Int) =
        """{"subscriptionId":1,"facilityId":$facility,"facilityName":"F","activityId":7,"activityName":"A",""" +
            """"entryDate":"2024-01-0${day}T10:00:00Z","status":"day $day"}"""

    @Test
    fun historyIsReadFromClientActionsNewestFirstAndAggregatedToTheNewestEntryPerActivityAndFacility() {
        val json = """{"clientActions":[${entry(1, 2)},${entry(1, 5)},${entry(2, 3)}]}"""
        val history = Gson().fromJson(json, ClientActivityHistoryModel::class.java)
        assertEquals(listOf("day 5", "day 3", "day 2"), history.fullActivityHistory.map { it.status })
        assertEquals(listOf("day 5", "day 3"), history.aggregatedActivityHistory.map { it.status })
    }
}
