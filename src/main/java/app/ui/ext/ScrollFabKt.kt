/*
 * Shows a floating action button only after a nested scroll view passes a pixel threshold, by
 * forwarding each scroll change to updateFabVisibility.
 */
package app.ui.ext

import androidx.core.widget.NestedScrollView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.view.View
import resources.DimenResources

/**
 * Function attaches scroll listener to NestedScrollView to show
 * or hide FAB depending on the scroll position.
 * You should call it just once.
 */
fun NestedScrollView.attachScrollListener(fab: FloatingActionButton) {
    setOnScrollChangeListener(View
        .OnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int,
                                  oldScrollY: Int ->
        updateFabVisibility(
            button = fab,
            view = v,
            scrollX = scrollX,
            scrollY = scrollY,
            oldScrollX = oldScrollX,
            oldScrollY = oldScrollY
        )
    }
    )
}

private fun updateFabVisibility(
    button: FloatingActionButton,
    view: View,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    // Resolved to whole pixels on every scroll event.
    val threshold =
        view.context.resources.getDimensionPixelSize(DimenResources.FAB_SCROLL_THRESHOLD)

    // With a 100 px threshold, scrollY 40 hides the button and 150 shows it; the isShown checks
    // skip calls when the state already matches.
    if ((scrollY <= threshold) && button.isShown()) {
        button.hide()
    } else if ((scrollY > threshold) && !button.isShown()) {
        button.show()
    }
}
