/*
 * Shows a scrollable grid of the years passed in as YearSelectionBottomSheetArguments and returns
 * the year that is tapped. newInstance puts a request key and the arguments into the fragment's
 * Bundle. parseSheetArguments reads the arguments back once, lazily, and every other method
 * reaches them through getSheetArguments. The header appears only when a title exists, and the
 * sheet dismisses itself when there are no options. A tap packs the sheet id, the chosen year and
 * the custom data into a result Bundle for dismissWithResult.
 */
package app.yearselection

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.yearpicker.YearPickerGrid
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import scrollbar.verticalScrollbar
import window.WindowInfo

class YearSelectionBottomSheetFragment : BaseBottomSheetDialogFragment() {
    /**
     * Parsing is lazy so it happens on first use, after arguments are set, and its result is
     * cached, including a null result.
     */
    private val argumentsLazy = lazy { parseSheetArguments() }

    @Composable
    override fun HeaderView() {
        // A null title hides the whole header, even when a description is present.
        if (getSheetArguments()?.headerTitle == null) return

        HeaderWithDivider(
            title = getSheetArguments()?.headerTitle.orEmpty(),
            modifier = Modifier.testTag("YearSelectionBottomSheetFragment_HEADER"),
            description = getSheetArguments()?.headerDescription
        )
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        renderSheetView(sheetArguments = getSheetArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Null arguments or an empty options list dismiss the sheet before the base onViewCreated
        // runs.
        if (getSheetArguments()?.options.isNullOrEmpty()) {
            dismiss()
        } else super.onViewCreated(view, savedInstanceState)
    }

    override fun loadContent() {}

    private fun selectOption(selectedOption: Int) {
        val result = Bundle()
        // The sheet id and custom data are echoed back so the receiver can match the result to its
        // request, and these keys must match the ones the receiver reads.
        result.putString("sheet_id_key", getSheetArguments()?.sheetId)
        result.putInt("sheet_selected_option_key", selectedOption)
        result.putBundle("sheet_custom_data_key", getSheetArguments()?.customData)
        dismissWithResult(result)
    }

    private fun getSheetArguments(): YearSelectionBottomSheetArguments? {
        return argumentsLazy.value
    }

    private fun parseSheetArguments(): YearSelectionBottomSheetArguments? =
        arguments?.run {
            // On API 33 and above, the typed getParcelable is used; older versions use the
            // deprecated form with a safe cast, so a wrong type yields null.
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelable("sheet_arguments_key", YearSelectionBottomSheetArguments::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("sheet_arguments_key") as? YearSelectionBottomSheetArguments
            }
        }

    @Composable
    private fun renderSheetView(sheetArguments: YearSelectionBottomSheetArguments?) {
        val scrollState = rememberScrollState()

        Column(Modifier.verticalScroll(scrollState).verticalScrollbar(scrollState)) {
            val years = sheetArguments?.options ?: emptyList()
            val selectedYear = sheetArguments?.selectedYear
            // The scroll target is the selected year, falling back to the first option; for
            // example, with options [1990, 1991] and no selection, the grid scrolls to 1990.
            YearPickerGrid(
                years = years,
                onYearSelected = { selectOption(it) },
                modifier = Modifier.testTag("YearSelectionBottomSheetFragment_YEAR_GRID"),
                selectedYear = selectedYear,
                scrollToYear = sheetArguments?.selectedYear ?: sheetArguments?.options?.firstOrNull()
            )
        }
    }

    companion object {
        fun newInstance(
            requestKey: String,
            sheetArguments: YearSelectionBottomSheetArguments
        ): YearSelectionBottomSheetFragment {
            return YearSelectionBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // The request key and the sheet arguments go into separate entries;
                    // parseSheetArguments reads only the arguments.
                    putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
                    putParcelable("sheet_arguments_key", sheetArguments)
                }
            }
        }
    }
}
