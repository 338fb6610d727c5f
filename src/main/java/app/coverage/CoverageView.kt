/*
 * Draws one coverage of the customise screen as a card. All values come from the coverage item and
 * the validation list, and every change is reported upward with the coverage id and, for options,
 * the option id. The options are drawn only while the coverage is checked. CoverageOptionView
 * picks how to draw each option from its CoverageType and matches validation messages to options
 * by option id.
 */
package app.coverage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import app.buyoffer.BuyOfferCustomizeCoverageItem
import app.buyoffer.BuyOfferCustomizeValidationItem
import app.buyoffer.CoverageOption
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Dimens
import app.ui.card.AppCard
import coverage.CoverageType
import window.WindowInfo

/**
 * One coverage of the customise screen: its checkbox, description and sum insured, and while it
 * is checked its options (a checkbox, a choice from a list, or a value with its validation message).
 */
@Composable
internal fun CoverageView(
    coverage: BuyOfferCustomizeCoverageItem,
    coverageOptionsValidations: List<BuyOfferCustomizeValidationItem>,
    windowInfo: WindowInfo,
    onCoverageCheckedChange: (coverageCode: String, checked: Boolean) -> Unit,
    onCoverageOptionCheckedChange: (coverageCode: String, optionCode: String, checked: Boolean) -> Unit,
    onCoverageOptionListSelectionClick: (coverageCode: String, optionCode: String) -> Unit,
    onCoverageOptionIntTypeCheckedChange: (coverageCode: String, optionCode: String, checked: Boolean) -> Unit,
    onCoverageOptionIntTypeValueChange: (coverageCode: String, optionCode: String, value: String) -> Unit,
    onCoverageTitleInfoClick: (title: String, description: String) -> Unit,
    onCoverageDescriptionClick: (description: String) -> Unit,
    onCoverageOptionDescriptionClick: (description: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag carries the coverage id, so tests can find each card separately.
    AppCard(modifier = modifier.fillMaxWidth().testTag("CoverageView_${coverage.id}")) {
        Column(modifier = Modifier.padding(Dimens.spacingSmall)) {
            // Only a coverage with a coverageDescription gets an info callback. A tap on its icon
            // both expands that description under the row and reports the name and description to
            // onCoverageTitleInfoClick.
            CheckBoxWithTextAndInfoIcon(
                text = coverage.name,
                checked = coverage.isChecked,
                onCheckedChange = { onCoverageCheckedChange(coverage.id, it) },
                textStyle = AppTypography.itemTitle,
                enabled = coverage.isEnabled,
                infoText = coverage.coverageDescription,
                onInfoIconClick = coverage.coverageDescription?.let { { onCoverageTitleInfoClick(coverage.name, it) } },
            )
            // A null or blank description is skipped. Tapping the shown description hands its text
            // to onCoverageDescriptionClick.
            coverage.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(description, style = AppTypography.description, modifier = Modifier.clickable { onCoverageDescriptionClick(description) })
            }
            // The sum insured is shown only when its formatted price has non-blank text. A null
            // name leaves the line starting with the colon, for example ": 1 000".
            coverage.priceSum?.takeIf { !it.priceFormatted.isNullOrBlank() }?.let {
                Text("${it.name.orEmpty()}: ${it.priceFormatted}", style = AppTypography.body)
            }
            // While the coverage is unchecked, its options are not drawn at all, so their values
            // and validation messages stay hidden.
            if (coverage.isChecked) {
                coverage.options.forEach { option ->
                    CoverageOptionView(coverage.id, option, coverageOptionsValidations, onCoverageOptionCheckedChange,
                        onCoverageOptionListSelectionClick, onCoverageOptionIntTypeCheckedChange, onCoverageOptionIntTypeValueChange,
                        onCoverageOptionDescriptionClick)
                }
            }
        }
    }
}

@Composable
private fun CoverageOptionView(
    coverageId: String,
    option: CoverageOption,
    validations: List<BuyOfferCustomizeValidationItem>,
    onCheckedChange: (String, String, Boolean) -> Unit,
    onListSelectionClick: (String, String) -> Unit,
    onIntTypeCheckedChange: (String, String, Boolean) -> Unit,
    onIntTypeValueChange: (String, String, String) -> Unit,
    onDescriptionClick: (String) -> Unit,
) {
    // Options are indented under their coverage and tagged with their own id for tests.
    val modifier = Modifier.padding(start = Dimens.spacingMedium).testTag("CoverageOptionView_${option.id}")
    // The info text is the text of the second element of tooltipDialog. An option without it gets
    // neither info text nor an info callback.
    val info = option.tooltipDialog?.second?.text
    when (option.type) {
        // The box is checked only when logicalData says true. It is disabled only when enabled is
        // explicitly false, so missing logicalData gives an enabled, unchecked box.
        CoverageType.LOGICAL -> CheckBoxWithTextAndInfoIcon(
            text = option.name,
            checked = option.logicalData?.isChecked == true,
            onCheckedChange = { onCheckedChange(coverageId, option.id, it) },
            modifier = modifier,
            enabled = option.logicalData?.enabled != false,
            infoText = info,
            onInfoIconClick = info?.let { { onDescriptionClick(it) } },
        )
        // Both types are shown as a tappable line with the current value. selectData is used first
        // and selectIntData only when it is null. With neither set, nothing follows the colon, for
        // example "Deductible: ".
        CoverageType.LIST_SELECTION, CoverageType.INT -> {
            val selected = (option.selectData ?: option.selectIntData)?.selectedOption?.value.orEmpty()
            Text(
                text = "${option.name}: $selected",
                style = AppTypography.linkStyle,
                modifier = modifier.padding(vertical = Dimens.spacingSmall).clickable { onListSelectionClick(coverageId, option.id) },
            )
        }
        // A checkbox sits over a value field, and the field appears only while the checkbox is
        // checked.
        CoverageType.INT_TYPE -> Column(modifier) {
            val data = option.intTypeData
            CheckBoxWithTextAndInfoIcon(
                text = option.name,
                checked = data?.isChecked == true,
                onCheckedChange = { onIntTypeCheckedChange(coverageId, option.id, it) },
                enabled = data?.isEnabled != false,
            )
            if (data?.isChecked == true) {
                // This takes the first validation whose id equals the option id. When there is
                // none, or its message has no text, the field shows no error.
                val message = validations.firstOrNull { it.id == option.id }?.validationMessage?.text
                // The field shows data.value, and edits are only reported upward, so the typed
                // text appears once the caller supplies updated data. The unit suffix appears only
                // when unitFormatted is set.
                OutlinedTextField(
                    value = data.value,
                    onValueChange = { onIntTypeValueChange(coverageId, option.id, it) },
                    suffix = data.unitFormatted?.let { { Text(it) } },
                    isError = message != null,
                    supportingText = message?.let { { Text(it, color = AppColors.errorColor) } },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
            }
        }
    }
}
