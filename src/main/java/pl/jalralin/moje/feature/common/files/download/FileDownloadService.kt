/*
 * Runs downloads as a started foreground service and reports each outcome through the default
 * EventBus as a FileDownloadEvent. start packs the id, output uri and type into an intent.
 * onStartCommand reads them back. If any is missing it posts an Error event and stops; otherwise
 * it launches the matching FileDownloader flow on a main-thread scope. EventCollector posts every
 * result and decrements the shared activeDownloads counter, calling stopSelf when the counter
 * reaches zero. onDestroy cancels the scope, which also cancels any collection still running.
 */
package pl.jalralin.moje.feature.common.files.download

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import notification.NotificationHelper
import org.koin.core.component.KoinComponent
import pl.jalralin.moje.feature.common.files.download.FileDownloader.DownloadResult
import java.io.IOException

// Foreground service downloading a document or file to the given uri
class FileDownloadService : Service(), KoinComponent {

    /**
     * Uses the main thread, as onStartCommand does, so activeDownloads is only changed from that
     * one thread even though the download flows run on IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private lateinit var fileId: String
    private lateinit var fileOutputUri: Uri
    private lateinit var downloadType: DownloadType

    /**
     * Number of launched downloads whose result has not been posted yet. It is incremented before
     * launch and decremented in EventCollector.emit.
     */
    private var activeDownloads = 0

    private val downloader: FileDownloader by lazy { getKoin().get() }
    private val notificationManager: NotificationHelper by lazy { getKoin().get() }
    /**
     * The process-wide default bus, resolved on first post.
     */
    private val eventBus: EventBus by lazy { createEventBus() }

    /**
     * Used for every invalid start. It posts a generic IOException error so subscribers still get
     * an event, shows the done notification, then stops the service.
     */
    private fun showErrorAndStop() {
        eventBus.post(FileDownloadEvent(DownloadResult.Error((IOException("FileDownloadService error")))))
        notificationManager.showDoneNotification()
        stopSelf()
    }

    /**
     * Chooses downloadDocument or downloadFile. It travels in the intent as a Serializable extra,
     * which every enum is.
     */
    enum class DownloadType { DOC, FILE }

    companion object {
        private fun createEventBus(): EventBus = EventBus.getDefault()

        // the download result is posted as FileDownloadEvent
        fun start(context: Context, fileId: String, outputUri: Uri, downloadType: DownloadType) {
            // The same keys are used to read these back in onStartCommand: the uri travels as a
            // Parcelable and the type as a Serializable.
            ContextCompat.startForegroundService(context, Intent(context, FileDownloadService::class.java).apply {
                putExtra(FILE_ID_EXTRA, fileId)
                putExtra(FILE_OUTPUT_URI_EXTRA, outputUri)
                putExtra(FILE_DOWNLOAD_TYPE_EXTRA, downloadType)
            })
        }

        private const val FILE_ID_EXTRA = "file_id_extra"
        private const val FILE_OUTPUT_URI_EXTRA = "output_uri_extra"
        private const val FILE_DOWNLOAD_TYPE_EXTRA = "download_type_extra"
    }

    /**
     * Started-only service; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Cancelling the scope stops any running download collection before the service goes away.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Calls startForeground before checking the intent. Every path, including the early error
     * returns, then makes the foreground call that startForegroundService requires.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // foreground notification id
        startForeground(
            666324,
            notificationManager.buildRefreshNotification()
        )

        // A null intent has no extras to read, so it is handled like a missing extra.
        if (intent == null) {
            showErrorAndStop(); return START_NOT_STICKY
        } else {
            val newFileId = intent.getStringExtra(FILE_ID_EXTRA)
            if (newFileId != null) {
                fileId = newFileId
            } else {
                showErrorAndStop(); return START_NOT_STICKY
            }

            // API 33 adds a typed getter. Older levels use the deprecated one with a safe cast, so
            // a value of the wrong type becomes null and takes the error path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val newUri = intent.getParcelableExtra(FILE_OUTPUT_URI_EXTRA, Uri::class.java)
                if (newUri != null) {
                    fileOutputUri = newUri
                } else {
                    showErrorAndStop(); return START_NOT_STICKY
                }
            } else {
                @Suppress("DEPRECATION")
                val newUri = intent.getParcelableExtra<Parcelable>(FILE_OUTPUT_URI_EXTRA) as? Uri
                if (newUri != null) {
                    fileOutputUri = newUri
                } else {
                    showErrorAndStop(); return START_NOT_STICKY
                }
            }

            // Same version split as for the uri, using the Serializable getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val newType =
                    intent.getSerializableExtra(FILE_DOWNLOAD_TYPE_EXTRA, DownloadType::class.java)
                if (newType != null) {
                    downloadType = newType
                } else {
                    showErrorAndStop(); return START_NOT_STICKY
                }
            } else {
                @Suppress("DEPRECATION")
                val newType = intent.getSerializableExtra(FILE_DOWNLOAD_TYPE_EXTRA) as? DownloadType
                if (newType != null) {
                    downloadType = newType
                } else {
                    showErrorAndStop(); return START_NOT_STICKY
                }
            }

            // Local copies pin this start's values, because a later start overwrites the fields
            // while this coroutine may still be running.
            val id = fileId
            val uri = fileOutputUri
            val type = downloadType
            // Counted before launch, so the result of this download is matched by exactly one
            // decrement.
            activeDownloads++
            scope.launch {
                // The when is an expression, and both branches yield a flow that goes into the
                // same collector.
                when (type) {
                    DownloadType.DOC -> downloader.downloadDocument(
                        this@FileDownloadService,
                        id, uri
                    )

                    DownloadType.FILE -> downloader.downloadFile(
                        this@FileDownloadService,
                        id, uri
                    )
                }.collect(EventCollector(this@FileDownloadService))
            }

            // The system does not recreate the service after killing it, so a lost download is not
            // retried.
            return START_NOT_STICKY
        }
    }

    /**
     * Posts each result and stops the service once no download is left running. The download
     * flows emit a single Success or Error.
     */
    private class EventCollector(private val service: FileDownloadService) :
        FlowCollector<DownloadResult> {
        /**
         * Example: two starts raise the count to 2. The first result drops it to 1 and the service
         * keeps running; the second drops it to 0 and stopSelf is called.
         */
        override suspend fun emit(value: DownloadResult) {
            service.eventBus.post(FileDownloadEvent(value))
            if (--service.activeDownloads == 0) service.stopSelf()
        }
    }
}
