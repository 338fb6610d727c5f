/*
 * Shows a bottom sheet that lists the vehicle body conditions read from the process data in the
 * activity-scoped AutoStateViewModel, one row per condition. Each row's description, icon and test
 * tag are chosen by the condition's code. A condition without a code gets a plain row. The
 * highlighted row starts from the body condition already stored in the vehicle data, and tapping a
 * row stores that condition there and dismisses the sheet. The choice travels only through that
 * shared state, since the bundle passed to dismissWithResult is empty.
 */
package meldevex.bottomsheet

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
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
import codes.BodyConditionCode
import autoresources.UiText
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBodyCondition
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import ui.VehicleIcons
import scrollbar.scrollbar
import text.LocalizedText
import window.WindowInfo

/**
 * Fills in the base sheet's HeaderView, SheetContentView and loadContent hooks. The
 * dismissWithResult call that every row makes also comes from BaseBottomSheetDialogFragment.
 */
class AutoBodyConditionBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Activity-scoped, so the body condition written here is still visible to the host screen
     * after the sheet is dismissed.
     */
    private val viewModel: AutoStateViewModel by activityViewModel()

    companion object {
        fun newInstance(requestKey: String): AutoBodyConditionBottomSheetFragment {
            // apply sets the arguments on the new instance before it is returned, so they are in
            // place before the fragment manager attaches it.
            return AutoBodyConditionBottomSheetFragment().apply {
                // The request key is stored under this fixed argument name. A fragment created
                // without newInstance has no request key in its arguments.
                arguments = Bundle().apply { putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey) }
            }
        }
    }

    @Composable
    override fun HeaderView() {
        // The test tag is a fixed string, so UI tests can find the header without depending on the
        // localised title.
        HeaderWithDivider(
            title = stringResource(id = UiText.TITLE),
            modifier = Modifier.testTag("AutoBodyConditionBottomSheetFragment_HEADER_VIEW")
        )
    }

    @Composable
    protected override fun SheetContentView(windowInfo: WindowInfo) {
        // Passed both to the LazyColumn and to the scrollbar modifier, so the scrollbar follows
        // the list's own scroll position. rememberLazyListState also keeps that position when the
        // sheet is recreated.
        val listState: LazyListState = rememberLazyListState()
        // Read from the view model only on first composition. After that the sheet keeps its own
        // saved selection, so later changes to the vehicle state are not picked up while it is
        // shown.
        val selectedItem: MutableState<AutoBodyCondition?> =
            rememberSaveable { mutableStateOf(viewModel.getOrCreateState().vehicleAdditionalData.bodyCondition) }
        // Rebuilt on every recomposition. isSelected compares these copies with the stored
        // selection using ==, so highlighting depends on how AutoBodyCondition defines equality.
        val conditions = viewModel.getOrCreateState().processData.getBodyConditions()
            .map { AutoBodyCondition(it.code, it.formattedName, it.selected) }

        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .scrollbar(listState),
            state = listState
        ) {
            // Gives one row and one divider per condition, and an empty list shows no rows. No key
            // is given, so rows are matched to items by position.
            items(conditions) { item ->
                when (item.code) {
                    // Every branch runs the same click sequence: mark the row in the saved
                    // selection, write the condition into the vehicle data, then dismiss with an
                    // empty bundle. Example: with DAMAGE_LTE_1000 stored and equal to its rebuilt
                    // copy, only that row is highlighted. Tapping NO_DAMAGE then stores the
                    // NO_DAMAGE copy in both places and closes the sheet.
                    BodyConditionCode.NO_DAMAGE -> bottomSheetTextItem(
                        text = item.formattedName,
                        description = LocalizedText.Resource(UiText.NO_DAMAGE_DESCRIPTION).resolve(),
                        modifier = Modifier.testTag("AutoBodyConditionBottomSheetFragment_NO_DAMAGE_ITEM"),
                        iconRes = VehicleIcons.NO_DAMAGE,
                        selected = item == selectedItem.value,
                        onClick = {
                            selectedItem.value = item
                            viewModel.getOrCreateState().vehicleAdditionalData.setBodyCondition(item)
                            dismissWithResult(Bundle())
                        }
                    )

                    // Only the description resource, icon and test tag differ from the NO_DAMAGE
                    // row. The selection check and the click handling are the same.
                    BodyConditionCode.DAMAGE_LTE_1000 -> bottomSheetTextItem(
                        text = item.formattedName,
                        description = LocalizedText.Resource(UiText.DAMAGE_LTE_1000_DESCRIPTION).resolve(),
                        modifier = Modifier.testTag("AutoBodyConditionBottomSheetFragment_DAMAGE_LTE_1000_ITEM"),
                        iconRes = VehicleIcons.DAMAGE_LTE_1000,
                        selected = item == selectedItem.value,
                        onClick = {
                            selectedItem.value = item
                            viewModel.getOrCreateState().vehicleAdditionalData.setBodyCondition(item)
                            dismissWithResult(Bundle())
                        }
                    )

                    // Like the other coded rows, its test tag embeds the code's name, so a UI test
                    // can pick a row by code whatever text it shows.
                    BodyConditionCode.DAMAGE_GT_1000 -> bottomSheetTextItem(
                        text = item.formattedName,
                        description = LocalizedText.Resource(UiText.DAMAGE_GT_1000_DESCRIPTION).resolve(),
                        modifier = Modifier.testTag("AutoBodyConditionBottomSheetFragment_DAMAGE_GT_1000_ITEM"),
                        iconRes = VehicleIcons.DAMAGE_GT_1000,
                        selected = item == selectedItem.value,
                        onClick = {
                            selectedItem.value = item
                            viewModel.getOrCreateState().vehicleAdditionalData.setBodyCondition(item)
                            dismissWithResult(Bundle())
                        }
                    )

                    // The code-less row below also uses this branch's icon, so changing
                    // VehicleIcons.VISIBLE_SIGNS_OF_REPAIR changes both rows.
                    BodyConditionCode.VISIBLE_SIGNS_OF_REPAIR -> bottomSheetTextItem(
                        text = item.formattedName,
                        description = LocalizedText.Resource(UiText.VISIBLE_SIGNS_OF_REPAIR_DESCRIPTION).resolve(),
                        modifier = Modifier.testTag("AutoBodyConditionBottomSheetFragment_VISIBLE_SIGNS_OF_REPAIR_ITEM"),
                        iconRes = VehicleIcons.VISIBLE_SIGNS_OF_REPAIR,
                        selected = item == selectedItem.value,
                        onClick = {
                            selectedItem.value = item
                            viewModel.getOrCreateState().vehicleAdditionalData.setBodyCondition(item)
                            dismissWithResult(Bundle())
                        }

                    )

                    // A condition without a code is shown without a description
                    null -> bottomSheetTextItem(
                        text = item.formattedName,
                        description = "",
                        modifier = Modifier.testTag("AutoBodyConditionBottomSheetFragment_OTHER_ITEM"),
                        iconRes = VehicleIcons.VISIBLE_SIGNS_OF_REPAIR,
                        selected = item == selectedItem.value,
                        onClick = {
                            selectedItem.value = item
                            viewModel.getOrCreateState().vehicleAdditionalData.setBodyCondition(item)
                            dismissWithResult(Bundle())
                        }
                    )
                }

                // Drawn after every item, including the last one.
                HorizontalDivider(modifier = Modifier.height(Dimens.Default.dividerSize()))
            }
        }
    }

    /**
     * Nothing to load here, because the list is read from the view model's dictionaries during
     * composition.
     */
    override fun loadContent() {
        // empty
    }
}
