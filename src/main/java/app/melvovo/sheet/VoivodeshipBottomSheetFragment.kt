/*
 * Shows a bottom sheet that lists voivodeships loaded by VoivodeshipSheetViewModel for a zip code
 * and returns the tapped entry as a fragment result. newInstance packs a request key and a
 * VoivodeshipBottomSheetArguments into the argument bundle, and sheetArguments unpacks them
 * lazily. loadContent passes the zip code to the view model, and SheetContentView collects its
 * state to draw either a loader or the list. A tap runs saveSelectedOption, which dismisses the
 * sheet with a result bundle.
 */
package app.melvovo.sheet

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import resources.StringResources
import app.util5.KeyValue
import bottomsheet.BottomSheetListItem
import bottomsheet.SheetOptionType
import org.koin.androidx.viewmodel.ext.android.viewModel
import scrollbar.verticalScrollbar
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.bottomsheet2.BottomSheetList
import ui.header.HeaderWithDivider
import window.WindowInfo

class VoivodeshipBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private val viewModel: VoivodeshipSheetViewModel by viewModel()

    /**
     * Null when the fragment has no arguments or no parcelable of this type sits under the key,
     * which leaves both the zip code and the selected option null.
     */
    private val sheetArguments: VoivodeshipBottomSheetArguments? by lazy {
        val args = arguments ?: return@lazy null

        // The typed getParcelable overload exists only from API 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("sheet_arguments_key", VoivodeshipBottomSheetArguments::class.java)
        } else {
            // The safe cast turns a parcelable of any other type into null instead of throwing.
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("sheet_arguments_key") as? VoivodeshipBottomSheetArguments
        }
    }

    @Composable
    override fun HeaderView() {
        HeaderWithDivider(
            getString(StringResources.voivodeship_sheet_header),
            modifier = Modifier.testTag("VoivodeshipBottomSheetFragment_HEADER")
        )
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        Column {
            val itemsState by viewModel.items.collectAsStateWithLifecycle()
            // Binding the state to a local val lets the Success branch smart-cast it and read
            // response.
            when (val state = itemsState) {
                is VoivodeshipSheetViewModel.SheetState.Loading -> showLoaderView(
                    Modifier.weight(
                        1f
                    )
                )

                is VoivodeshipSheetViewModel.SheetState.Success -> SuccessView(state.response.map {
                    // Each voivodeship string is both key and value, so "Mazowieckie" becomes an
                    // item whose id and name are both "Mazowieckie".
                    KeyValue(it, it)
                })
            }
        }
    }


    @Composable
    private fun SuccessView(list: List<KeyValue>) {
        val scrollState = rememberScrollState()
        // One scroll state feeds both modifiers, so the scrollbar follows the list's position.
        Column(
            modifier = Modifier.verticalScroll(scrollState).verticalScrollbar(scrollState)
        ) {
            val listItems = list.map {
                BottomSheetListItem(
                    id = it.value,
                    name = it.key
                )
            }
            // Because id and name hold the same string, the selected name from the caller equals
            // the matching item's id as well as its name.
            BottomSheetList(
                items = listItems,
                modifier = Modifier.testTag("VoivodeshipBottomSheetFragment_LIST"),
                onClick = ::saveSelectedOption,
                optionType = SheetOptionType.TEXT,
                selectedOption = sheetArguments?.selectedItemName
            )
        }
    }

    private fun saveSelectedOption(selectedOption: BottomSheetListItem) {
        val bundle = Bundle()
        // This key must match the one VoivodeshipSheetLauncher reads, and the stored id is the
        // voivodeship name itself.
        bundle.putString("sheet_selected_option_value_key", selectedOption.id)
        dismissWithResult(bundle)
    }

    override fun loadContent() {
        // The zip code is null only when sheetArguments itself is null.
        viewModel.loadVoivodeships(requireContext(), sheetArguments?.zipCode)
    }

    companion object Factory {
        fun newInstance(
            requestKey: String,
            sheetArguments: VoivodeshipBottomSheetArguments
        ): VoivodeshipBottomSheetFragment {
            val fragment = VoivodeshipBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                // The request key is stored on its own, apart from the parcelable, under the key
                // this fragment's base class uses.
                putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
                putParcelable("sheet_arguments_key", sheetArguments)
            }
            return fragment
        }
    }
}
