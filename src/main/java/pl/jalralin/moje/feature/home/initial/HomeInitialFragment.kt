/*
 * Collects the property's initial data on a compose screen and writes each answer straight into
 * the session's home state. HomeFormViewModel is given that state, validates the construction year
 * and the policy start date, and supplies the limits the pickers use. The year comes back from a
 * bottom sheet through a fragment result listener keyed by YEAR_REQUEST_KEY. The date comes from a
 * DatePickerDialog callback.
 */
package pl.jalralin.moje.feature.home.initial

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import app.home.form.HomeFormViewModel
import app.home.form.HomeInitialView
import app.resources.ids.StringIds
import app.ui.ext.FragmentViewBindingDelegate
import app.yearselection.YearSelectionBottomSheetArguments
import app.yearselection.YearSelectionBottomSheetFragment
import base.HomeBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import statement.checkedIds
import theme.ThemeSurface
import util.date.DateUtils
import windowinfo.rememberWindowInfo

/**
 * The initial data of the property (area, construction year, value, policy start date), the
 * owner's PESEL and phone and the welcome statements; HomeInitialView shows them, and each answer
 * goes into the home state. It comes after the process start and leads to the inhabited step.
 */
class HomeInitialFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: HomeFormViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so a result delivered after recreation still reaches this
        // listener. The key must match the one showYearSheet passes to the sheet. If the bundle
        // lacks the option key, getInt returns 0, and 0 is stored and validated.
        setFragmentResultListener(YEAR_REQUEST_KEY) { _, bundle ->
            val year = bundle.getInt("sheet_selected_option_key")
            sessionManager.homeState.homeData.year = year
            viewModel.validateConstructionYear(year)
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(StringIds.initialDataTitle))
        updateProgress(55)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = sessionManager.homeState
        // This runs on every view creation and before setContent, so the view model holds the
        // current session state before the first composition.
        viewModel.updateHomeState(state)
        binding.composeView.setContent {
            ThemeSurface {
                // Area and value go through toIntOrNull, so "85" is stored as 85, and empty or
                // non-numeric text such as "12a" is stored as null. The statements callback
                // ignores its arguments and stores the ids that the view model's state marks as
                // checked.
                HomeInitialView(
                    viewModel = viewModel,
                    windowInfo = rememberWindowInfo(),
                    homePathType = state.homePath,
                    onIsTerraceSelected = { state.homeData.isTerracedOrSemiDetached = it },
                    onHomeAreaChange = { state.homeData.area = it.toIntOrNull() },
                    onHomeValueChange = { state.homeData.homeValue = it.toIntOrNull() },
                    onHomeYearClick = ::showYearSheet,
                    onHomeFloorTypeClick = {},
                    onPolicyStartDateClick = ::showPolicyStartDatePicker,
                    onPeselChange = { state.ownerContacts.updatePesel(it) },
                    onPhoneChange = { state.ownerContacts.updatePhoneNumber(it) },
                    onInfoClick = ::showErrorDialog,
                    onStatementDownloadClick = {},
                    onSelectedStatementsChange = { _, _ ->
                        state.acceptedStatementsData.setInitialStatements(viewModel.state.value.statementsState.checkedIds())
                    },
                    onNextButtonClick = { navigateDirections(InitialFeature.createScreen()) },
                )
            }
        }
    }

    private fun showYearSheet() {
        val uiState = viewModel.state.value
        // Options run from homeYearMax down to homeYearMin, newest first. For example, a maximum
        // of 2024 and a minimum of 2020 give 2024, 2023, 2022, 2021 and 2020. The same key serves
        // as request key, sheet id and fragment tag.
        YearSelectionBottomSheetFragment.newInstance(
            YEAR_REQUEST_KEY,
            YearSelectionBottomSheetArguments(
                sheetId = YEAR_REQUEST_KEY,
                headerTitle = getString(StringIds.yearLabel),
                options = (uiState.homeYearMax downTo uiState.homeYearMin).toList(),
                selectedYear = sessionManager.homeState.homeData.year,
            )
        ).show(parentFragmentManager, YEAR_REQUEST_KEY)
    }

    private fun showPolicyStartDatePicker() {
        val uiState = viewModel.state.value
        val today = DateUtils.today()
        // With no stored date, the picker opens at today plus policyStartDateMinDays. For example,
        // a value of 14 opens it two weeks ahead.
        val date = sessionManager.homeState.homeData.policyStartDate ?: today.plusDays(uiState.policyStartDateMinDays.toLong())
        DatePickerDialog(requireContext(), { _, year, month, day ->
            val picked = DateUtils.dateOf(year, month + 1, day)
            sessionManager.homeState.homeData.policyStartDate = picked
            viewModel.validatePolicyStartDate(picked)
        }, date.year, date.monthValue - 1, date.dayOfMonth).show()
    }

    private companion object {
        const val YEAR_REQUEST_KEY = "HOME_CONSTRUCTION_YEAR_SHEET_REQUEST_KEY"
    }
}
