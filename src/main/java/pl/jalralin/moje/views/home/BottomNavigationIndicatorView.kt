/*
 * Draws a coloured bar behind the selected item of a BottomNavigationView and slides it from item
 * to item. setup must run first: it stores the navigation view and takes that view's first child
 * as the menu view. moveToItemId and moveToMenuItem find the item's index and pass it to
 * indicateItem. indicateItem works out the item's horizontal span and either sets it at once or
 * animates toward it through the rect setters. Each change to bounds posts a redraw, and onDraw
 * clips the full-width drawable to bounds.
 */
package pl.jalralin.moje.views.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

import pl.jalralin.moje.R

class BottomNavigationIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Once an item is indicated, this drawable spans the whole menu view; onDraw clips it, so the
     * visible bar is only the part inside bounds.
     */
    private val indicatorDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary))
    private lateinit var bottomNavigationView: BottomNavigationView
    private var menuView: BottomNavigationMenuView? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Holds the current clip rectangle and is the start point of every animation; it stays empty
     * until an item is indicated, so nothing is drawn before that.
     */
    private var bounds: Rect = Rect()

    // The "rect*" properties are driven through the @Keep setters below.
    private fun animateToBounds(rect: Rect) {
        // Cancelling stops an earlier slide from still writing into bounds while this one runs;
        // the new animators start from wherever bounds stood at that moment.
        animatorSet?.cancel()
        animatorSet = AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofInt(this@BottomNavigationIndicatorView, "rectLeft", bounds.left, rect.left),
                    ObjectAnimator.ofInt(this@BottomNavigationIndicatorView, "rectRight", bounds.right, rect.right),
                    ObjectAnimator.ofInt(this@BottomNavigationIndicatorView, "rectTop", bounds.top, rect.top),
                    ObjectAnimator.ofInt(this@BottomNavigationIndicatorView, "rectBottom", bounds.bottom, rect.bottom)
            )
            interpolator = FastOutSlowInInterpolator()
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            start()
        }
    }

    private fun setIndicatorBounds(rect: Rect) {
        // Posts a redraw after storing the rect. The rect setters pass bounds itself, so there the
        // assignment changes nothing and only the redraw matters; the non-animated path replaces
        // bounds with the new Rect.
        bounds = rect.also {
            postInvalidate()
        }
    }

    private fun indicateItem(position: Int, animate: Boolean) {
        menuView?.apply {
            // An empty menu or an out-of-range position is ignored, and a null menuView (setup not
            // run, or first child not a menu view) skips the whole block.
            if (childCount < 1 || position >= childCount) return
            val child = getChildAt(position)
            // Child coordinates are relative to the menu view, so the menu view's left is added.
            // For example, with the menu at left 0 and a child spanning 120..240, the rect is
            // 120..240 with top 0 and bottom equal to the menu view's height.
            val left = child.left + this.left
            val right = child.right + this.left
            indicatorDrawable.setBounds(this.left, top, this.right, bottom)
            val rect: Rect = Rect(left, 0, right, height)
            if (animate) {
                animateToBounds(rect)
            } else {
                setIndicatorBounds(rect)
            }
        }
    }

    private fun indicateItemDelayed(position: Int, animate: Boolean) {
        // Runs indicateItem 250 ms later on this view's message queue, using the index found now.
        postDelayed({ indicateItem(position, animate) }, 250)
    }

    fun moveToItemId(itemId: Int) {
        // Needs setup first, because reading the lateinit bottomNavigationView before then throws;
        // if several indices match, each is indicated and the last one wins.
        for (i in 0 until bottomNavigationView.menu.size()) {
            if (bottomNavigationView.menu.getItem(i).itemId == itemId) {
                indicateItem(i, true)
            }
        }
    }

    fun moveToMenuItem(menuItem: MenuItem) {
        for (i in 0 until bottomNavigationView.menu.size()) {
            // Matches by MenuItem equality and indicates after the delay rather than at once.
            if (bottomNavigationView.menu.getItem(i) == menuItem) {
                indicateItemDelayed(i, true)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The clip must come before the draw, because the drawable covers the whole menu view and
        // the clip is what shapes the bar.
        canvas.clipRect(bounds)
        indicatorDrawable.draw(canvas)
    }

    /**
     * ObjectAnimator calls these setters by reflection through the property names rectLeft,
     * rectRight, rectTop and rectBottom; each one moves one edge of bounds and posts a redraw.
     */
    @Keep
    fun setRectBottom(rectBottom: Int) {
        bounds.bottom = rectBottom
        setIndicatorBounds(bounds)
    }

    @Keep
    fun setRectLeft(rectLeft: Int) {
        bounds.left = rectLeft
        setIndicatorBounds(bounds)
    }

    @Keep
    fun setRectRight(rectRight: Int) {
        bounds.right = rectRight
        setIndicatorBounds(bounds)
    }

    @Keep
    fun setRectTop(rectTop: Int) {
        bounds.top = rectTop
        setIndicatorBounds(bounds)
    }

    fun setup(navigationView: BottomNavigationView) {
        bottomNavigationView = navigationView
        if (navigationView.childCount > 0) {
            val firstChild = navigationView.getChildAt(0)
            if (firstChild is BottomNavigationMenuView) {
                menuView = firstChild
            }
        }
        // Copies the navigation view's elevation so this view sits at the same z height.
        elevation = navigationView.elevation
    }
}
