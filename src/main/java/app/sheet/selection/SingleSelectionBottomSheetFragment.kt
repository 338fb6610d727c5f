package app.sheet.selection

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import bottomsheet.BottomSheetListItem
import bottomsheet.SheetOptionType
import scrollbar.verticalScrollbar
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.bottomsheet2.BottomSheetList
import ui.header.HeaderWithDivider
import window.WindowInfo

/**
 * A reusable bottom sheet that shows a list of options from which the user picks one.
 *
 * Create it with [newInstance] and pass the needed data as [SingleSelectionBottomSheetArguments].
 * The picked option's id and value are sent back as the result, together with the sheet id and
 * the custom data.
 */
class SingleSelectionBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * The first access caches its result, including null when no arguments are set.
     */
    private val sheetArguments: SingleSelectionBottomSheetArguments? by lazy {
        Companion.parseSheetArguments(this)
    }

    companion object {
        fun newInstance(
            requestKey: String,
            sheetArguments: SingleSelectionBottomSheetArguments
        ): SingleSelectionBottomSheetFragment {
            val fragment = SingleSelectionBottomSheetFragment()
            val args = Bundle()
            // These are kept in the fragment arguments so they survive fragment recreation.
            args.putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
            args.putParcelable("sheet_arguments_key", sheetArguments)
            fragment.arguments = args
            return fragment
        }

        private fun parseSheetArguments(fragment: SingleSelectionBottomSheetFragment): SingleSelectionBottomSheetArguments? {
            val args = fragment.arguments ?: return null
            // Only API 33 and later have the typed getParcelable. Older versions use the untyped
            // call, where the safe cast turns a mismatched value into null.
            return if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(
                    "sheet_arguments_key",
                    SingleSelectionBottomSheetArguments::class.java
                )
            } else {
                args.getParcelable("sheet_arguments_key") as? SingleSelectionBottomSheetArguments
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null sheetArguments also makes options null here, so both cases end in dismiss. super
        // is skipped for them.
        if (sheetArguments == null || sheetArguments?.options.isNullOrEmpty()) {
            // Nothing to show without arguments or options, so the sheet is closed.
            dismiss()
            return
        }
        super.onViewCreated(view, savedInstanceState)
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        SheetView(sheetArguments)
    }

    @Composable
    private fun SheetView(sheetArguments: SingleSelectionBottomSheetArguments?) {
        val scrollState = rememberScrollState()

        // Each option's value becomes the item id and its key becomes the displayed name. With no
        // arguments the list is empty.
        val options: List<BottomSheetListItem> = sheetArguments?.options?.map {
            BottomSheetListItem(id = it.value, name = it.key)
        }.orEmpty()

        Column(
            modifier = Modifier.verticalScroll(scrollState).verticalScrollbar(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // selectedItemName is matched against the displayed option names.
            BottomSheetList(
                items = options,
                onClick = { sendSelectionResult(it) },
                modifier = Modifier.testTag("SingleSelectionBottomSheetFragment_LIST"),
                optionType = SheetOptionType.TEXT,
                selectedOption = sheetArguments?.selectedItemName,
            )
        }
    }

    /**
     * Sends the picked option back as the result, together with the sheet id and the custom data.
     */
    private fun sendSelectionResult(selectedOption: BottomSheetListItem) {
        val result = Bundle()
        // Receivers read the result with these exact key strings. Renaming a key breaks them.
        result.putString("sheet_id_key", sheetArguments?.sheetId)
        result.putString("sheet_selected_option_id_key", selectedOption.id)
        // The "value" key carries the displayed name, which is the KeyValue key, not its value.
        result.putString("sheet_selected_option_value_key", selectedOption.name)
        result.putBundle("sheet_custom_data_key", sheetArguments?.customData)
        dismissWithResult(result)
    }

    @Composable
    override fun HeaderView() {
        // When the title is null, no header is drawn, even if a description is set.
        val headerTitle = sheetArguments?.headerTitle ?: return
        val modifier = Modifier.testTag("SingleSelectionBottomSheetFragment_HEADER")
        val headerDescription = sheetArguments?.headerDescription
        HeaderWithDivider(
            title = headerTitle,
            modifier = modifier,
            description = headerDescription
        )
    }

    // Nothing to load: the options come in the arguments.
    override fun loadContent() {}
}
