/*
 * An image view that can paint a small red dot over its normal image in the top-right corner;
 * callers toggle it with setDotVisible, which stores the flag and invalidates the view so onDraw
 * repaints with or without the dot.
 */
package pl.jalralin.moje.common.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.jalralin.moje.R

class DotImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyle) {

    private var showDot: Boolean = false
    private val dotRadius: Float = context.resources.getDimensionPixelSize(R.dimen.spacing_s).toFloat()
    private val dotPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.RED
    }

    private fun drawDot(canvas: Canvas) {
        // The centre sits one radius in from the right and top edges, so the dot touches both
        // edges without being clipped.
        canvas.drawCircle(canvas.width - dotRadius, dotRadius, dotRadius, dotPaint)
    }

    fun setDotVisible(visible: Boolean) {
        showDot = visible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showDot) {
            drawDot(canvas)
        }
    }
}
