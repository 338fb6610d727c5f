/*
 * newInstance puts the data parcelable into the arguments under one key, and onCreateView reads it
 * back. The view is a single padded TextView built in code rather than inflated, showing the texts
 * as HTML.
 */
package importantinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet with the important information texts that the travel flow hands in. */
class ImportantInformationDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing data and null entries are dropped, so an absent argument shows an empty sheet.
        @Suppress("DEPRECATION")
        val data = requireArguments().getParcelable<ImportantInformationData>(DATA_KEY)
        // Converts 24dp to pixels: at density 2.0 this gives 48 px on each side.
        val padding = (24 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            // Two line breaks separate the texts, and compact mode renders any HTML tags inside
            // each text.
            text = HtmlCompat.fromHtml(
                data?.texts.orEmpty().filterNotNull().joinToString("<br><br>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
    }

    companion object {
        private const val DATA_KEY = "important_information_data"

        fun newInstance(data: ImportantInformationData) =
            ImportantInformationDialogFragment().apply { arguments = bundleOf(DATA_KEY to data) }
    }
}
