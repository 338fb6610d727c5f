/*
 * Hosts the payment plan step of the auto flow as a Compose screen inside a fragment, backed by
 * PaymentPlanViewModel and the flow's shared state. When the view is created, it closes the screen
 * with an error if the shared state has no payment rates. Otherwise it restores the view model
 * from the shared state, renders the screen and collects navigation events. Billing day edits go
 * out to a single-selection bottom sheet and come back through a fragment result listener, which
 * updates both the view model and the shared state. The next button asks the view model to check
 * the billing day change, and the resulting event either opens the upload step or shows an error.
 */
package pl.jalralin.moje.feature.auto.paymentplans

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import ui.base.BaseAutoFragment
import ui.dialog.DialogHelper
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.installments.InstallmentsFragment
import app.util5.KeyValue
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.network.model.auto.queryData.section.paymentplan.AutoPaymentPlanSection
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import paymentplans.ui.AutoPaymentPlansView as PaymentPlansScreen
import pl.jalralin.moje.feature.auto.R
import app.sheet.selection.SingleSelectionBottomSheetArguments
import app.sheet.selection.SingleSelectionBottomSheetFragment
import theme.ThemeSurface
import navigation.NavigationType
import windowinfo.rememberWindowInfo

class AutoPaymentPlansFragment : BaseAutoFragment(pl.jalralin.moje.ui.compose.R.layout.fragment_compose_view) {
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val dialogHelper: DialogHelper by inject()
    private val viewModel: PaymentPlanViewModel by viewModel()

    /**
     * Read once on first access, which is in onViewCreated, so later changes to the shared state's
     * sections are not seen through this property.
     */
    private val paymentPlanSection: AutoPaymentPlanSection? by lazy {
        sharedViewModel.getOrCreateState().processData.queryData.sections?.paymentPlan
    }

    private fun navigateToUpload() {
        val action =
            AutoPaymentPlansFragmentDirections.toUploadDataFragment(AutoUploadDataType.PAYMENT_PLAN)
        navigateDirections(action)
    }

    private fun observeEvents() {
        launchRepeatOnViewStarted {
            viewModel.navigationEvent.collect { event ->
                when (event) {
                    // Opens the upload step with the payment plan upload type.
                    PaymentPlanViewModel.NavigationEvent.NAVIGATE_TO_NEXT_SCREEN -> navigateToUpload()

                    PaymentPlanViewModel.NavigationEvent.ERROR -> dialogHelper.showError(context)

                    else -> {}
                }

                // Runs after every collected event, including events that fall to the empty else
                // branch.
                viewModel.clearNavigationEvent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so results from the sheet still arrive
        // after the view is recreated. The key matches the requestKey the bottom sheet is created
        // with.
        setFragmentResultListener(EDIT_BILLING_DAY_SHEET_REQUEST_KEY) { _, bundle ->
            val selectedOptionValue = bundle.getString(SHEET_SELECTED_OPTION_VALUE_KEY)

            // The options are the strings "1" to "27", so picking "15" sets billing day 15 in both
            // the view model and the shared state. A null or blank value changes nothing.
            if (!selectedOptionValue.isNullOrBlank()) {
                val selectedValue = R.string.costs

                showSnackBar(getString(selectedValue))

                viewModel.setBillingDay(selectedOptionValue.toInt())
                sharedViewModel.getOrCreateState().paymentPlan.billingDay = selectedOptionValue.toInt()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(R.string.payment_plan))
        updateProgress(80)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without payment rates there is nothing to show on this screen
        if (paymentPlanSection?.paymentRates.isNullOrEmpty()) {
            popOrFinish()
            dialogHelper.showError(context)
        } else {
            observeEvents()
            setupViews()
        }
    }

    private fun setupViews() {
        // Restored before setContent so the view model already holds the shared state when the
        // screen first composes.
        viewModel.restoreState(sharedViewModel.getOrCreateState())

        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    /**
     * Wired to the next button, and its outcome arrives as a navigation event handled in
     * observeEvents.
     */
    private fun onRetry() {
        viewModel.checkBillingDayChange(sharedViewModel.getOrCreateState())
    }

    @Composable
    private fun ViewContent() {
        PaymentPlansScreen(
            viewModel = viewModel,
            windowInfo = rememberWindowInfo(),
            savedState = sharedViewModel.getOrCreateState(),
            onEditBillingDayClick = {
                val bottomSheet = SingleSelectionBottomSheetFragment.newInstance(
                        requestKey = EDIT_BILLING_DAY_SHEET_REQUEST_KEY,
                        sheetArguments = SingleSelectionBottomSheetArguments(
                            sheetId = EDIT_BILLING_DAY_SHEET_REQUEST_KEY,
                            headerTitle = getString(R.string.auto_setting_installments_day),
                            headerDescription = getString(R.string.auto_paymentplan_installments_day_select_description),
                            options = (1..27).map { KeyValue(it.toString(), it.toString()) },
                            selectedItemName = sharedViewModel.getOrCreateState().paymentPlan.billingDay?.toString(),
                        ),
                    )

                bottomSheet.show(parentFragmentManager, EDIT_BILLING_DAY_SHEET_REQUEST_KEY)
            },
            onSeeAllInstallmentsClick = {
                InstallmentsFragment.newInstance(it.code)
                    .show(parentFragmentManager, INSTALLMENTS_SHEET_REQUEST_KEY)
            },
            onNextButtonClick = ::onRetry,
        )
    }

    companion object {
        private const val EDIT_BILLING_DAY_SHEET_REQUEST_KEY =
            "EDIT_BILLING_DAY_SHEET_REQUEST_KEY"
        private const val INSTALLMENTS_SHEET_REQUEST_KEY =
            "INSTALLMENTS_SHEET_REQUEST_KEY"
        private const val SHEET_SELECTED_OPTION_VALUE_KEY =
            "sheet_selected_option_value_key"
    }
}
