/*
 * Built through newInstance, which stores the content, title and image in the fragment's arguments
 * so they survive recreation. onCreateDialog reads them back when it builds the dialog. An image
 * of 0 means no icon, and OK closes the dialog without a listener.
 */
package app.dialog.blue

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import pl.jalralin.moje.R

/** An information dialog: a title, its text and, where given, an image, closed with OK. */
class BlueInfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws for an instance created without newInstance.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setMessage(args.getString(CONTENT))
            .apply { args.getInt(IMAGE).takeIf { it != 0 }?.let(::setIcon) }
            .setPositiveButton(R.string.dialog_ok, null)
            .create()
    }

    companion object {
        private const val CONTENT = "content"
        private const val TITLE = "title"
        private const val IMAGE = "image"

        /**
         * The default image of 0 is the value that onCreateDialog skips when it sets the icon.
         */
        fun newInstance(content: String, title: String, image: Int = 0) =
            BlueInfoDialogFragment().apply { arguments = bundleOf(CONTENT to content, TITLE to title, IMAGE to image) }
    }
}
