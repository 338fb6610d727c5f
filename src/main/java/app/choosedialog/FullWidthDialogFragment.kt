/*
 * Base dialog fragment that, in onStart, sizes its window to the display width less a margin on
 * each side (or to its content), centres it on a transparent background and removes the title bar.
 * Flags set before start choose the width and whether the system bars are hidden on both the
 * dialog and host windows.
 */
package app.choosedialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import resources.DimenResources
import app.util3.WindowFullScreenUtil

open class FullWidthDialogFragment(@LayoutRes contentLayoutId: Int = 0) : DialogFragment(contentLayoutId) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super
        .onCreateDialog(savedInstanceState)
        .apply { window?.requestFeature(Window.FEATURE_NO_TITLE) }

    private var systemBarsHidden = false

    /** A dialog set so hides the system bars while it shows. */
    fun setSystemBarsHidden(hidden: Boolean) {
        systemBarsHidden = hidden
    }

    private var fullWidth = true

    /** A dialog set so keeps its layout's own width instead of the screen's less the side margins. */
    fun setFullWidth(fullWidth: Boolean) {
        this.fullWidth = fullWidth
    }

    fun setCloseable(closeable: Boolean) {
        isCancelable = closeable
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        // This has an effect only once the dialog exists; before onCreateDialog the call is lost.
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    fun closeDialog() = dismiss()

    fun hideSystemBars() {
        dialog?.window?.let { WindowFullScreenUtil.hideSystemBars(it) }
        activity?.window?.let { WindowFullScreenUtil.hideSystemBars(it) }
    }

    fun showSystemBars() {
        dialog?.window?.let { WindowFullScreenUtil.showSystemBars(it) }
        activity?.window?.let { WindowFullScreenUtil.showSystemBars(it) }
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window ?: return

        // Get screen size
        val displaySize = Point().also { size ->
            val display = dialogWindow.windowManager.defaultDisplay
            display.getSize(size)
        }

        val defaultMargin = context?.resources?.getDimensionPixelSize(DimenResources.DIALOG_HORIZONTAL_MARGIN) ?: 0
        // For example, a 1080 px display with a 24 px margin gives 1080 - 48 = 1032 px. Without a
        // context the margin is 0, so the width is the full display width.
        val width = if (fullWidth) displaySize.x - (defaultMargin * 2) else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Set layout
        dialogWindow.setLayout(width, height)
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The bars are hidden again on every start, including after the dialog returns to the
        // foreground.
        if (systemBarsHidden) hideSystemBars()
    }
}
