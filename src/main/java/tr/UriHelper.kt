package tr

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/** The attachment picker: a file from the device, or a picture taken into outputUri. */
object UriHelper {
    fun createPickerIntent(outputUri: Uri): Intent =
        Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), null).apply {
            putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
            ))
        }
}
