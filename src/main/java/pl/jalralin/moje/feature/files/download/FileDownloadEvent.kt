/*
 * Carries one DownloadResult, which FileDownloadService posts on the EventBus.
 */
package pl.jalralin.moje.feature.files.download

import androidx.annotation.Keep
import pl.jalralin.moje.feature.files.download.FileDownloadRepository.DownloadResult

@Keep
data class FileDownloadEvent(val result: DownloadResult)
