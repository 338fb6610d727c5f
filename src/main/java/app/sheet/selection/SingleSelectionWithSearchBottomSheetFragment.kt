/*
 * Shows a bottom sheet in which the user searches a list of id–name options and picks exactly one.
 * The options, texts and flags arrive as a parcelable in the fragment arguments, which newInstance
 * writes and the lazy sheetArguments reads back. On each recomposition SheetView filters the
 * options by the search text held in saveable state, then sorts and groups them. ListView draws
 * the search field, any section headers and the rows. A tap packs the chosen id and name into a
 * result bundle and closes the sheet.
 */
package app.sheet.selection

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.search.SearchView
import app.util3.transliterateLetters
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIcon
import bottomsheet.BottomSheetListItem
import domain.search.SearchMatcher
import org.koin.android.ext.android.inject
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.bottomsheet2.CarCompanyHeaderText
import ui.errorview.EmptyResultsView
import ui.header.HeaderWithDivider
import scrollbar.scrollbar
import window.WindowInfo

/**
 * Bottom sheet for a single selection of optional items from a list with a heading and short headerDescription.
 * A hint expression could be found on the search input control, during searching.
 * In case when no options was found by specified hints value, the proper text can be shown.
 *
 * Every option is alphabetically sorted and also is alphabetically grouped before showing in the list.
 */
public class SingleSelectionWithSearchBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Resolved through Koin on first use; it decides whether an option name matches the current
     * search text.
     */
    private val searchMatcher: SearchMatcher by inject()

    /**
     * Parsed once, on first access, from the arguments bundle; it is null when there are no
     * arguments or the stored value is not of this type.
     */
    private val sheetArguments: SingleSelectionWithSearchBottomSheetArguments? by lazy {
        val inputArguments = arguments ?: return@lazy null
        // From API 33 the typed getParcelable overload is used; older versions use the untyped
        // call, and the safe cast turns a wrong type into null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            inputArguments.getParcelable(
                "sheet_arguments_key",
                SingleSelectionWithSearchBottomSheetArguments::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            inputArguments.getParcelable<Parcelable>("sheet_arguments_key") as? SingleSelectionWithSearchBottomSheetArguments
        }
    }

    @Composable
    override fun HeaderView() {
        // Without a title the header draws nothing at all, even when a description is present.
        val title = sheetArguments?.headerTitle ?: return
        val subtitle = sheetArguments?.headerDescription
        HeaderWithDivider(
            title = title,
            modifier = Modifier.testTag("SingleSelectionWithSearchBottomSheetFragment_HEADER"),
            description = subtitle,
        )
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        SheetView(sheetArguments)
    }

    /**
     * Nothing is loaded here, since every option comes from the arguments.
     */
    override fun loadContent() {
        // Empty
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no options, the sheet closes at once and the base class's view
        // setup is skipped.
        if (sheetArguments == null || sheetArguments?.options.isNullOrEmpty()) {
            dismiss()
        } else {
            super.onViewCreated(view, savedInstanceState)
        }
    }

    /**
     * Full-screen mode stretches the column to the available height; otherwise it wraps its
     * content.
     */
    @Composable
    public fun SheetView(args: SingleSelectionWithSearchBottomSheetArguments?) {
        val listContainerModifier = if (args?.isFullScreenEnabled == true) {
            Modifier.fillMaxHeight()
        } else {
            Modifier.wrapContentHeight()
        }
        Column(
            modifier = listContainerModifier,
            horizontalAlignment = Alignment.Start,
        ) {
            // Saved across configuration changes, so the typed query survives rotation and the
            // list is rebuilt from it.
            val searchState = rememberSaveable { mutableStateOf("") }
            val searchText = searchState.value
            // Non-blank names always have a first letter, so the group keys are never null
            @Suppress("UNCHECKED_CAST")
            val groupedOptions = (
                args?.options
                    ?.filter { !it.key.isBlank() && !it.value.isBlank() }
                    ?.map { BottomSheetListItem(id = it.key, name = it.value) }
                    ?.filter { searchMatcher.matches(searchText, it.name.lowercase().transliterateLetters(), true) }
                    ?.sortedBy { it.name }
                    ?.groupBy { it.name.firstOrNull() } ?: emptyMap()
                ) as Map<Char, List<BottomSheetListItem>>
            // The preselected row is found by its name, not by its id.
            val preSelectedItemName = args?.selectedItemName
            val hintText = args?.hintText.orEmpty()
            val searchNoResultsText = args?.searchNoResultsText.orEmpty()
            ListView(
                modifier = Modifier.testTag("SingleSelectionWithSearchBottomSheetFragment_LIST"),
                items = groupedOptions,
                searchText = searchText,
                selectedItemName = preSelectedItemName,
                hint = hintText,
                searchNoResultsText = searchNoResultsText,
                onSearchText = { updatedValue -> searchState.value = updatedValue },
                onSelect = { selectedOption -> sendSelectionResult(selectedOption) },
            )
        }
    }

    /**
     * Lays out, in order, the search field, an empty-results message when there are no groups, and
     * then each section's optional letter header followed by its rows.
     */
    @Composable
    public fun ListView(
        modifier: Modifier = Modifier,
        items: Map<Char, List<BottomSheetListItem>>,
        searchText: String,
        selectedItemName: String?,
        hint: String,
        searchNoResultsText: String,
        onSearchText: (String) -> Unit,
        onSelect: (BottomSheetListItem) -> Unit,
    ) {
        // The same list state drives both the LazyColumn and its scrollbar, so the two stay in
        // step.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = modifier.fillMaxWidth().scrollbar(listState),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The search field is the first list item, so it scrolls away with the rows instead of
            // staying pinned.
            item {
                Spacer(modifier = Modifier.height(Dimens.spacingRatio))
                SearchView(
                    searchHint = hint,
                    searchText = searchText,
                    onSearchText = onSearchText,
                    modifier = Modifier
                        .padding(horizontal = Dimens.spacingRatio)
                        .testTag("SingleSelectionWithSearchBottomSheetFragment_SEARCH"),
                )
            }
            // The search field is still shown above this message, so the user can change a query
            // that matches nothing.
            if (items.isEmpty()) {
                item {
                    EmptyResultsView(
                        text = searchNoResultsText,
                        modifier = Modifier.padding(top = Dimens.spacingRatio),
                    )
                }
            }
            items.forEach { (sectionLetter, sectionItems) ->
                // Letter headers are shown only while no search text is entered
                if (searchText.isBlank()) {
                    item {
                        CarCompanyHeaderText(
                            header = sectionLetter.toString().uppercase(),
                            modifier = Modifier.padding(horizontal = Dimens.spacingRatio),
                        )
                    }
                }
                // With no key, rows are identified by position, so a filter change reuses slots by
                // index.
                items(
                    count = sectionItems.size,
                    key = null,
                    contentType = { null },
                    itemContent = { index ->
                        val item = sectionItems[index]
                        val isSelectedItem = item.name == selectedItemName
                        BottomSheetTextWithIcon(
                            text = item.name,
                            highlight = searchText,
                            onClick = { onSelect.invoke(item) },
                            isSelected = isSelectedItem,
                        )
                        HorizontalDivider(modifier = Modifier.height(Dimens.dividerHeight))
                    },
                )
            }
        }
    }

    /**
     * The sheet id and custom data are read from the arguments and may be put as null. The
     * option's id and name go under their own keys for the receiver to read back.
     */
    private fun sendSelectionResult(selectedOption: BottomSheetListItem) {
        val result = Bundle().apply {
            putString("sheet_id_key", sheetArguments?.sheetId)
            putString("sheet_selected_option_id_key", selectedOption.id)
            putString("sheet_selected_option_value_key", selectedOption.name)
            putBundle("sheet_custom_data_key", sheetArguments?.customData)
        }
        // The base class delivers the bundle and closes the sheet.
        dismissWithResult(result)
    }

    public companion object {

        /**
         * The arguments are attached before the fragment is added, so sheetArguments can read them
         * when the view is created.
         */
        public fun newInstance(
            requestKey: String,
            sheetArguments: SingleSelectionWithSearchBottomSheetArguments,
        ): SingleSelectionWithSearchBottomSheetFragment {
            val sheetFragment = SingleSelectionWithSearchBottomSheetFragment()
            sheetFragment.arguments = Bundle().apply {
                putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
                // The full-screen flag is stored as a plain boolean under its own key, alongside
                // the full parcelable.
                putBoolean("SHEET_FULL_SCREEN_ENABLED_KEY", sheetArguments.isFullScreenEnabled)
                putParcelable("sheet_arguments_key", sheetArguments)
            }
            return sheetFragment
        }
    }
}
