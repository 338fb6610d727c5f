package maps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens an address in the device's maps app; with no maps app, nothing opens. */
object MapsLauncher {
    fun openAddress(context: Context, address: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))
        } catch (e: ActivityNotFoundException) {
            logging.AppLogger.logException(e)
        }
    }
}
