/*
 * Runs one document or file download as a foreground service and reports the outcome on the
 * default EventBus. Callers go through start, which puts the file id, output Uri and download type
 * into the intent. onStartCommand reads them back and posts a failure event and stops if any is
 * missing. Otherwise it collects the matching repository flow on a main-thread scope, posting each
 * result as a FileDownloadEvent and then stopping. onDestroy cancels that scope.
 */
package pl.jalralin.moje.feature.files.download

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.feature.files.download.FileDownloadRepository.DownloadResult
import tr.d_2

class FileDownloadService : Service(), KoinComponent {

    /**
     * SupervisorJob stops one failed child from cancelling the scope, which lives until onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val repository: FileDownloadRepository by inject()
    private val eventChannel: EventBus by lazy { EventBus.getDefault() }
    private lateinit var outputUri: Uri
    private lateinit var downloadType: DownloadType
    private lateinit var fileId: String

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs before any extra is checked, so the service reaches the foreground even on
        // error paths, as a service started with startForegroundService must.
        startForeground(FOREGROUND_NOTIFICATION_ID, d_2.d(this))

        val fileIdExtra = intent?.getStringExtra(EXTRA_FILE_ID) ?: return reportErrorAndStop()
        fileId = fileIdExtra

        // API 33 added the typed getter; older versions cast safely, so a missing or wrong-typed
        // extra becomes null and goes to reportErrorAndStop.
        outputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(EXTRA_OUTPUT_URI, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(EXTRA_OUTPUT_URI) as? Uri
        } ?: return reportErrorAndStop()

        downloadType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(EXTRA_DOWNLOAD_TYPE, DownloadType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra(EXTRA_DOWNLOAD_TYPE) as? DownloadType
        } ?: return reportErrorAndStop()

        scope.launch {
            when (downloadType) {
                DownloadType.DOC -> repository.downloadDocument(this@FileDownloadService, fileId, outputUri)
                DownloadType.FILE -> repository.downloadFile(this@FileDownloadService, fileId, outputUri)
            }.collect(object : FlowCollector<DownloadResult> {
                override suspend fun emit(value: DownloadResult) {
                    eventChannel.post(FileDownloadEvent(value))
                    stopSelf()
                }
            })
        }

        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY
    }

    /**
     * Posts a generic failure so listeners still get an outcome, then stops; the return value is
     * passed back from onStartCommand.
     */
    private fun reportErrorAndStop(): Int {
        eventChannel.post(FileDownloadEvent(DownloadResult.DownloadFailure(IOException("FileDownloadService error"))))
        d_2.i(this)
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    enum class DownloadType { DOC, FILE }

    companion object {
        private const val EXTRA_FILE_ID = "file_id_extra"
        private const val EXTRA_OUTPUT_URI = "output_uri_extra"
        private const val EXTRA_DOWNLOAD_TYPE = "download_type_extra"
        private const val FOREGROUND_NOTIFICATION_ID = 666324

        /**
         * The extra keys written here must match those onStartCommand reads; the Uri goes in as a
         * Parcelable and the enum as a Serializable.
         */
        fun start(
            context: Context,
            fileId: String,
            outputUri: Uri,
            downloadType: DownloadType,
        ) {
            val i = Intent(context, FileDownloadService::class.java).apply {
                putExtra(EXTRA_FILE_ID, fileId)
                putExtra(EXTRA_OUTPUT_URI, outputUri)
                putExtra(EXTRA_DOWNLOAD_TYPE, downloadType)
            }

            // On API 26 and later this uses startForegroundService, which requires the early
            // startForeground call.
            ContextCompat.startForegroundService(context, i)
        }
    }
}
