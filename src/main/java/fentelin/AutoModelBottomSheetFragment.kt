/*
 * Shows the vehicle models the picker returns for the flow's state, filters them as the user
 * types, and writes the tapped model into the activity-scoped state before closing with a result.
 * VehiclePickerViewModel loads in loadContent, and its state flow chooses between loader, error
 * and list. The list step builds rows from the response, keeps those SearchMatcher accepts, and
 * puts names that begin with the query first. The choice travels through AutoStateViewModel, not
 * through the result bundle.
 */
package fentelin

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import auto.R
import bottomsheet.BottomSheetListItem
import bottomsheet.SheetOptionType
import app.util3.transliterateLetters
import app.auto.owners.AutoStateViewModel
import app.search.SearchView
import app.theme.Dimens
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.bottomsheet2.BottomSheetList
import ui.header.HeaderWithDivider
import ui.errorview.EmptyResultsView
import scrollbar.verticalScrollbar
import window.WindowInfo
import ui.R as UiR
import norvonor.VehiclePickerViewModel
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import vehicleattribute.VehicleAttribute
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import domain.search.SearchMatcher

class AutoModelBottomSheetFragment : BaseBottomSheetDialogFragment() {

	/**
	 * Fragment scope: the picker's load and its state belong to this sheet alone.
	 */
	private val viewModel: VehiclePickerViewModel by viewModel()

	/**
	 * Scoped to the activity, so the chosen model outlives this sheet.
	 */
	private val selectionStore: AutoStateViewModel by activityViewModel()

	private val textMatcher: SearchMatcher by inject()

	override fun loadContent() {
		// Asks for models using the current flow state; the answer arrives through
		// viewModel.state, which the content collects.
		viewModel.loadVehiclePicker(VehicleAttribute.MODEL, selectionStore.getOrCreateState())
	}

	@Composable
	override fun SheetContentView(windowInfo: WindowInfo) {
		Column {
			// Each state gets weight 1f, so it fills the column height left over.
			when (val state = viewModel.state.collectAsStateWithLifecycle().value) {
				is VehiclePickerViewModel.UiState.SuccessState -> {
					renderSuccessView(
						modifier = Modifier.weight(1f),
						searchAutoModelResponse = state.response
					)
				}

				is VehiclePickerViewModel.UiState.LoadingState -> {
					showLoaderView(Modifier.weight(1f))
				}

				is VehiclePickerViewModel.UiState.ErrorState -> {
					showErrorView(modifier = Modifier.weight(1f))
				}
			}
		}
	}

	@Composable
	override fun HeaderView() {
		// The close icon dismisses without a result, leaving the stored model as it was.
		HeaderWithDivider(
			title = stringResource(R.string.auto_model_bottom_sheet_title),
			modifier = Modifier.testTag("AutoModelBottomSheetFragment_HEADER_VIEW"),
			endIconRes = UiR.drawable.ic_close,
			onEndClick = ::dismissSheet
		)
	}

	/**
	 * A named method, so onEndClick can take it as a function reference.
	 */
	private fun dismissSheet() {
		dismiss()
	}

	@Composable
	private fun renderSuccessView(
		modifier: Modifier,
		searchAutoModelResponse: VehiclePickerResponse?,
	) {
		// Seeded from the store only on first composition. After that it survives recreation on
		// its own.
		var selectedValue by rememberSaveable {
			// Later taps update both this and the store, so the two agree while the sheet is open.
			mutableStateOf(selectionStore.getOrCreateState().vehiclePickerData.model)
		}
		// Kept across configuration changes, so the filter and list stay the same after rotation.
		var searchQuery by rememberSaveable { mutableStateOf("") }
		val scrollState = rememberScrollState()

		// Rows with a null value are dropped, and a null response gives an empty list. Each name
		// is lowercased and transliterated to the form SearchMatcher expects, with firstCharOnly
		// on: query "go" matches "Golf" and "Grand Golf" but not "Ago". The stable sort then puts
		// names that start with the query first, so "Golf" comes before "Grand Golf".
		val searchResultContent = searchAutoModelResponse?.values
			?.mapNotNull { item -> item.value?.let { BottomSheetListItem(name = it) } }
			?.filter { item ->
				textMatcher.matches(searchQuery, item.name.lowercase().transliterateLetters(), true)
			}
			?.sortedWith { item1, item2 ->
				compareValues(
					!item1.name.startsWith(
						searchQuery, ignoreCase = true
					),
					!item2.name.startsWith(
						searchQuery, ignoreCase = true
					)
				)
			}
			?: emptyList()

		Column(
			modifier = modifier
				.fillMaxWidth()
				.verticalScroll(scrollState)
				.verticalScrollbar(scrollState),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Spacer(modifier = Modifier.height(Dimens.defaultSpacing))

			// Each keystroke updates searchQuery, which recomposes the sheet and filters the list
			// again.
			SearchView(
				searchHint = stringResource(R.string.auto_model_bottom_sheet_search_hint),
				searchText = searchQuery,
				onSearchText = { newValue -> searchQuery = newValue },
				modifier = Modifier
					.padding(horizontal = Dimens.defaultSpacing)
					.testTag("AutoModelBottomSheetFragment_SEARCH_VIEW")
			)

			Spacer(modifier = Modifier.height(Dimens.defaultSpacing))

			when {
				// One view covers no matches, a response without values and a null response alike.
				searchResultContent.isEmpty() -> {
					EmptyResultsView(
						text = stringResource(R.string.auto_model_bottom_sheet_no_results),
						modifier = Modifier.testTag("AutoModelBottomSheetFragment_NO_SEARCH_RESULTS_VIEW")
					)
				}

				else -> {
					// A tap writes the model to the shared store first, then closes with an empty
					// bundle; selectedValue is set as well so the tapped row shows selected until
					// the sheet is gone.
					BottomSheetList(
						items = searchResultContent,
						onClick = { autoModel ->
							selectionStore.getOrCreateState().vehiclePickerData.updateModel(autoModel.name)
							selectedValue = autoModel.name
							dismissWithResult(Bundle())
						},
						modifier = Modifier.testTag("AutoModelBottomSheetFragment_MODEL_ITEM"),
						optionType = SheetOptionType.TEXT,
						selectedOption = selectedValue,
						description = searchQuery
					)
				}
			}
		}
	}

	companion object {
		fun newInstance(requestKey: String): AutoModelBottomSheetFragment {
			return AutoModelBottomSheetFragment().apply {
				// The request key goes into the fragment arguments, so it is restored when the
				// system recreates the fragment.
				Bundle().apply {
					putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey)
				}.also { result -> this.arguments = result }
			}
		}
	}
}
