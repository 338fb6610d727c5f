/*
 * Builds a plain dialog from three string arguments. The info text fills the first text view. The
 * two optional links are joined one per line in the second view, which is hidden when both are
 * missing. The button only dismisses the dialog.
 */
package cardinfo

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import pl.jalralin.moje.databinding.DialogVoyagerPzuCardInfoBinding

/** The discount card's information: its text, and the general terms and product information links. */
class PzuCardInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogVoyagerPzuCardInfoBinding.inflate(layoutInflater)
        val args = requireArguments()
        binding.textViewFirst.text = args.getString("info")
        // listOfNotNull drops missing links, so one link gives a single line and none gives an
        // empty text, which hides the view on the next line.
        binding.textViewSecond.text = listOfNotNull(args.getString("owu_url"), args.getString("product_url")).joinToString("\n")
        binding.textViewSecond.visibility = if (binding.textViewSecond.text.isEmpty()) View.GONE else View.VISIBLE
        binding.button.setOnClickListener { dismiss() }
        return Dialog(requireContext()).apply { setContentView(binding.root) }
    }

    companion object {
        fun newInstance(info: String, owuUrl: String?, productUrl: String?) = PzuCardInfoDialog().apply {
            arguments = bundleOf("info" to info, "owu_url" to owuUrl, "product_url" to productUrl)
        }

        /**
         * create passes its title as the info text, so the title ends up in the first text view's
         * body.
         */
        fun create(title: String, owuUrl: String?, additionalOwuUrl: String?) = newInstance(title, owuUrl, additionalOwuUrl)
    }
}
