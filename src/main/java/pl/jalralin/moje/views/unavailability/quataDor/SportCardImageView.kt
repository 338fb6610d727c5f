/*
 * Draws a card drawable stretched over the whole view and, when a position is set, that number as
 * text on top of it. onSizeChanged fits the drawable to the new size and scales the text to the
 * height, while setPosition stores the text and invalidates so onDraw repaints.
 */
package pl.jalralin.moje.views.unavailability.quataDor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import pl.jalralin.moje.R

class SportCardImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val cardDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sport_card) as Drawable

    private val textPaint = Paint().apply {
        color = context.getColor(R.color.colorPrimary)
        style = Paint.Style.FILL
        typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_regular)
        // Only a starting size; onSizeChanged replaces it with h / 2.5 as soon as the view gets a
        // size.
        textSize = context.resources.getDimension(R.dimen.spacing_4x)
        isAntiAlias = true
    }
    private val textBounds = Rect()

    private var positionText: String? = null

    override fun onDraw(canvas: Canvas) {
        cardDrawable.draw(canvas)
        positionText?.let { text ->
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            val x = (height / 4f) - (textBounds.width() / 2)
            // The baseline sits half the text height below the middle, so a 100 px tall view with
            // 40 px tall glyphs draws at y = 70.
            val y = (height / 2f) + (textBounds.height() / 2)
            canvas.drawText(text, x, y, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cardDrawable.setBounds(0, 0, w, h)
        textPaint.textSize = h / 2.5f
    }

    fun setPosition(position: Int?) {
        positionText = position?.toString()
        invalidate()
    }
}
