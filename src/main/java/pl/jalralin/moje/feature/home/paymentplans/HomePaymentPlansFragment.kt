/*
 * Shows the payment plans screen in Compose, and leaves it with an error message when the
 * session's payment plan section has no payment rates. The billing day is picked in a
 * single-selection bottom sheet. Its result comes back through a fragment result listener, which
 * onCreate registers under the same literal key that showBillingDayPicker passes to the sheet. A
 * picked day is written to both the ViewModel and sessionManager.homeState. While the view is
 * started, ViewModel navigation events are collected and turned into navigation to the upload data
 * screen or an error message, and each event is cleared after it is handled.
 */
package pl.jalralin.moje.feature.home.paymentplans

import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import windowinfo.rememberWindowInfo
import resources.StringResources
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sheet.selection.SingleSelectionBottomSheetArguments
import app.sheet.selection.SingleSelectionBottomSheetFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.util5.KeyValue
import navigation.NavigationType
import screen.HomePaymentPlansScreen
import base.HomeBaseFragment
import paymentplan.home.HomePaymentPlanInstallmentsBottomSheetFragment
import pl.jalralin.moje.feature.home.paymentplans.PaymentPlanViewModel.PaymentPlanEvent
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.model.home.querydata.get.section.paymentplan.HomePaymentPlanSection
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import ui.dialog.DialogHelper
import theme.ThemeSurface

internal class HomePaymentPlansFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val messageHelper by inject<DialogHelper>()

    // ViewModel injection
    private val viewModel: PaymentPlanViewModel by viewModel()

    // Extract payment plan section data
    private val paymentPlanSection: HomePaymentPlanSection? by lazy {
        val homeData = sessionManager.homeState.processData.queryData
        homeData.sections?.paymentPlan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onViewCreated, so the listener is in place before
        // showBillingDayPicker can show the sheet that delivers the result.
        setFragmentResultListener(
            requestKey = "EDIT_BILLING_DAY_SHEET_REQUEST_KEY",
        ) { _, bundle ->
            onBillingDaySelected(bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(StringResources.paymentPlansTitle))
        updateProgress(75)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configRepository.logEvent("view_payment_scheme", sessionManager.homeState)
        val section = paymentPlanSection
        // The safe call makes a null section, null paymentRates and an empty list all take this
        // branch. The fragment is then removed before the error is shown, and neither the
        // navigation collector nor the Compose content is set up.
        if (section?.paymentRates.isNullOrEmpty()) {
            popOrFinish()
            messageHelper.showErrorMessage(context)
            return
        }

        launchNavigationCollector()
        setupComposeContent()
    }

    private fun setupComposeContent() {
        // Sync UI state from HomeState to ViewModel
        viewModel.restoreState(sessionManager.homeState)

        // Set Compose UI
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        HomePaymentPlansScreen(
            viewState = viewModel,
            windowInfo = rememberWindowInfo(),
            homeState = sessionManager.homeState,
            onRateSelectedForBillingDay = {
                showBillingDayPicker()
            },
            onRateSelectedForInstallments = { rate ->
                showInstallmentsSheet(rate.code.orEmpty())
            },
            onAddPaymentSchemeClicked = {
                configRepository.logEvent("add_payment_scheme", sessionManager.homeState)
                viewModel.confirmBillingDay(sessionManager.homeState)
            },
        )
    }

    private fun showBillingDayPicker() {
        val title = getString(StringResources.billingDaySheetTitle)
        val requestKey: String = "EDIT_BILLING_DAY_SHEET_REQUEST_KEY"
        val message = getString(StringResources.billingDaySheetMessage)
        // Billing day options 1..27, the value doubles as the label
        val options = (1..27).map { KeyValue(it.toString(), it.toString()) }
        // Null when no billing day is stored yet. Otherwise it is the day's string form, which
        // matches an option's key, e.g. billingDay 5 gives "5".
        val selectedValue = sessionManager.homeState.paymentPlan.billingDay?.toString()
        val args = SingleSelectionBottomSheetArguments(
            sheetId = requestKey,
            headerTitle = title,
            headerDescription = message,
            options = options,
            selectedItemName = selectedValue,
        )

        val sheet = SingleSelectionBottomSheetFragment.newInstance(requestKey, args)
        sheet.show(parentFragmentManager, requestKey)
    }

    private fun onBillingDaySelected(bundle: Bundle) {
        // Missing, empty or blank values are ignored, so nothing is saved and no snackbar is
        // shown.
        val result = bundle.getString("sheet_selected_option_value_key")
        if (!result.isNullOrBlank()) {
            // Save billing day to HomeState
            val message = getString(StringResources.billingDaySavedMessage)
            showSnackBar(message)
            // The value is parsed to an Int, e.g. "14" gives 14. It is stored in both the
            // ViewModel and homeState, so the next time the picker opens it preselects that day.
            viewModel.setBillingDay(result.toInt())
            sessionManager.homeState.paymentPlan.billingDay = result.toInt()
        }
    }

    private fun showInstallmentsSheet(paymentRateCode: String) {
        // Marks the installments as checked in the analytics data before the sheet is shown.
        sessionManager.homeState.analyticsData.markInstalmentPaymentChecked()
        val sheet = HomePaymentPlanInstallmentsBottomSheetFragment.newInstance(paymentRateCode)
        val requestKey = "INSTALLMENTS_SHEET_REQUEST_KEY"
        sheet.show(parentFragmentManager, requestKey)
    }

    private fun navigateToUploadData() {
        navigateDirections(
            PaymentPlansActions.actionToUploadData(
                HomeUploadDataType.PAYMENT_PLAN
            )
        )
    }

    private fun launchNavigationCollector() {
        launchRepeatOnViewStarted {
            collectNavigationEvents()
        }
    }

    private suspend fun collectNavigationEvents() {
        // Collection runs inside launchRepeatOnViewStarted, so it is cancelled when the view stops
        // and started again on the next start.
        viewModel.navigationEvent.collect { event: PaymentPlanEvent? ->
            when (event) {
                PaymentPlanEvent.ERROR -> messageHelper.showErrorMessage(context)

                PaymentPlanEvent.NAVIGATE_TO_NEXT_SCREEN -> {
                    navigateToUploadData()
                }

                else -> {}
            }

            // Runs after every emission, whatever its value, including null and events not matched
            // above.
            viewModel.clearNavigationEvent()
        }
    }

}
