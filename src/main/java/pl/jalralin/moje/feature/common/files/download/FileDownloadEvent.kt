/*
 * Carries one DownloadResult as the payload posted on the event bus.
 */
package pl.jalralin.moje.feature.common.files.download

import androidx.annotation.Keep

@Keep
data class FileDownloadEvent(val result: FileDownloader.DownloadResult)
