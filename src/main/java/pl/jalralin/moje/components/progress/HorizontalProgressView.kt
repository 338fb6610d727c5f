/*
 * Draws a horizontal pill-shaped progress bar: a white rounded track with a brand-colored rounded
 * fill on top, both casting a shadow. The track spans the view width minus an elevation-sized
 * inset on each side. The fill's width is the track width scaled by progress as a percentage.
 * Progress comes from a styled attribute at construction or from setProgress, which schedules a
 * redraw.
 */
package pl.jalralin.moje.components.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import resources.Styleables
import pl.jalralin.moje.R

class HorizontalProgressView : View {

    private val pillHeight: Float = resources.getDimensionPixelSize(R.dimen.pzu_horizontal_progress_pill_height).toFloat()
    private val spacing: Float = resources.getDimensionPixelSize(R.dimen.spacing_s).toFloat()

    /**
     * The eight values are the x and y radius of each of the four corners, all set to spacing.
     */
    private val cornerRadii = floatArrayOf(spacing, spacing, spacing, spacing, spacing, spacing, spacing, spacing)

    private val elevation: Int = resources.getDimensionPixelSize(R.dimen.default_elevation_big)
    private val shadowColor: Int = ContextCompat.getColor(context, R.color.shadow_layer_canvas_default)

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.white)
        setShadowLayer(elevation.toFloat(), 0F, elevation / 4f, shadowColor)
    }

    private val progressPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.pzuLogoColor)
        setShadowLayer(elevation.toFloat(), 0F, elevation / 4f, shadowColor)
    }

    private var backgroundPath = Path()
    private var progressPath = Path()
    /**
     * Left and top are inset by elevation to leave room for the shadow, and right is recomputed on
     * every draw from the current width.
     */
    private var backgroundRect = RectF(elevation.toFloat(), elevation.toFloat(), 0F, elevation + pillHeight)
    private var progressRect = RectF(elevation.toFloat(), elevation.toFloat(), 0F, pillHeight + elevation)

    private var progress: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Drawing through a software layer lets the paints' shadow layers render on paths.
        setLayerType(View.LAYER_TYPE_SOFTWARE, backgroundPaint)
        setLayerType(View.LAYER_TYPE_SOFTWARE, progressPaint)

        context.theme
                .obtainStyledAttributes(attrs, Styleables.HorizontalProgressView, defStyleAttr, 0)
                .also {
                    progress = it.getInteger(0, 0)
                }
                .recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        backgroundRect.right = width.toFloat() - elevation
        // The path is reset before adding, otherwise each draw would append another rectangle to
        // the same path.
        backgroundPath.reset()
        backgroundPath
                .addRoundRect(backgroundRect, cornerRadii, Path.Direction.CW)
        canvas.drawPath(backgroundPath, backgroundPaint)

        // For example, with width 300 and elevation 8 the track's right edge is 292 and its width
        // is 284, so progress 50 gives a fill right edge of 8 + 142 = 150.
        progressRect.right = elevation + backgroundRect.width() * (progress / 100f)
        progressPath.reset()
        progressPath.addRoundRect(progressRect, cornerRadii, Path.Direction.CW)
        canvas.drawPath(progressPath, progressPaint)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate()
    }
}
