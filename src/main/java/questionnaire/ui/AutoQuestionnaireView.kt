/*
 * Collects nine of the view model's state flows and draws the answers they hold. Each answer goes
 * back out through a callback, so the view keeps no state of its own. Which questions appear
 * depends on vehicleCategory and on the current import and promo answers. For example, a null
 * category shows the steering and import questions but not the truck one.
 */
package questionnaire.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkbox.CheckBoxWithTextAndInfoIcon
import app.edittext.EditText
import app.theme.Dimens
import app.ui.card.AppCard
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.auto.questionnaire.AutoQuestionnaireViewModel
import scrollable.PrimaryButtonScrollableColumnView
import steering.SteeringWheel
import text.LocalizedText
import ui.radiobutton.QuestionRadioGroup
import ui.radiobutton.RowType
import vehicle.VehicleCategory
import window.WindowInfo

/**
 * The questionnaire before the quotation: leasing, for a car whether it is registered as a truck,
 * the steering wheel's side, import (and then the side it had before), and a promo code when the
 * process takes one. The button goes on through [onRetry], the view model's continue.
 */
@Composable
fun AutoQuestionnaireView(
    modifier: Modifier,
    viewModel: AutoQuestionnaireViewModel,
    vehicleCategory: VehicleCategory?,
    windowInfo: WindowInfo,
    onRetry: () -> Unit,
    onShowFirstMessage: () -> Unit,
    onShowSecondMessage: () -> Unit,
    onPolicyStartedChanged: (Boolean) -> Unit,
    onVehicleInsuredChanged: (Boolean) -> Unit,
    onConsentChanged: (Boolean) -> Unit,
    onCurrentHandDriveChanged: (SteeringWheel) -> Unit,
    onDefaultHandDriveChanged: (SteeringWheel) -> Unit,
    onRecordOptionChanged: (Boolean) -> Unit,
    onPromoCodeChanged: (String, String) -> Unit,
) {
    // The local names give the question each flow feeds. For example, policyStartedFlow holds the
    // leasing answer and selectedOfferFlow holds the previous steering side.
    val submit by viewModel.submitStateFlow.collectAsStateWithLifecycle()
    val leased by viewModel.policyStartedFlow.collectAsStateWithLifecycle()
    val truck by viewModel.insuredFlow.collectAsStateWithLifecycle()
    val imported by viewModel.consentFlow.collectAsStateWithLifecycle()
    val wheel by viewModel.selectedCarFlow.collectAsStateWithLifecycle()
    val previousWheel by viewModel.selectedOfferFlow.collectAsStateWithLifecycle()
    val promoEnabled by viewModel.promoCodeEnabledFlow.collectAsStateWithLifecycle()
    val promoChecked by viewModel.termsCheckedFlow.collectAsStateWithLifecycle()
    val promoCode by viewModel.promoCodeInputFlow.collectAsStateWithLifecycle()
    // The yes and no labels are both what the radio group shows and how a tap is read back into a
    // Boolean.
    val yes = stringResource(R.string.auto_questionnaire_yes)
    val no = stringResource(R.string.auto_questionnaire_no)
    val sides = mapOf(SteeringWheel.LEFT to stringResource(R.string.auto_questionnaire_wheel_left), SteeringWheel.RIGHT to stringResource(R.string.auto_questionnaire_wheel_right))

    // Turns a nullable answer into a radio selection: null leaves both options empty, and true
    // selects yes. A tap reports true only when the chosen label equals yes. onInfo is wired to
    // the group's onClick.
    @Composable
    fun YesNo(question: Int, answer: Boolean?, onInfo: () -> Unit = {}, onAnswer: (Boolean) -> Unit) = QuestionRadioGroup(
        windowInfo, stringResource(question), listOf(yes, no), answer?.let { if (it) yes else no }, RowType.DOUBLE,
        { onAnswer(it == yes) }, isChecked = true, onClick = onInfo,
    )

    // The chosen label is mapped back to its side by searching sides' values. This relies on the
    // left and right labels being different; if they matched, first() would always return LEFT.
    @Composable
    fun Side(question: Int, side: SteeringWheel?, onSide: (SteeringWheel) -> Unit) = QuestionRadioGroup(
        windowInfo, stringResource(question), sides.values.toList(), side?.let(sides::get), RowType.DOUBLE,
        { chosen -> sides.entries.first { it.value == chosen }.key.let(onSide) },
    )

    // The submit state drives the bottom button, and its tap calls onRetry.
    PrimaryButtonScrollableColumnView(windowInfo, submit, onRetry) {
        AppCard(modifier.padding(Dimens.standardPadding)) {
            YesNo(R.string.auto_questionnaire_leased, leased, onShowFirstMessage, onPolicyStartedChanged)
            // A motorcycle sees only the leasing question and the promo part. Any other category,
            // null included, also gets the steering and import questions.
            if (vehicleCategory != VehicleCategory.MOTORCYCLE) {
                if (vehicleCategory == VehicleCategory.CAR) YesNo(R.string.auto_questionnaire_truck, truck, onShowSecondMessage, onVehicleInsuredChanged)
                Side(R.string.auto_questionnaire_wheel, wheel, onCurrentHandDriveChanged)
                YesNo(R.string.auto_questionnaire_imported, imported, onAnswer = onConsentChanged)
                // The previous side appears only for imported == true. Null or false hides it,
                // while the flow keeps whatever value it held.
                if (imported == true) Side(R.string.auto_questionnaire_previous_wheel, previousWheel, onDefaultHandDriveChanged)
            }
            // The code field needs both the process's promo flag and the ticked checkbox. The
            // checkbox reports its state through onRecordOptionChanged.
            if (promoEnabled) {
                CheckBoxWithTextAndInfoIcon(stringResource(R.string.auto_questionnaire_promo), promoChecked, onRecordOptionChanged)
                if (promoChecked) EditText(
                    Modifier.padding(horizontal = Dimens.standardPadding), label = LocalizedText.Resource(R.string.auto_questionnaire_promo_code),
                    state = promoCode, onValueChange = onPromoCodeChanged,
                )
            }
            // Leaves standard padding below the last question inside the card.
            Spacer(Modifier.height(Dimens.standardPadding))
        }
    }
}
