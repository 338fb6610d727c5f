/*
 * Lets a fragment pick where a file should be saved, then hands the chosen content URI to
 * FileDownloadService. A non-null fragment must be passed to register before launchDownload, or no
 * launcher exists and the launch is skipped. The destination field is shared state between the two
 * calls: both write it, and the result callback reads it when the picker returns.
 */
package pl.jalralin.moje.feature.common.files.download

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.documents.DocumentIntents
import app.ui2.BaseFragment
import pl.jalralin.moje.feature.common.files.download.FileDownloader.Companion.withPdfExtension

class FileDownloader2 {

    /**
     * Stays null when register gets a null fragment, which turns launchDownload into a no-op.
     */
    private var pickerLauncher: ActivityResultLauncher<Intent>? = null
    var destination: String? = null
        private set

    fun register(fragment: BaseFragment?, destination: String?) {
        this.destination = destination
        // AndroidX requires this registration before the fragment is started, so register must run
        // early in the lifecycle, not at download time.
        pickerLauncher = fragment?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            handleActivityResult(this@FileDownloader2, fragment, activityResult)
        }
    }

    fun launchDownload(destination: String?, url: String?) {
        // Overwriting here means the callback downloads the id from the latest launch, not the one
        // given to register.
        this.destination = destination
        val finalUrl = url.withPdfExtension()
        pickerLauncher?.launch(DocumentIntents.create(finalUrl))
    }

    companion object {
        private fun handleActivityResult(
            fd: FileDownloader2,
            fragment: BaseFragment,
            activityResult: ActivityResult,
        ) {
            // A cancelled picker reports a result other than RESULT_OK and ends here without a
            // download.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val destination = fd.destination
                val result = activityResult.data
                val contentUri = result?.data
                if (contentUri != null && destination != null) {
                    // The fragment may be detached when the result arrives; with no context, no
                    // service is started.
                    fragment.context?.let {
                        FileDownloadService.start(
                            context = it,
                            fileId = destination,
                            outputUri = contentUri,
                            downloadType = FileDownloadService.DownloadType.FILE,
                        )
                    }
                }
            }
        }
    }
}
