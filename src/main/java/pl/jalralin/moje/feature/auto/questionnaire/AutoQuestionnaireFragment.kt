/*
 * Shows the auto questionnaire as Compose content inside a view-binding fragment. Each answer is
 * written to two places: the shared flow state from sharedViewModel and this screen's own view
 * model. When the view is created, the view model gets the shared state first, then event
 * collection starts, then the Compose content is set. Outcomes come back through
 * navigationEventFlow. The fragment responds by going to the upload screen with the QUESTIONNAIRE
 * type or by showing a default error, and it clears each event once handled.
 */
package pl.jalralin.moje.feature.auto.questionnaire

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.base.BaseAutoFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import steering.SteeringWheel
import ui.dialog.DialogHelper
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.questionnaire.AutoQuestionnaireViewModel.PromoCodeEvent
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import autoresources.UiText
import questionnaire.ui.AutoQuestionnaireView
import theme.ThemeSurface
import windowinfo.rememberWindowInfo

class AutoQuestionnaireFragment :
    BaseAutoFragment(FragmentComposeViewBindingFactory) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )

    private val viewModel: AutoQuestionnaireViewModel by viewModel()
    private val messenger: DialogHelper by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before collection starts and before setContent, so the view model already
        // holds the shared state when the Compose view first reads it.
        viewModel.onAutoSavedStateRestored(sharedViewModel.getOrCreateState())
        startCollectingEvents()
        setupViews()
    }

    override fun onResume() {
        super.onResume()

        // Title, progress and navigation type are set again on every resume, not only on creation,
        // so they are restored when the user comes back to this screen.
        updateTitle(getString(UiText.questionnaireTitle))
        updateProgress(95)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }


    @Composable
    private fun ViewContent() {
        // The view gets its state from the view model. Every user input comes back through the
        // method references passed here.
        AutoQuestionnaireView(
            modifier = Modifier,
            viewModel = viewModel,
            vehicleCategory = sharedViewModel.getOrCreateState().vehiclePickerData.category,
            windowInfo = rememberWindowInfo(),
            onRetry = ::onRetry,
            onShowFirstMessage = ::showFirstMessage,
            onShowSecondMessage = ::showSecondMessage,
            onPolicyStartedChanged = ::onPolicyStartedChanged,
            onVehicleInsuredChanged = ::onVehicleInsuredChanged,
            onConsentChanged = ::onConsentChanged,
            onCurrentHandDriveChanged = ::onCurrentHandDriveChanged,
            onDefaultHandDriveChanged = ::onDefaultHandDriveChanged,
            onRecordOptionChanged = ::onRecordOptionChanged,
            onPromoCodeChanged = ::onPromoCodeChanged
        )
    }

    /**
     * Retry repeats the continue step rather than using a separate retry path.
     */
    private fun onRetry() {
        viewModel.continueToNextScreen()
    }

    private fun showFirstMessage() {
        showSnackBar(message = getString(UiText.firstMessage))
    }

    private fun showSecondMessage() {
        showSnackBar(message = getString(UiText.secondMessage))
    }

    /**
     * Each change handler writes to shared state first and then to the view model, keeping both in
     * step. This is the only place where each view-model setter is paired with its shared-state
     * counterpart, for example policy-started with updateLeased and vehicle-insured with
     * updateTruck.
     */
    private fun onPolicyStartedChanged(checked: Boolean) {
        sharedViewModel.getOrCreateState().vehiclePickerData.updateLeased(checked)
        viewModel.setPolicyStarted(checked)
    }

    private fun onVehicleInsuredChanged(checked: Boolean) {
        sharedViewModel.getOrCreateState().vehiclePickerData.updateTruck(checked)
        viewModel.setVehicleInsured(checked)
    }

    private fun onConsentChanged(checked: Boolean) {
        sharedViewModel.getOrCreateState().vehiclePickerData.updateImported(checked)
        viewModel.setConsent(checked)
    }

    private fun onCurrentHandDriveChanged(steeringWheel: SteeringWheel) {
        sharedViewModel.getOrCreateState().vehiclePickerData.updateCurrentSteeringWheel(steeringWheel)
        viewModel.setSelectedCar(steeringWheel)
    }

    private fun onDefaultHandDriveChanged(steeringWheel: SteeringWheel) {
        sharedViewModel.getOrCreateState().vehiclePickerData.updatePreviousSteeringWheel(steeringWheel)
        viewModel.setSelectedOffer(steeringWheel)
    }

    private fun onRecordOptionChanged(checked: Boolean) {
        sharedViewModel.getOrCreateState().promoData.setPromoCodeChecked(checked)
        viewModel.setTermsChecked(checked)
    }

    // Only the first value is used; the second one is ignored.
    private fun onPromoCodeChanged(promoCode: String, unused: String) {
        // The code is saved to shared state before validation, so it is kept whatever the
        // validation result.
        sharedViewModel.getOrCreateState().promoData.setPromoCode(promoCode)

        viewModel.validatePromoCode(promoCode)
    }

    private fun startCollectingEvents() {
        launchRepeatOnViewStarted {
            observeNavigation()
        }
    }

    private suspend fun observeNavigation() {
        viewModel.navigationEventFlow.collect { event ->
            when (event) {
                PromoCodeEvent.NAVIGATE_TO_NEXT_SCREEN -> navigateToUpload()
                PromoCodeEvent.ERROR -> messenger.showDefaultError(context)
                else -> {}
            }
            // Every event is cleared after it is handled, including events that fall into the
            // empty else branch, so no handled event stays pending in the view model.
            viewModel.clearNavigationEvent()
        }
    }

    private fun navigateToUpload() {
        // The upload screen gets QUESTIONNAIRE as its upload type through the "upload_type" bundle
        // argument.
        navigateDirections(
            AutoQuestionnaireDirections.toUploadDataAction(
                uploadType = AutoUploadDataType.QUESTIONNAIRE
            )
        )
    }
}
