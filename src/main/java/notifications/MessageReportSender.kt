/*
 * Sends pending message report requests from the local database to the server and marks them as
 * sent once the server answers 200. scheduleSendReports is the entry point: it reads the database
 * on a new thread, the network call is enqueued asynchronously, and the status update runs on
 * another new thread started from the callback.
 */
package notifications

import android.content.Context
import app.api.MainApi
import kotlin.concurrent.thread
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.MessageReportRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageReportSender(private val context: Context) : KoinComponent {
    private val api: MainApi by inject()
    private val database: MainDatabase by inject()

    private fun sendPendingReports() {
        val reportMessageRequests: List<MessageReportRequest> = database.getMessageActionsDao().getMessageReportRequests()
        if (reportMessageRequests.isNotEmpty()) {
            // The ids are copied before the call, so the callback marks exactly the rows that went
            // out in this request, even if more arrive meanwhile.
            val messageIds = ArrayList<Long>()
            for (r in reportMessageRequests) {
                messageIds.add(r.id)
            }
            api.reportMessages(reportMessageRequests).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    AppLogger.logException(t)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // Only 200 counts as accepted; any other code, such as 204, leaves the rows
                    // unmarked, the same as a failure.
                    if (response.code() == 200) {
                        thread(start = true) {
                            markReportsSent(messageIds)
                        }
                    }
                }
            })
        }
    }

    /**
     * Stores the status "SEND" for every id in the list in one DAO call.
     */
    private fun markReportsSent(ids: List<Long>) {
        database.getMessageActionsDao().updateMessageReportStatus(ids, "SEND")
    }

    fun scheduleSendReports() {
        thread {
            sendPendingReports()
        }
    }
}
