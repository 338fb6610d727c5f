/*
 * Connects the messages screens to MainDatabase: it exposes active notifications as LiveData and
 * offers two fire-and-forget writes. Writes launch on a Main-dispatcher scope, and each database
 * call is moved to Dispatchers.IO. The scope's SupervisorJob is cancelled in onCleared, so pending
 * work stops with the view model.
 */
package messages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.MessageActions
import pl.jalralin.moje.storage.database.main.entity.Notification
import notifications.MessageReportSender

class MessagesViewModel(
    private val database: MainDatabase,
    application: Application,
    private val actionsHandler: MessageReportSender,
) : AndroidViewModel(application) {
    /**
     * The timestamp passed to the query is read once, at construction, and is not refreshed
     * afterwards.
     */
    val messages: LiveData<List<Notification>> = database.getNotificationDao().observeActive(System.currentTimeMillis())

    private var job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun updateStatus(notificationId: Long, status: String) {
        scope.launch {
            withContext(Dispatchers.IO) {
                database.getNotificationDao().updateStatus(notificationId, status)
            }
        }
    }

    fun handleAction(action: MessageActions) {
        scope.launch {
            withContext(Dispatchers.IO) {
                database.getMessageActionsDao().insert(action)
            }
            // This runs only after the insert's withContext returns, so the action is stored
            // before reports are scheduled.
            actionsHandler.scheduleSendReports()
        }
    }
}
