/*
 * Draws a coloured bar behind one item of a bottom navigation menu and slides it between items.
 * setup must run first: it stores the navigation view, takes its menu view for item positions and
 * copies its elevation. A select call finds the item's index, and moveIndicatorTo turns that item
 * view's edges into a target rectangle. animateBounds then tweens the shared bounds toward it
 * through the four rect setters, each of which triggers a redraw. onDraw clips to bounds, so only
 * that slice of the menu-wide colour drawable shows.
 */
package pl.jalralin.moje.feature.home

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
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import pl.jalralin.moje.R

class BottomNavigationIndicatorView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

  companion object {

    private fun runDelayedMove(
        indicatorView: BottomNavigationIndicatorView,
        index: Int,
        animated: Boolean
    ) {
      indicatorView.moveIndicatorTo(index, animated)
    }
  }

  // Because this is lateinit, calling either select method before setup throws
  // UninitializedPropertyAccessException.
  private lateinit var bottomNavigationView: BottomNavigationView
  // Stays null when the navigation view has no children or its first child is another type, and
  // moveIndicatorTo then does nothing.
  private var menuView: BottomNavigationMenuView? = null
  private var animatorSet: AnimatorSet? = null

  private val indicatorDrawable =
      ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorTabIndicator))

  // The current indicator rectangle; the animated setters change this one instance in place.
  private var bounds = Rect()

  @SuppressLint("RestrictedApi")
  fun setup(navigationView: BottomNavigationView) {
    this.bottomNavigationView = navigationView

    if (navigationView.childCount > 0) {
      val view = navigationView.getChildAt(0)
      if (view is BottomNavigationMenuView) {
        this.menuView = view
      }
    }

    elevation = navigationView.elevation
  }

  // ObjectAnimator in animateBounds finds this setter by reflection from the property name
  // "rectLeft", so @Keep protects it and its three siblings from removal or renaming.
  @Keep
  fun setRectLeft(left: Int) {
    val rect = bounds
    rect.left = left

    applyBounds(rect)
  }

  @Keep
  fun setRectRight(right: Int) {
    val rect = bounds
    rect.right = right

    applyBounds(rect)
  }

  @Keep
  fun setRectTop(top: Int) {
    val rect = bounds
    rect.top = top

    applyBounds(rect)
  }

  @Keep
  fun setRectBottom(bottom: Int) {
    val rect = bounds
    rect.bottom = bottom

    applyBounds(rect)
  }

  fun selectMenuItemById(@IdRes menuItemId: Int) {
    for (i in 0 until bottomNavigationView.menu.size()) {
      val menuItem = bottomNavigationView.menu.getItem(i)
      // Each item with a matching id moves the indicator at once, animated; with no match the
      // indicator stays put.
      if (menuItem.itemId == menuItemId) moveIndicatorTo(i, true)
    }
  }

  fun selectMenuItem(menuItem: MenuItem) {
    for (i in 0 until bottomNavigationView.menu.size()) {
      if (bottomNavigationView.menu.getItem(i) == menuItem) {
        // Unlike selectMenuItemById, the move runs 250 ms later, through moveIndicatorDelayed.
        moveIndicatorDelayed(i, true)
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // The drawable covers the whole menu view, so this clip limits the painted area to the
    // indicator slice.
    canvas.clipRect(bounds)
    indicatorDrawable.draw(canvas)
  }

  // The tween starts from the current bounds, so a move begun mid-animation continues from
  // wherever the cancelled set left the indicator.
  private fun animateBounds(newRect: Rect) {
    // cancel previous animation if exists
    animatorSet?.cancel()

    // create left animator
    val leftAnimator =
        ObjectAnimator.ofInt(this, "rectLeft", bounds.left, newRect.left)

    // create right animator
    val rightAnimator =
        ObjectAnimator.ofInt(this, "rectRight", bounds.right, newRect.right)

    // create top animator
    val topAnimator =
        ObjectAnimator.ofInt(this, "rectTop", bounds.top, newRect.top)

    // create bottom animator
    val bottomAnimator =
        ObjectAnimator.ofInt(this, "rectBottom", bounds.bottom, newRect.bottom)

    // combine result animation
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(leftAnimator, rightAnimator, topAnimator, bottomAnimator)
    animatorSet.interpolator = FastOutSlowInInterpolator()
    animatorSet.duration = resources.getInteger(android.R.integer.config_shortAnimTime)
            .toLong()
    animatorSet.start()

    // keep instance
    this.animatorSet = animatorSet
  }

  private fun applyBounds(rect: Rect) {
    bounds = rect

    // request to redraw
    postInvalidate()
  }

  private fun moveIndicatorTo(index: Int, animated: Boolean) {
    val menuView = menuView
    // Indexes past the menu view's children are ignored.
    if (menuView != null && menuView.childCount >= 1 && index < menuView.childCount) {
      // get menu item view
      val menuItemView = menuView.getChildAt(index)

      // Item views are positioned inside the menu view, so its left offset is added; a menu at
      // left 16 with an item spanning 100..200 gives 116..216.
      val left = menuItemView.left + menuView.left
      val right = menuItemView.right + menuView.left

      // update indicator bounds
      indicatorDrawable.setBounds(
          menuView.left,
          menuView.top,
          menuView.right,
          menuView.bottom
      )

      // get latest bounds
      val newRect =
          Rect(left, 0, right, menuView.height)

      // The target spans the full menu height from top 0 and is either tweened to or applied and
      // redrawn at once.
      if (animated) {
        animateBounds(newRect)
      } else {
        applyBounds(newRect)
      }
    }
  }

  private fun moveIndicatorDelayed(index: Int, animated: Boolean) {
    postDelayed({ runDelayedMove(this, index, animated) }, 250)
  }
}
