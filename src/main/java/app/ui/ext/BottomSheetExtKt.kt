/*
 * Opens a bottom sheet dialog fully. requireView throws if the view does not exist yet, and
 * skipCollapsed lets a hide go straight from expanded.
 */
package app.ui.ext

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun BottomSheetDialogFragment.expandBottomSheet(){
    val bottomSheet  = requireView().parent as View
    BottomSheetBehavior.from(bottomSheet).apply {
        isHideable = true
        isFitToContents = true
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}
