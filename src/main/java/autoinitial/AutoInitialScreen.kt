/*
 * Builds the motor flow's first form from the view model's separate state flows, each collected
 * with the lifecycle, and hands every edit back through the callbacks. The owner card shows either
 * a REGON field or a birthdate field, depending on the sole-trader choice. The zip code and phone
 * fields always show, and one checkbox row follows for each statement. The primary button's state
 * comes from submitButtonState, and its click goes to onConsentButtonClick.
 */
package autoinitial

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.edittext.EditText
import app.theme.AppTypography
import app.theme.Dimens
import app.ui.card.AppCard
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.auto.initial.AutoInitialViewModel
import scrollable.PrimaryButtonScrollableColumnView
import statement.StatementDocument
import statement.statementCheckBox
import synonix.SynoNixView
import text.LocalizedText
import ui.radiobutton.ChoiceMapper
import ui.radiobutton.QuestionRadioGroup
import ui.radiobutton.RowType
import window.WindowInfo

/**
 * The motor flow's start: the plate, the owner's REGON (a sole trader) or birthdate, zip code and
 * phone, and the statements; the button goes on once all of them are valid.
 */
@Composable
fun AutoInitialScreen(
    viewModel: AutoInitialViewModel,
    windowInfo: WindowInfo,
    onPlateFieldChanged: (String) -> Unit,
    onOfpdgChoiceChanged: (Boolean) -> Unit,
    onRegonFieldChanged: (String, String) -> Unit,
    onFinishClick: () -> Unit,
    onBirthdateFieldChanged: (String, String) -> Unit,
    onZipCodeFieldChanged: (String, String) -> Unit,
    onPhoneFieldChanged: (String, String) -> Unit,
    onDocumentClick: (StatementDocument?) -> Unit,
    onFlagFieldChanged: (String, Boolean) -> Unit,
    onConsentButtonClick: () -> Unit,
) {
    val plate by viewModel.plateState.collectAsStateWithLifecycle()
    val ofpdgChoice by viewModel.ofpdgChoiceAvailableState.collectAsStateWithLifecycle()
    val regon by viewModel.regonState.collectAsStateWithLifecycle()
    val birthdate by viewModel.birthdateState.collectAsStateWithLifecycle()
    val zipCode by viewModel.zipCodeState.collectAsStateWithLifecycle()
    val phone by viewModel.phoneState.collectAsStateWithLifecycle()
    val statements by viewModel.statements.collectAsStateWithLifecycle()
    val button by viewModel.submitButtonState.collectAsStateWithLifecycle()
    // Shared horizontal inset for the fields. Each later padding call adds to it rather than
    // replacing it.
    val fieldModifier = Modifier.padding(horizontal = Dimens.standardPadding)

    PrimaryButtonScrollableColumnView(
        windowInfo = windowInfo,
        primaryButtonState = button,
        onPrimaryButtonClick = onConsentButtonClick,
        primaryButtonText = LocalizedText.Resource(R.string.auto_initial_button),
    ) {
        AppCard(modifier = Modifier.padding(Dimens.standardPadding)) {
            Text(stringResource(R.string.auto_initial_plate_title), fieldModifier.padding(vertical = Dimens.standardPadding), style = AppTypography.body)
            // Every keystroke in the plate view goes straight to onPlateFieldChanged, and the view
            // shows whatever the view model's plateState holds.
            SynoNixView(modifier = fieldModifier.padding(bottom = Dimens.standardPadding), viewData = plate, onValueChange = onPlateFieldChanged)
        }
        AppCard(modifier = Modifier.padding(horizontal = Dimens.standardPadding)) {
            Text(stringResource(R.string.auto_initial_owner_title), fieldModifier.padding(vertical = Dimens.standardPadding), style = AppTypography.body)
            // The choice is asked only when the process offers it (a null state); a sole trader gives a REGON in place of the birthdate.
            if (ofpdgChoice != null) {
                val yes = stringResource(R.string.auto_initial_yes)
                val no = stringResource(R.string.auto_initial_no)
                // The options are listed "no" first, then "yes". The chosen text is turned back
                // into a Boolean, and when booleanForSelection returns null no callback runs.
                QuestionRadioGroup(
                    windowInfo = windowInfo,
                    question = stringResource(R.string.auto_initial_ofpdg_question),
                    options = listOf(no, yes),
                    selectedOption = ChoiceMapper.textForBoolean(ofpdgChoice, yes, no),
                    rowType = RowType.DOUBLE,
                    onSelectionChange = { ChoiceMapper.booleanForSelection(it, yes, no)?.let(onOfpdgChoiceChanged) },
                    modifier = fieldModifier,
                )
            }
            // Copied to locals so the null checks below can smart-cast; properties delegated with
            // "by" cannot be smart-cast.
            val regonState = regon
            val birthdateState = birthdate
            // The REGON field shows only when "yes" is chosen and a REGON state exists. In every
            // other case, including no choice offered or "no", the birthdate field shows if its
            // state exists. When neither field qualifies, no owner field appears.
            if (ofpdgChoice == true && regonState != null) {
                EditText(fieldModifier, label = LocalizedText.Resource(R.string.auto_initial_regon_label), state = regonState, onTextChanged = onRegonFieldChanged)
            } else if (birthdateState != null) {
                EditText(
                    fieldModifier, label = LocalizedText.Resource(R.string.auto_initial_birthdate_label), state = birthdateState,
                    onTextChanged = onBirthdateFieldChanged, onFieldClick = onFinishClick,
                )
            }
            EditText(fieldModifier, label = LocalizedText.Resource(R.string.auto_initial_zip_code_label), state = zipCode, onTextChanged = onZipCodeFieldChanged)
            EditText(fieldModifier, label = LocalizedText.Resource(R.string.auto_initial_phone_label), state = phone, onTextChanged = onPhoneFieldChanged)
            Spacer(Modifier.height(Dimens.standardPadding))
        }
        // One checkbox row for each statement, in the view model's order. Flag changes go to
        // onFlagFieldChanged and document taps go to onDocumentClick.
        statements.forEach {
            statementCheckBox(it, onFlagFieldChanged, onDocumentClick, Modifier.padding(horizontal = Dimens.standardPadding))
        }
    }
}
