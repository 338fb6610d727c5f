/*
 * An image view that can paint a filled, anti-aliased dot in its top-end corner on top of the
 * image. The dot is hidden until setDotVisible turns it on, and every change triggers a redraw.
 */
package pl.jalralin.moje.ui.standard.toolbar.dot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import resources.ButtonColors
import resources.DimenResources

class DotImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Read as a whole pixel size and then widened to Float, since drawCircle takes floats.
     */
    private val dotRadius: Float = context.resources.getDimensionPixelSize(DimenResources.dotRadius).toFloat()

    private val dotPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ButtonColors.dotColor)
    }

    /**
     * Starts hidden, so a new view draws only its image.
     */
    private var dotVisible = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The dot is drawn after super, so it sits above the image.
        if (dotVisible) drawDot(canvas)
    }

    private fun drawDot(canvas: Canvas)
    {
        // Worked example: with width 48, radius 4 and no padding, the centre is (44, 4).
        canvas.drawCircle(
                canvas.width - dotRadius - paddingEnd,
                dotRadius + paddingTop,
                dotRadius,
                dotPaint)
    }

    fun setDotVisible(show: Boolean) {
        dotVisible = show
        // Without invalidate, the new visibility would not show until some other redraw happened.
        invalidate()
    }
}
