/*
 * Rounded horizontal progress bar drawn straight onto the canvas: a full-width track path with a
 * fill path on top, whose length is the progress percentage of the track width. Both paints carry
 * a drop shadow. Both rectangles are inset by the shadow radius so the blur fits inside the view
 * bounds. The progress comes from an XML attribute or from setProgress, which schedules a redraw.
 */
package pl.jalralin.moje.ui.standard.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import resources.ColorRes
import resources.DimenRes
import resources.StyleableRes

class HorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val height = context.resources.getDimensionPixelSize(DimenRes.progressHeight).toFloat()

    private val cornerRadius = context.resources.getDimensionPixelSize(DimenRes.progressCornerRadius).toFloat()
    /**
     * Eight values, an x and a y radius for each of the four corners, all equal.
     */
    private val cornerRadii = floatArrayOf(
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
    )

    private val shadowRadius = context.resources.getDimensionPixelSize(DimenRes.progressShadowRadius)
    private val shadowColor = ContextCompat.getColor(context, ColorRes.progressShadow)

    private val trackPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorRes.surface)
        val shadowOffset = 4f
        // The shadow falls straight down by a quarter of its radius, so a radius of 8 px gives a 2
        // px offset.
        setShadowLayer(shadowRadius.toFloat(), 0f, shadowRadius / shadowOffset, shadowColor)
    }
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorRes.progressFill)
        val shadowOffset = 4f
        setShadowLayer(shadowRadius.toFloat(), 0f, shadowRadius / shadowOffset, shadowColor)
    }

    private val trackPath = Path()
    private val progressPath = Path()
    private val trackRect = RectF(shadowRadius.toFloat(), shadowRadius.toFloat(), 0f, shadowRadius + height)
    private val progressRect = RectF(shadowRadius.toFloat(), shadowRadius.toFloat(), 0f, height + shadowRadius)

    private var progress = 0

    init {
        // Software rendering is used so the shadow layers show on the drawn paths.
        setLayerType(View.LAYER_TYPE_SOFTWARE, trackPaint)
        setLayerType(View.LAYER_TYPE_SOFTWARE, progressPaint)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.HorizontalProgressView,
            defStyleAttr,
            0
        )
        progress = typedArray.getInteger(StyleableRes.HorizontalProgressView_progress, 0)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Right edges depend on the view width, so both are recomputed on every draw.
        trackRect.right = width.toFloat() - shadowRadius
        trackPath.reset()
        trackPath.addRoundRect(trackRect, cornerRadii, Path.Direction.CW)
        canvas.drawPath(trackPath, trackPaint)

        // Progress is not clamped. With a shadow radius of 8 and a width of 200, the track spans 8
        // to 192, which is 184 px. Progress 50 then puts the fill's right edge at 8 + 92 = 100,
        // and progress 0 leaves it at 8, an empty fill.
        progressRect.right = shadowRadius + trackRect.width() * (progress / 100f)
        progressPath.reset()
        progressPath.addRoundRect(progressRect, cornerRadii, Path.Direction.CW)
        canvas.drawPath(progressPath, progressPaint)
    }

    fun setProgress(percentageProgress: Int) {
        progress = percentageProgress
        postInvalidate()
    }
}
