package graphiccode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Draws a code as a black-on-white bitmap as wide as the screen (a QR code square, a bar code a third as high). */
class GraphicCodeGenerator {
    fun generate(context: Context, text: String, format: BarcodeFormat): Bitmap {
        val width = context.resources.displayMetrics.widthPixels
        val matrix = MultiFormatWriter().encode(text, format, width, if (format == BarcodeFormat.QR_CODE) width else width / 3)
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
