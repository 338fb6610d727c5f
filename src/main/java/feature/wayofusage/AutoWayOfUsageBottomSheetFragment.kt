/*
 * Lets the user mark the vehicle's non-standard uses. The sheet reads the options and the current
 * choice from the activity-scoped flow state and keeps edits in local Compose state. Changes reach
 * the flow state only through the button; closing the sheet any other way drops them.
 */
package feature.wayofusage

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.auto.owners.AutoStateViewModel
import app.theme.Dimens
import app.ui.bottomsheet.BottomSheetTextWithIcon
import button.ButtonPrimary
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import text.LocalizedText
import ui.bottomsheet.BaseBottomSheetDialogFragment
import ui.header.HeaderWithDivider
import window.WindowInfo

/**
 * The non-standard ways of use that the process offers for the vehicle's category: a tap marks or
 * unmarks one, the button keeps the marked ones in the flow's state and reports back.
 */
class AutoWayOfUsageBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Activity scope shares the flow state with the screen that opened the sheet, so what the
     * button writes is there when that screen resumes.
     */
    private val viewModel: AutoStateViewModel by activityViewModel()

    /**
     * Nothing to fetch: the options already sit in the flow state.
     */
    override fun loadContent() = Unit

    @Composable
    override fun HeaderView() = HeaderWithDivider(title = stringResource(R.string.auto_way_of_usage_title))

    @Composable
    override fun SheetContentView(windowInfo: WindowInfo) {
        val state = viewModel.getOrCreateState()
        // Plain remember, not saved: after recreation the marks start again from the state's
        // stored choice.
        var chosen by remember { mutableStateOf(state.vehicleAdditionalData.selectedNonStandardUsages.orEmpty()) }
        Column {
            state.nonStandardUsages.orEmpty().forEach { usage ->
                val code = usage.code ?: return@forEach
                BottomSheetTextWithIcon(
                    text = usage.formattedName,
                    isSelected = code in chosen,
                    onClick = { chosen = if (code in chosen) chosen - code else chosen + code },
                )
            }
            ButtonPrimary(windowInfo, Modifier.fillMaxWidth().padding(Dimens.contentPadding), text = LocalizedText.Resource(R.string.auto_way_of_usage_save)) {
                state.vehicleAdditionalData.selectedNonStandardUsages = chosen
                // The result bundle is empty: the caller learns only that the user saved and reads
                // the choice from the shared state.
                dismissWithResult(Bundle())
            }
        }
    }

    companion object {
        fun newInstance(requestKey: String) = AutoWayOfUsageBottomSheetFragment().apply {
            // Arguments are restored with the fragment, so the key outlives recreation.
            arguments = Bundle().apply { putString("base_bottom_sheet_dialog_fragment_request_key_extra", requestKey) }
        }
    }
}
