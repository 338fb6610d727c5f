/*
 * Shows coverage tooltips, info dialogs, a confirm dialog and a single-selection bottom sheet for
 * coverage options, then applies the sheet's result to the view model. The sheet's request key and
 * custom-data key are fixed strings. submitSelectedOption reads those same keys back, so a renamed
 * key on either side makes every result be dropped silently. The info and tooltip dialogs pass the
 * description before the title to BlueDialogFragment.
 */
package app.coverage

import app.dialog.blue.BlueDialogFragment
import app.buyoffer.BuyOfferVariantEditData
import app.buyoffer.CoverageOption
import dialogs.DialogStrings
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import app.util5.KeyValue
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import res.ButtonDrawables
import resources.StringResources
import app.sheet.selection.SingleSelectionBottomSheetArguments
import app.sheet.selection.SingleSelectionBottomSheetFragment
import coverage.CoverageType

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager

internal interface CoverageDialogs {

    fun showOptionRangeDialog(
        option: CoverageOption,
        context: Context?,
        fragmentManager: FragmentManager,
    ) {
        // With no tooltip nothing is shown, and a null context only throws when a tooltip exists.
        option.tooltipDialog?.let { tooltipDialog ->
            // The dialog takes the description first and the title second
            BlueDialogFragment.newInstance(
                tooltipDialog.second.asString(requireNotNull(context)),
                tooltipDialog.first.asString(requireNotNull(context))
            )
                .show(fragmentManager, null)
        }
    }

    fun showCoverageOptionSheet(
        coverageId: String,
        coverageOption: CoverageOption,
        fragmentManager: FragmentManager,
    ) {
        // Only list and integer types have options here; any other type opens the sheet with an
        // empty list.
        val options = when (coverageOption.type) {
            CoverageType.LIST_SELECTION -> coverageOption.selectData?.allOptions.orEmpty()
            CoverageType.INT,
            CoverageType.INT_TYPE,
            -> coverageOption.selectIntData?.allOptions.orEmpty()

            else -> emptyList()
        }
        // Stays null when nothing is selected yet or the type is unsupported, so the sheet opens
        // with no item marked.
        val selectedValue = when (coverageOption.type) {
            CoverageType.LIST_SELECTION -> coverageOption.selectData?.selectedOption?.value
            CoverageType.INT,
            CoverageType.INT_TYPE,
            -> coverageOption.selectIntData?.selectedOption?.value

            else -> null
        }

        val coverageOptionId = coverageOption.id
        val coverageOptionName = coverageOption.name

        // The sheet itself only carries the option id, so the parent coverage id rides in the
        // custom data for submitSelectedOption to read back.
        val args = Bundle().apply {
            putString("coverage_option_sheet_parent_coverage_id_key", coverageId)
        }
        SingleSelectionBottomSheetFragment.newInstance(
            requestKey = "coverage_option_sheet_request_key",
            sheetArguments = SingleSelectionBottomSheetArguments(
                sheetId = coverageOptionId,
                headerTitle = coverageOptionName,
                selectedItemName = selectedValue,
                options = options.map { KeyValue(it.value, it.key) },
                customData = args
            )
        )
            .show(fragmentManager, "coverage_option_sheet_request_key")
    }

    fun showInfoDialog(
        title: String,
        description: String,
        fragmentManager: FragmentManager,
    ) {
        BlueDialogFragment.newInstance(
            description,
            title
        )
            .show(fragmentManager, null)
    }

    fun showDialogWithSecondaryButton(
        dialogFactory: DialogHelper,
        context: Context?,
        onSecondaryButtonClick: () -> Unit,
    ) {
        // A null context shows nothing, and the callback is never attached.
        context ?: return

        // The dialog is not cancelable, so it can only be left through a button. The secondary
        // action runs the callback before dismissing.
        dialogFactory.showIfResumed(
            context,
            DialogArguments(
                iconDrawableId = ButtonDrawables.QUESTION_ICON,
                title = context.getString(DialogStrings.dialogTitle),
                primaryButtonText = context.getString(StringResources.primaryButton),
                secondaryButtonText = context.getString(StringResources.secondaryButton),
                secondaryButtonAction = {
                    onSecondaryButtonClick()
                    it.dismiss()
                },
                isCancelable = false
            )
        )
    }

    /**
     * Each missing or blank piece makes the method return without updating anything. The sheet id
     * is the coverage option id set in showCoverageOptionSheet, so for an option "A" under
     * coverage "C", the update targets option "A" of coverage "C".
     */
    fun submitSelectedOption(bundle: Bundle, viewModel: BuyOfferVariantCustomizeViewModel, buyOfferVariantApi: BuyOfferVariantApi?, editData: BuyOfferVariantEditData?) {
        val args = bundle.getBundle("sheet_custom_data_key") ?: return
        val parentCoverageId = args.getString("coverage_option_sheet_parent_coverage_id_key")
        if (parentCoverageId.isNullOrBlank()) return

        val sheetId = bundle.getString("sheet_id_key")
        if (sheetId.isNullOrBlank()) return

        val selectedOptionId = bundle.getString("sheet_selected_option_id_key")
        val selectedOptionValue =
            bundle.getString("sheet_selected_option_value_key")
        // The id and value must both be present, since together they form the selection's key and
        // value.
        if (selectedOptionId.isNullOrBlank() || selectedOptionValue.isNullOrBlank()) return

        viewModel.updateCoverageOptionListSelection2(
            coverageId = parentCoverageId,
            optionId = sheetId,
            selection = KeyValue(
                key = selectedOptionId,
                value = selectedOptionValue
            ),
            variant = buyOfferVariantApi,
            editData = editData
        )
    }
}
