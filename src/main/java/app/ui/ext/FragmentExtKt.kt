/*
 * Fragment versions of the screenshot and lifecycle helpers, plus short toasts.
 */
package app.ui.ext

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns null and does nothing when no activity is attached.
 */
fun Fragment.allowScreenshots(): Unit? = activity?.allowScreenshots()

fun Fragment.preventScreenshots(): Unit? = activity?.preventScreenshots()

/**
 * Reads viewLifecycleOwner, so call it only while the fragment has a view. The work ends when the
 * view is destroyed.
 */
fun Fragment.launchRepeatOnViewStarted(block: suspend CoroutineScope.() -> Unit) = viewLifecycleOwner.lifecycleScope.launch {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        block()
    }
}

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.showToastResource(@StringRes resId: Int) = requireContext().showToast(resId)

fun Fragment.showToast(message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
