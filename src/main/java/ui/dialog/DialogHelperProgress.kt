package ui.dialog

import android.content.Context

/**
 * Called where a screen ends a wait that it shows itself (the paywall's pay button); the helper
 * shows no progress dialog of its own, so there is none to dismiss.
 */
@Suppress("UNUSED_PARAMETER")
fun DialogHelper.hideProgress(context: Context?) = Unit
