/*
 * Hosts a Compose screen for editing the owner and co-owner data in this step and forwards every
 * user action to the view model. On view creation it loads the shared state into the view model
 * and then checks the loaded form. If PESEL, first name or last name is missing, it leaves the
 * screen and shows an error dialog. Edits, adding co-owners and confirmed deletions each pass the
 * current shared state along with the change. The next button navigates to the upload step with
 * the personal-data upload type.
 */
package pl.jalralin.moje.feature.auto.ownersdata.beforequotation

import windowinfo.rememberWindowInfo
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import ui.base.BaseAutoFragment
import app.ui.ext.FragmentViewBindingDelegate
import fenbemex.AutoCoOwnerViewData
import fenbemex.AutoOwnersDataBeforeQuotationView
import fenbemex.CoOwnerViewModel as AutoOwnersDataBeforeQuotationViewModel
import pl.jalralin.moje.R
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.ThemeSurface
import navigation.NavigationType
import composeview.R as ComposeViewR

internal class AutoOwnersDataBeforeQuotationFragment : BaseAutoFragment(ComposeViewR.layout.fragment_compose_view) {
    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: AutoOwnersDataBeforeQuotationViewModel by viewModel()
    private val dialogManager: DialogHelper by inject()

    /**
     * popOrFinish is called before the error dialog is shown, and the dialog uses this fragment's
     * context.
     */
    private fun showMissingDataDialog() {
        popOrFinish()
        dialogManager.showErrorDialog(context)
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
        // Every edit callback gives the view model the affected co-owner entry, the new value and
        // the current shared state. The post code callback also passes a formatted variant.
        AutoOwnersDataBeforeQuotationView(
            viewModel = viewModel,
            windowInfo = rememberWindowInfo(),
            onNextButtonClick = {
                navigateDirections(AutoOwnersDataBeforeQuotationFragmentDirections.toUploadData(AutoUploadDataType.PERSONAL_DATA))
            },
            onAddButtonClick = {
                viewModel.addCoOwner(sharedViewModel.getOrCreateState())
            },
            onDeleteButtonClick = {
                showCoOwnerDialog(it)
            },
            onOfpdgSelectionChange = { viewData, isChecked ->
                viewModel.updateFlag(viewData, isChecked, sharedViewModel.getOrCreateState())
            },
            onFirstNameChange = { viewData, value ->
                viewModel.updateFirstName(viewData, value, sharedViewModel.getOrCreateState())
            },
            onLastNameChange = { viewData, value ->
                viewModel.updateLastName(viewData, value, sharedViewModel.getOrCreateState())
            },
            onPeselChange = { viewData, value ->
                viewModel.updatePesel(viewData, value, sharedViewModel.getOrCreateState())
            },
            onRegonChange = { viewData, value ->
                viewModel.updateRegon(viewData, value, sharedViewModel.getOrCreateState())
            },
            onPostCodeChange = { viewData, postCode, formatted ->
                viewModel.updatePostCode(viewData, postCode, formatted, sharedViewModel.getOrCreateState())
            }
        )
    }

    override fun onResume() {
        // Title, progress and navigation style are set on every resume, so they are applied again
        // whenever the user comes back to this step.
        super.onResume()
        updateTitle(getString(R.string.request_quote_title_ownersdata_step))
        updateProgress(50)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadState must run before formState is read below, or the check would look at the form
        // as it was before the shared state was loaded.
        viewModel.loadState(sharedViewModel.getOrCreateState())
        viewModel.formState.value.apply {
            // The form is read once here. A null or blank value in any of the three fields, for
            // example a first name of only spaces, starts the missing-data path. setupViews still
            // runs afterwards.
            if (pesel?.value.isNullOrBlank() ||
                firstName?.value.isNullOrBlank() ||
                lastName?.value.isNullOrBlank()
            ) {
                showMissingDataDialog()
            }
        }

        setupViews()
    }

    /**
     * The cancel button only dismisses the dialog. The yes button removes the co-owner and then
     * dismisses it. Because isCancelable is false, the user has to pick one of the buttons.
     */
    private fun showCoOwnerDialog(coOwnerViewData: AutoCoOwnerViewData) {
        dialogManager.showIfResumed(
            context,
            DialogArguments(
                iconDrawableId = R.drawable.error_circle_load,
                title = getString(R.string.request_quote_pop_up_delete_title_text),
                primaryButtonText = getString(R.string.text_cancel),
                primaryButtonAction = { it.dismiss() },
                secondaryButtonText = getString(R.string.dialog_alert_button_yes),
                secondaryButtonAction = {
                    viewModel.removeCoOwner(coOwnerViewData, sharedViewModel.getOrCreateState())
                    it.dismiss()
                },
                isCancelable = false
            )
        )
    }

    companion object
}
