/*
 * Fetches a document or file body from MainApi, writes it into a content uri and returns a flow of
 * DownloadResult. Each method copies the body through the ContentResolver, shows a downloaded
 * notification with the resolved file name and emits Success. The catch handler instead shows the
 * done notification and emits Error. flowOn moves the request and the copy onto the IO dispatcher,
 * while the collector keeps its own context.
 */
package pl.jalralin.moje.feature.common.files.download

import android.content.Context
import android.net.Uri
import app.api.MainApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import notification.NotificationHelper
import okhttp3.ResponseBody
import app.util3.catchAndLogWith
import util.getFileName

// Downloads documents or files into the given uri and reports the result
class FileDownloader(
    private val apiRepository: MainApi,
    private val pzuNotificationManager: NotificationHelper
) {
    fun downloadDocument(
        context: Context,
        documentId: String,
        fileOutputUri: Uri
    ) = apiRepository.downloadDocument(documentId)
        .flatMapMerge<ResponseBody, DownloadResult> { responseBody ->
            val outputStream = context.contentResolver.openOutputStream(fileOutputUri)
            // Copies through a 2 KB buffer. The stream and the body are closed once the copy
            // ends, whether or not it completes.
            responseBody.use { body ->
                outputStream!!.use { body.byteStream().copyTo(it, bufferSize = 2048) }
            }

            // getFileName may return null; then a fixed fallback name is used for both the
            // notification and the result.
            val fileName =
                fileOutputUri.getFileName(context) ?: "regulamin.pdf"
            pzuNotificationManager.showPdfDownloaded(fileName, fileOutputUri)
            flowOf(DownloadResult.Success(fileName, fileOutputUri))
        }.catchAndLogWith {
            // On the error path it shows the done notification and emits Error, so the collector
            // still receives a result to count.
            pzuNotificationManager.showDoneNotification()
            emit(DownloadResult.Error(it as Exception))
        }.flowOn(Dispatchers.IO)

    /**
     * Same steps as downloadDocument, differing only in the API call and the fallback file name.
     */
    fun downloadFile(
        context: Context,
        fileId: String,
        fileOutputUri: Uri
    ) = apiRepository.downloadFile(fileId)
        .flatMapMerge<ResponseBody, DownloadResult> { responseBody ->
            val outputStream = context.contentResolver.openOutputStream(fileOutputUri)
            responseBody.use { body ->
                outputStream!!.use { body.byteStream().copyTo(it, bufferSize = 2048) }
            }

            val fileName = fileOutputUri.getFileName(context) ?: "plik.pdf"
            pzuNotificationManager.showPdfDownloaded(fileName, fileOutputUri)
            flowOf(DownloadResult.Success(fileName, fileOutputUri))
        }.catchAndLogWith {
            pzuNotificationManager.showDoneNotification()
            emit(DownloadResult.Error(it as Exception))
        }.flowOn(Dispatchers.IO)

    /**
     * Success carries the name shown in the notification and the written uri; Error carries the
     * failure.
     */
    sealed class DownloadResult {
        data class Success(val fileName: String, val uri: Uri) : DownloadResult()

        data class Error(val exception: Exception) : DownloadResult()
    }

    companion object {
        /**
         * Example: null or blank gives "plik.pdf", "report" gives "report.pdf", and "report.pdf"
         * is returned unchanged. The check is case-sensitive, so "a.PDF" becomes "a.PDF.pdf".
         */
        fun String?.withPdfExtension(): String {
            return when {
                isNullOrBlank() -> "plik.pdf"
                !endsWith(".pdf") -> "$this.pdf"
                else -> this
            }
        }
    }
}
