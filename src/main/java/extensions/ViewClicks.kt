package extensions

import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible

/** Repeats of a click within this time of the last one handled are dropped. */
private const val SINGLE_CLICK_INTERVAL_MS = 1000L

/** A click listener that lets one click through per interval, so a double tap acts once. */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SINGLE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            action(it)
        }
    }
}

fun View.setSafeOnClickListener(action: (View) -> Unit) = setOnSingleClickListener(action)

fun View.clickWithDebounce(action: (View) -> Unit) = setOnSingleClickListener(action)

fun View.setOnClickAction(action: (View) -> Unit) = setOnClickListener(action)

fun View.clicked(action: (View) -> Unit) = setOnClickListener(action)

fun View.clickLister(action: (View) -> Unit) = setOnClickListener(action)

fun View.click(action: (View) -> Unit) = setOnClickListener(action)

fun View.visibleIf(visible: Boolean) {
    isVisible = visible
}

var View.visible: Boolean
    get() = isVisible
    set(value) {
        isVisible = value
    }

fun View.setClickListener(action: (View) -> Unit) = setOnClickListener(action)
