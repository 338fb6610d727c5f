/*
 * An AlertDialog with a fixed theme whose content view is inflated through data binding at
 * construction. This lets createDialog fill the binding's views before show. When shown, onStart
 * sizes the window to the screen width minus a side margin on each side, centres it and makes the
 * window background transparent.
 */
package ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import pl.jalralin.moje.ui.standard.databinding.DialogPzuStandardBinding
import res.DimenResources
import res.LayoutIds
import res.StyleResources

class StandardDialog(context: Context) : AlertDialog(context, StyleResources.DIALOG_THEME) {

    /**
     * Declared before init, so it is already inflated when init runs; Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    val binding: DialogPzuStandardBinding = DataBindingUtil.inflate<DialogPzuStandardBinding>(
        LayoutInflater.from(context),
        LayoutIds.DIALOG_PZU_STANDARD,
        null,
        false
    )

    init {
        setView(binding.root)
    }

    fun resetPrimaryButton() {
        binding.primaryButton.showLoading()
    }

    override fun onStart() {
        super.onStart()

        window?.let { window ->
            val displayMetrics = Point()
            window.windowManager.defaultDisplay.getSize(displayMetrics)
            // Example: a 1080 px screen with a 32 px margin gives a 1016 px wide window. Null
            // resources give margin 0 and full width.
            val horizontalMargin = context.resources?.getDimensionPixelSize(DimenResources.DIALOG_SIDE_MARGIN) ?: 0

            window.setLayout(
                displayMetrics.x - (horizontalMargin * 2),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }


    class StandardDialogBuilder(context: Context) : AlertDialog.Builder(context, StyleResources.DIALOG_THEME) {

        override fun create(): StandardDialog {
            // Builds the dialog directly from the builder's context, so any title, message or
            // buttons set on the builder itself are not applied.
            return StandardDialog(context)
        }

    }

}
