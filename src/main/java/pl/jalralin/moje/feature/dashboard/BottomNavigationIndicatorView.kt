/*
 * Positions and draws a colored highlight behind the selected entry of a bottom navigation bar.
 * setup() must run first, because it stores the navigation view and its menu view. The update
 * methods then locate the chosen item's index, measure that item and either animate or snap the
 * highlight rectangle to it. The animation drives the four setRect* setters by property name, and
 * each one invalidates so that onDraw repaints the clipped slice.
 */
package pl.jalralin.moje.feature.dashboard

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import pl.jalralin.moje.R

/** Draws a colored indicator behind the selected item of a bottom navigation view and animates its bounds when the selection changes. */
class BottomNavigationIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var indicatorBounds = Rect()
    private val indicatorDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.elevation_200))
    private var animator: AnimatorSet? = null
    /**
     * lateinit: calling updateForItemId or updateForMenuItem before setup() throws.
     */
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Stays null when the navigation view's first child is not a BottomNavigationMenuView, and
     * updateIndicator then does nothing.
     */
    private var menuView: BottomNavigationMenuView? = null

    @SuppressLint("RestrictedApi")
    fun setup(navigationView: BottomNavigationView) {
        this.bottomNavigationView = navigationView
        if (navigationView.childCount > 0) {
            val child = navigationView.getChildAt(0)
            if (child is BottomNavigationMenuView) {
                menuView = child
            }
        }

        // Match the navigation view's elevation.
        elevation = navigationView.elevation
    }

    private fun animateToBounds(newBounds: Rect) {
        // Cancelling first lets a new selection take over from the current intermediate bounds
        // instead of two animations fighting over the same rectangle.
        animator?.cancel()
        val set = AnimatorSet()
        // Each property name resolves by reflection to the matching setRect* setter below, so it
        // starts from the current bounds and ends at newBounds.
        set.playTogether(
            ObjectAnimator.ofInt(this, RECT_LEFT, indicatorBounds.left, newBounds.left),
            ObjectAnimator.ofInt(this, RECT_RIGHT, indicatorBounds.right, newBounds.right),
            ObjectAnimator.ofInt(this, RECT_TOP, indicatorBounds.top, newBounds.top),
            ObjectAnimator.ofInt(this, RECT_BOTTOM, indicatorBounds.bottom, newBounds.bottom),
        )

        set.interpolator = FastOutSlowInInterpolator()
        set.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        set.start()
        animator = set
    }

    private fun applyBounds(boundsToApply: Rect) {
        indicatorBounds = boundsToApply
        // postInvalidate is used so the redraw request is valid from any thread.
        postInvalidate()
    }

    private fun updateIndicator(@IntRange(from = 0) itemIndex: Int, animate: Boolean) {
        val menuView = menuView ?: return

        // An out-of-range index or an empty menu leaves the indicator where it is.
        if (menuView.childCount < 1 || itemIndex >= menuView.childCount) {
            return
        }

        val child = menuView.getChildAt(itemIndex)
        // Item coordinates are relative to the menu view, so its left offset is added. For
        // example, with menuView.left 0 and an item spanning 120..240, newBounds is (120, 0, 240,
        // height).
        val left = child.left + menuView.left
        val right = child.right + menuView.left

        // The drawable covers the whole menu view, and onDraw's clip exposes only the indicator
        // slice.
        indicatorDrawable.setBounds(menuView.left, menuView.top, menuView.right, menuView.bottom)
        val newBounds = Rect(left, 0, right, menuView.height)

        if (animate) {
            animateToBounds(newBounds)
        } else {
            applyBounds(newBounds)
        }
    }

    private fun updateIndicatorDelayed(@IntRange(from = 0) itemIndex: Int, animate: Boolean) {
        val runnable = { updateIndicator(itemIndex, animate) }
        // The posted callback is never cancelled, so rapid selections each run in order after the
        // delay.
        postDelayed(runnable, runnableDelayBeforeItemSelectionAnimation)
    }

    fun updateForItemId(@IdRes itemId: Int) {
        val bnv = bottomNavigationView

        // Every menu item with a matching id triggers an immediate animated update, and the last
        // match wins.
        for (i in 0 until bnv.menu.size()) {
            if (bnv.menu.getItem(i).itemId == itemId) {
                updateIndicator(i, true)
            }
        }
    }

    fun updateForMenuItem(menuItem: MenuItem) {
        val bnv = bottomNavigationView

        for (i in 0 until bnv.menu.size()) {
            if (bnv.menu.getItem(i) == menuItem) {
                updateIndicatorDelayed(i, true)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clipping makes the full-width drawable paint only inside indicatorBounds.
        canvas.clipRect(indicatorBounds)
        indicatorDrawable.draw(canvas)
    }

    @Keep
    fun setRectLeft(left: Int) {
        indicatorBounds.left = left
        applyBounds(indicatorBounds)
    }

    @Keep
    fun setRectRight(right: Int) {
        indicatorBounds.right = right
        applyBounds(indicatorBounds)
    }

    @Keep
    fun setRectTop(top: Int) {
        indicatorBounds.top = top
        applyBounds(indicatorBounds)
    }

    @Keep
    fun setRectBottom(bottom: Int) {
        indicatorBounds.bottom = bottom
        applyBounds(indicatorBounds)
    }

    companion object {
        private const val RECT_LEFT = "rectLeft"
        private const val RECT_RIGHT = "rectRight"
        private const val RECT_TOP = "rectTop"
        private const val RECT_BOTTOM = "rectBottom"

        private const val runnableDelayBeforeItemSelectionAnimation = 250L
    }
}
