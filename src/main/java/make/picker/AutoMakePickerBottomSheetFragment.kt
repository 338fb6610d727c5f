/*
 * Shows a bottom sheet where the user picks a vehicle make from a searchable list. When content
 * loads, it asks VehiclePickerViewModel for MAKE values and passes along the shared state from the
 * activity-scoped AutoStateViewModel. The composable body then renders a list, an error view or a
 * loader, depending on the view model's state. The list has a search field, a popular section and
 * alphabetic letter groups filtered through SearchMatcher. A tap stores the make in the shared
 * state and dismisses with an empty Bundle, so the chosen make lives in that shared state rather
 * than in the result.
 */
package make.picker

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auto.R
import app.auto.owners.AutoStateViewModel
import vehicleattribute.VehicleAttribute as VehiclePickerType
import app.design.R as DesignR
import app.ui.bottomsheet.BottomSheetTextWithIcon
import app.util3.transliterateLetters
import app.search.SearchView
import domain.search.SearchMatcher
import app.theme.Dimens
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.bottomsheet2.CarCompanyHeaderText
import androidx.compose.foundation.layout.Spacer
import ui.header.HeaderWithDivider
import scrollbar.drawVerticalScrollbar
import window.WindowInfo
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import norvonor.VehiclePickerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutoMakePickerBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private val viewModel by viewModel<VehiclePickerViewModel>()
    /**
     * Scoped to the activity, so the make written here stays in state that outlives this sheet and
     * is shared beyond it.
     */
    private val activityViewModel by activityViewModel<AutoStateViewModel>()
    private val stringMatcher by inject<SearchMatcher>()

    /**
     * isPopular travels with each entry so that a pick from the alphabetic list can still pass the
     * make's popularity flag to setMake.
     */
    data class MakeSheetItem(val name: String, val isPopular: Boolean)

    override fun loadContent() {
        // The current shared state is sent along with the MAKE request.
        viewModel.loadVehiclePicker(VehiclePickerType.MAKE, activityViewModel.getOrCreateState())
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        Column {
            // Each branch gets weight(1f), so whichever view is shown fills the column's remaining
            // height below the header.
            when (val state = viewModel.state.collectAsStateWithLifecycle().value) {
                is VehiclePickerViewModel.UiState.SuccessState -> {
                    SuccessView(
                        Modifier.weight(1f), state.response
                    )
                }
                is VehiclePickerViewModel.UiState.ErrorState -> {
                    showErrorView(
                        modifier = Modifier.weight(1f)
                    )
                }
                is VehiclePickerViewModel.UiState.LoadingState -> {
                    showLoaderView(Modifier.weight(1f))
                }
            }
        }
    }

    @Composable
    override fun HeaderView() {
        HeaderWithDivider(
            title = stringResource(id = R.string.auto_make_picker_title),
            modifier = Modifier.testTag("AutoMakePickerBottomSheetFragment_HEADER_VIEW"),
            endIconRes = DesignR.drawable.ic_close,
            onEndClick = { dismiss() }
        )
    }

    @Composable
    private fun SuccessView(modifier: Modifier, response: VehiclePickerResponse?) {
        // Both the query and the selection are rememberSaveable, so they survive recreation such
        // as rotation.
        val searchText = rememberSaveable {
            mutableStateOf("")
        }
        var selectedMake by rememberSaveable {
            // The selection starts from the make already in the shared state, so reopening the
            // sheet marks the earlier choice.
            mutableStateOf(activityViewModel.getOrCreateState().vehiclePickerData.make?.make)
        }
        val listState = rememberLazyListState()
        // Entries with a null value are dropped, a null popular flag counts as false, and a null
        // response yields an empty list.
        val makes = response?.values
            ?.mapNotNull { v -> v.value?.let { MakeSheetItem(it, v.popular ?: false) } }
            ?: emptyList()
        // Each name is lowercased and transliterated before the matcher compares it with the
        // query.
        val filteredList = makes
            .filter {
                stringMatcher.matches(
                    searchText.value,
                    it.name.lowercase().transliterateLetters(),
                    firstCharOnly = true
                )
            }
            .sortedBy { it.name }
            .groupBy { it.name.first() }
        // Built from the raw response, unsorted and unfiltered, so popular makes appear in server
        // order.
        val popular = response?.values?.filter { it.popular == true }?.mapNotNull { it.value }?.toList().orEmpty()
        LazyColumn(
            modifier = modifier.fillMaxWidth().drawVerticalScrollbar(listState),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                SearchContent(searchText) { searchText.value = it }
            }
            // Shown only while the query is empty. A popular make therefore appears twice: here
            // and again in its letter group.
            if (searchText.value.isEmpty() && popular.isNotEmpty()) {
                item {
                    PopularHeader()
                }
                items(popular) { string ->
                    val isSelected = string == selectedMake
                    // Every entry in this section is popular, so setMake is always called with
                    // true here.
                    BottomSheetTextWithIcon(
                        text = string,
                        modifier = Modifier.testTag("AutoMakePickerBottomSheetFragment_POPULAR_MAKE_ITEM"),
                        isSelected = isSelected,
                        onClick = {
                            selectedMake = it
                            activityViewModel.getOrCreateState().vehiclePickerData.setMake(it, true)
                            dismissWithResult(Bundle())
                        }
                    )
                    Spacer(Modifier.height(Dimens.dividerSpacing))
                }
            }
            // Also shown when the response had no usable values, not only when the search matches
            // nothing.
            if (filteredList.isEmpty()) {
                item {
                    EmptyHeader()
                }
            }
            filteredList.forEach { (letter, values) ->
                if (searchText.value.isBlank()) {
                    item {
                        LetterHeaderContent(letter)
                    }
                }
                // The query is passed as highlight so the matched text can be marked in each row.
                items(values) { string ->
                    val isSelected = string.name == selectedMake
                    BottomSheetTextWithIcon(
                        text = string.name,
                        highlight = searchText.value,
                        modifier = Modifier.testTag("AutoMakePickerBottomSheetFragment_MAKE_ITEM"),
                        isSelected = isSelected,
                        onClick = {
                            selectedMake = it
                            activityViewModel.getOrCreateState().vehiclePickerData.setMake(it, string.isPopular)
                            dismissWithResult(Bundle())
                        }
                    )
                    // The same spacer follows each row in both sections to keep them evenly
                    // spaced.
                    Spacer(Modifier.height(Dimens.dividerSpacing))
                }
            }
        }
    }

    @Composable
    private fun SearchContent(searchText: MutableState<String>, updateSearch: (String) -> Unit) {
        SearchView(
            searchHint = stringResource(id = R.string.auto_make_picker_search_hint),
            searchText = searchText.value,
            onSearchText = updateSearch,
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding, vertical = Dimens.contentPadding)
                .testTag("AutoMakePickerBottomSheetFragment_SEARCH_VIEW")
        )
    }

    @Composable
    private fun LetterHeaderContent(letter: Char) = LetterHeaderContent(letter.uppercase())

    @Composable
    private fun LetterHeaderContent(letter: String) {
        CarCompanyHeaderText(
            letter,
            Modifier.testTag("AutoMakePickerBottomSheetFragment_LETTER_HEADER"),
            Modifier.padding(horizontal = Dimens.contentPadding)
        )
    }

    @Composable
    private fun PopularHeader() = LetterHeaderContent(stringResource(R.string.auto_make_picker_popular))

    @Composable
    private fun EmptyHeader() = LetterHeaderContent(stringResource(R.string.auto_make_picker_empty))

    companion object {
        // Only the request key goes into the arguments. The make list and the current selection
        // come from the view models when the sheet loads.
        fun newInstance(requestKey: String): AutoMakePickerBottomSheetFragment {
            return AutoMakePickerBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
                }
            }
        }
    }
}
