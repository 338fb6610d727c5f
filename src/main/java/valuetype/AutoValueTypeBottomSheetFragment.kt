/*
 * Shows a bottom sheet that lists value types from the activity-scoped view model's process data,
 * with one row for each type that has a code. The highlighted row starts from the selected value
 * type in the vehicle additional data. Tapping a row updates that local state, writes the row's
 * code back into the shared view model state, and dismisses the sheet with an empty result bundle.
 * The companion builds the rows from the filtered list, choosing a fallback description and a test
 * tag for each code. It also creates instances that carry a request key.
 */
package valuetype

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.auto.owners.AutoStateViewModel
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIconAndDescription as bottomSheetTextItem
import auto.R
import valuetype.ValueType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.network.model.auto.queryData.AutoValueType
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import scrollbar.lazyListScrollbar
import window.WindowInfo

class AutoValueTypeBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * The view model is scoped to the hosting activity, so the selection written by saveSelection
     * lives in state shared beyond this fragment.
     */
    private val viewModel: AutoStateViewModel by activityViewModel()

    override fun loadContent() {
    }


    @Composable
    override fun HeaderView() {
        val title = stringResource(R.string.auto_value_type_header_title)

        HeaderWithDivider(
            title = title,
            modifier = Modifier.testTag("AutoValueTypeBottomSheetFragment_HEADER_VIEW")
        )
    }

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        val lazyListState = rememberLazyListState()

        // The initializer runs only when the state is first created or restored, so the view
        // model's selection is read once here and is not tracked while the sheet stays open.
        val valueTypesBottom = rememberSaveable {
            createSelectedState(fragment = this)
        }

        // Only value types with a code can be shown and selected.
        val valueTypes =
            viewModel.getOrCreateState()
                .processData
                .valueTypes
                .filter { it.code != null }
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .lazyListScrollbar(state = lazyListState),
            state = lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The LazyColumn scope is passed explicitly because the builder is a plain companion
            // function, not a LazyListScope extension.
            buildValueTypeItems(
                valueTypes = valueTypes,
                fragment = this@AutoValueTypeBottomSheetFragment,
                valueTypesBottom = valueTypesBottom,
                this@LazyColumn
            )
        }
    }


    /**
     * The code is stored in the shared state before dismissing, so it is already set when the
     * result bundle is delivered. The bundle itself carries no data.
     */
    private fun saveSelection(item: AutoValueType) {
        val auto = viewModel.getOrCreateState()
        auto.vehicleAdditionalData.selectedValueType = item.code
        dismissWithResult(Bundle())
    }


    companion object {

        /**
         * Wraps a snapshot of the current selection in a new MutableState; null means no row
         * starts highlighted.
         */
        private fun createSelectedState(fragment: AutoValueTypeBottomSheetFragment): MutableState<ValueType?> =
            mutableStateOf(
                fragment.viewModel.getOrCreateState()
                    .vehicleAdditionalData
                    .selectedValueType
            )

        /**
         * Emits one row plus one divider per value type. Each row's selected flag and click
         * handler both use the shared valueTypesBottom state.
         */
        private fun buildValueTypeItems(
            valueTypes: List<AutoValueType>,
            fragment: AutoValueTypeBottomSheetFragment,
            valueTypesBottom: MutableState<ValueType?>,
            lazyListScope: LazyListScope,
        ) {
            // The !! on the code relies on the caller's filter; an item with a null code would
            // throw NullPointerException here.
            lazyListScope.items(valueTypes) { item ->
                val code = item.code!!
                // A code that matches none of these branches gets no row, but the divider after
                // the when is still emitted.
                when (code) {
                    // A null server description falls back to a local string resource for this
                    // type.
                    ValueType.BRUTTO -> {
                        // A row is highlighted when its code equals the state value. Setting the
                        // state on click recomposes the rows before saveSelection dismisses the
                        // sheet.
                        bottomSheetTextItem(
                            text = item.formattedName,
                            description = item.description
                                ?: fragment.getString(R.string.auto_value_type_brutto_description),
                            modifier = Modifier.testTag("AutoValueTypeBottomSheetFragment_BRUTTO_ITEM"),
                            iconRes = null,
                            selected = item.code == valueTypesBottom.value,
                            onClick = {
                                valueTypesBottom.value = item.code
                                fragment.saveSelection(item)
                            }
                        )
                    }

                    ValueType.NETTO -> {
                        bottomSheetTextItem(
                            text = item.formattedName,
                            description = item.description
                                ?: fragment.getString(R.string.auto_value_type_netto_description),
                            modifier = Modifier.testTag("AutoValueTypeBottomSheetFragment_NETTO_ITEM"),
                            iconRes = null,
                            selected = item.code == valueTypesBottom.value,
                            onClick = {
                                valueTypesBottom.value = item.code
                                fragment.saveSelection(item)
                            }
                        )
                    }

                    ValueType.NETTO_PLUS_50_PERCENTAGE -> {
                        bottomSheetTextItem(
                            text = item.formattedName,
                            description = item.description
                                ?: fragment.getString(R.string.auto_value_type_netto_plus_50_percentage_description),
                            modifier = Modifier.testTag(
                                "AutoValueTypeBottomSheetFragment_NETTO_PLUS_50_PERCENTAGE_ITEM"
                            ),
                            iconRes = null,
                            selected = item.code == valueTypesBottom.value,
                            onClick = {
                                valueTypesBottom.value = item.code
                                fragment.saveSelection(item)
                            }
                        )
                    }
                }
                // The divider follows every item, including the last one.
                HorizontalDivider(modifier = Modifier.height(Dimens.dividerHeight))
            }
        }

        /**
         * The request key goes into the arguments under a fixed key string, so the key can be read
         * back after the fragment is recreated.
         */
        fun newInstance(requestKey: String): AutoValueTypeBottomSheetFragment =
            AutoValueTypeBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "base_bottom_sheet_dialog_fragment_request_key_extra",
                        requestKey
                    )
                }
            }
    }
}
