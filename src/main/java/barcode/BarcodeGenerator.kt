package barcode

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/** Draws a code's content as a bitmap: square for QR codes, a wide strip for the linear ones. */
class BarcodeGenerator {

    /** Throws IllegalArgumentException when the content doesn't fit the format. */
    fun encode(context: Context, content: String, format: BarcodeFormat): Bitmap {
        val width = (240 * context.resources.displayMetrics.density).toInt()
        val height = if (format == BarcodeFormat.QR_CODE) width else width / 3
        return try {
            BarcodeEncoder().encodeBitmap(content, format, width, height)
        } catch (e: com.google.zxing.WriterException) {
            throw IllegalArgumentException(e)
        }
    }
}
