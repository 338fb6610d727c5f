/*
 * Hosts the vehicle data step as a Compose screen inside a view-binding layout and routes the
 * screen's clicks. A tap on an input opens the matching bottom-sheet picker on the parent fragment
 * manager under a request key. Listeners registered on those same keys in onCreate then ask the
 * view model to rebuild that one input from the shared state and to recompute the Next button.
 * Info-icon taps open an info dialog for five picker types, and Next navigates with the directions
 * from AutoVehicleDataFeature. The shared state is applied to the view model in onViewCreated
 * before the Compose content is set, and the title, progress and navigation type are reapplied on
 * every resume.
 */
package pl.jalralin.moje.feature.auto.vehicledata

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import app.dialog.blue.BlueInfoDialogFragment
import navigation.NavigationType
import autoresources.UiText
import ui.VehicleIcons
import app.ui.ext.FragmentViewBindingDelegate
import theme.ThemeSurface
import windowinfo.rememberWindowInfo
import auto.vehicledata.AutoVehicleDataScreen
import auto.vehicledata.AutoVehicleDataViewModel
import meldevex.bottomsheet.AutoBodyBottomSheetFragment
import cybelix.bottomsheet.AutoEngineVersionBottomSheetFragment
import galneno.AutoEquipmentVersionSheetFragment
import fentelin.AutoModelBottomSheetFragment
import feature.auto.weight.AutoTotalWeightAllowedBottomSheetFragment
import feature.auto.weight.AutoWeightBottomSheetFragment
import fuel.bottomsheet.AutoFuelTypeBottomSheetFragment
import make.picker.AutoMakePickerBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import vehicleattribute.VehicleAttribute as VehiclePickerType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import Pe.AutoProductionYearBottomSheetFragment
import ui.base.BaseAutoFragment

class AutoVehicleDataFragment : BaseAutoFragment(FragmentComposeViewBindingFactory) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    /**
     * Koin's viewModel() scopes this view model to the fragment, so it outlives configuration
     * changes while the fragment instance lives.
     */
    private val viewModel: AutoVehicleDataViewModel by viewModel()

    @Composable
    private fun ViewContent() {
        // Passes method references so the screen only reports which VehiclePickerType was tapped;
        // all dialog and sheet handling stays in this fragment.
        AutoVehicleDataScreen(
            viewModel = viewModel,
            windowInfo = rememberWindowInfo(),
            onInputClick = ::handleInputClick,
            onInfoIconClick = ::handleInfoIconClick,
            onNextClick = ::handleNextButtonClick
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Listeners are set in onCreate, once per fragment instance. The androidx extension
        // registers them on parentFragmentManager, tied to this fragment's lifecycle, so a result
        // is delivered once the fragment is at least STARTED.
        super.onCreate(savedInstanceState)
        // Each picker reports back through its own result key; the matching input is then refreshed
        setFragmentResultListener(PICKER_YEAR_KEY) { key, bundle -> handleYearResult(key, bundle) }
        setFragmentResultListener(PICKER_OWNER_MAKE_KEY) { key, bundle -> handleMakeResult(key, bundle) }
        setFragmentResultListener(PICKER_OWNER_MODEL_KEY) { key, bundle -> handleModelResult(key, bundle) }
        setFragmentResultListener(PICKER_ENGINE_VERSION_KEY) { key, bundle -> handleEngineResult(key, bundle) }
        setFragmentResultListener(PICKER_AUTO_FUEL_TYPE_KEY) { key, bundle -> handleFuelTypeResult(key, bundle) }
        setFragmentResultListener(PICKER_VERSION_KEY) { key, bundle -> handleEquipmentResult(key, bundle) }
        setFragmentResultListener(PICKER_VERSION_BODY) { key, bundle -> handleBodyResult(key, bundle) }
        setFragmentResultListener(PICKER_OWNER_WEIGHT_KEY) { key, bundle -> handleWeightResult(key, bundle) }
        setFragmentResultListener(PICKER_OWNER_TOTAL_WEIGHT_KEY) { key, bundle -> handleTotalWeightResult(key, bundle) }
    }

    private fun handleNextButtonClick() {
        // No arguments travel with this action; the next step has to read whatever it needs from
        // shared state.
        navigateDirections(AutoVehicleDataFeature.createConfig())
    }

    override fun onResume() {
        // These run on every resume, not once, so coming back to this step (for example with back
        // from the next step) restores this step's title, progress and navigation type.
        super.onResume()
        updateTitle(getString(UiText.vehicleDataTitle))
        updateProgress(38)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is seeded from the shared state before setupViews sets the Compose
        // content; context is nullable here, as Fragment.context always is.
        viewModel.applySavedState(sharedViewModel.getOrCreateState(), context)
        setupViews()
    }

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    private fun handleInfoIconClick(pickerType: VehiclePickerType) {
        // Only FUEL_TYPE, ENGINE, MODEL, MAKE and PRODUCTION_YEAR have an info dialog; VERSION,
        // BODY and both weight types fall to else and do nothing.
        when (pickerType) {
            VehiclePickerType.FUEL_TYPE -> showInfoDialog(UiText.fuelTypeInfoTitle, UiText.fuelTypeInfoText, VehicleIcons.fuelTypeInfoImage)
            VehiclePickerType.ENGINE -> showInfoDialog(UiText.engineInfoTitle, UiText.engineInfoText, VehicleIcons.engineInfoImage)
            VehiclePickerType.MODEL -> showInfoDialog(UiText.modelInfoTitle, UiText.modelInfoText, VehicleIcons.modelInfoImage)
            VehiclePickerType.MAKE -> showInfoDialog(UiText.makeInfoTitle, UiText.makeInfoText, VehicleIcons.makeInfoImage)
            VehiclePickerType.PRODUCTION_YEAR -> showInfoDialog(UiText.productionYearInfoTitle, UiText.productionYearInfoText, VehicleIcons.productionYearInfoImage)
            else -> Unit
        }
    }

    private fun handleInputClick(pickerType: VehiclePickerType) {
        // Each picker type opens exactly one sheet, and the key that sheet is created with decides
        // which result handler runs later.
        when (pickerType) {
            VehiclePickerType.FUEL_TYPE -> {
                showFuelTypePicker()
            }

            VehiclePickerType.ENGINE -> {
                showEnginePicker()
            }

            VehiclePickerType.MODEL -> {
                showModelPicker()
            }

            VehiclePickerType.MAKE -> {
                showMakePicker()
            }

            VehiclePickerType.PRODUCTION_YEAR -> {
                showYearPicker()
            }

            VehiclePickerType.VERSION -> {
                showEquipmentPickerVersion()
            }

            VehiclePickerType.BODY -> {
                showBodyPicker()
            }

            VehiclePickerType.TOTAL_ALLOWED_WEIGHT -> {
                showTotalWeightPicker()
            }

            VehiclePickerType.VEHICLE_WEIGHT -> {
                showWeightPicker()
            }
        }
    }

    private fun showYearPicker() {
        // Every sheet is shown on parentFragmentManager, the same manager the onCreate listeners
        // live on. A result the sheet sets on its own parent manager under this key therefore
        // reaches handleYearResult. No tag is passed to show.
        AutoProductionYearBottomSheetFragment
            .newInstance(PICKER_YEAR_KEY)
            .show(parentFragmentManager, null)
    }

    private fun showEnginePicker() {
        AutoEngineVersionBottomSheetFragment
            .newInstance(PICKER_ENGINE_VERSION_KEY)
            .show(parentFragmentManager, null)
    }

    private fun showFuelTypePicker() {
        AutoFuelTypeBottomSheetFragment
            .newInstance(PICKER_AUTO_FUEL_TYPE_KEY)
            .show(parentFragmentManager, null)
    }

    private fun showMakePicker() {
        AutoMakePickerBottomSheetFragment
            .newInstance(PICKER_OWNER_MAKE_KEY)
            .show(parentFragmentManager, null)
    }

    private fun showModelPicker() {
        AutoModelBottomSheetFragment
            .newInstance(PICKER_OWNER_MODEL_KEY)
            .show(parentFragmentManager, null)
    }

    private fun showEquipmentPickerVersion() {
        AutoEquipmentVersionSheetFragment
            .newInstance(PICKER_VERSION_KEY)
            .show(parentFragmentManager, null)
    }

    private fun showBodyPicker() {
        AutoBodyBottomSheetFragment
            .newInstance(PICKER_VERSION_BODY)
            .show(parentFragmentManager, null)
    }

    private fun showWeightPicker() {
        // The two weight sheets are built with create instead of newInstance, but they follow the
        // same key-to-listener contract as the other pickers.
        AutoWeightBottomSheetFragment
            .create(PICKER_OWNER_WEIGHT_KEY)
            .show(parentFragmentManager, null)
    }

    private fun showTotalWeightPicker() {
        AutoTotalWeightAllowedBottomSheetFragment
            .create(PICKER_OWNER_TOTAL_WEIGHT_KEY)
            .show(parentFragmentManager, null)
    }

    /**
     * The result key and bundle go unused. The production-year input is rebuilt from the state
     * returned by sharedViewModel.getOrCreateState(), and the Next button state is then
     * recomputed. Every handler below follows this two-step pattern for its own input. For
     * example, picking a make runs handleMakeResult, then updateMakeInput, then
     * updateNextButtonState.
     */
    private fun handleYearResult(key: String, bundle: Bundle) {
        viewModel.updateProductionYearInput(sharedViewModel.getOrCreateState())
        viewModel.updateNextButtonState()
    }

    private fun handleMakeResult(key: String, bundle: Bundle) {
        viewModel.updateMakeInput(sharedViewModel.getOrCreateState())
        viewModel.updateNextButtonState()
    }

    private fun handleModelResult(key: String, bundle: Bundle) {
        viewModel.updateModelInput(sharedViewModel.getOrCreateState())
        viewModel.updateNextButtonState()
    }

    private fun handleEngineResult(key: String, bundle: Bundle) {
        viewModel.updateEngineInput(sharedViewModel.getOrCreateState())
        viewModel.updateNextButtonState()
    }

    private fun handleFuelTypeResult(key: String, bundle: Bundle) {
        viewModel.updateFuelInput(sharedViewModel.getOrCreateState())
        viewModel.updateNextButtonState()
    }

    private fun handleEquipmentResult(key: String, bundle: Bundle) {
        viewModel.updateVersionInput(sharedViewModel.getOrCreateState())
        viewModel.updateNextButtonState()
    }

    private fun handleBodyResult(key: String, bundle: Bundle) {
        // The body, weight and total-weight updates also take the nullable context, unlike the
        // other six handlers.
        viewModel.updateBodyInput(sharedViewModel.getOrCreateState(), context)
        viewModel.updateNextButtonState()
    }

    private fun handleWeightResult(key: String, bundle: Bundle) {
        viewModel.updateWeightInput(sharedViewModel.getOrCreateState(), context)
        viewModel.updateNextButtonState()
    }

    private fun handleTotalWeightResult(key: String, bundle: Bundle) {
        viewModel.updateTotalWeightInput(sharedViewModel.getOrCreateState(), context)
        viewModel.updateNextButtonState()
    }

    /**
     * Both string resources are resolved to text here before reaching the dialog, while the image
     * stays a drawable resource id.
     */
    private fun showInfoDialog(@StringRes title: Int, @StringRes message: Int, @DrawableRes image: Int) {
        BlueInfoDialogFragment.newInstance(getString(message), getString(title), image).show(
            parentFragmentManager,
            null
        )
    }

    companion object {

        /**
         * Each key is used twice: once to create a picker and once to register its listener.
         * Changing it on only one side stops that input from refreshing. All nine values must stay
         * distinct, or one picker's result would trigger another handler.
         */
        private const val PICKER_YEAR_KEY = "picker_year_result"
        private const val PICKER_OWNER_MAKE_KEY = "picker_make_result"
        private const val PICKER_OWNER_MODEL_KEY = "picker_model_result"
        private const val PICKER_OWNER_WEIGHT_KEY = "picker_weight_result"
        private const val PICKER_OWNER_TOTAL_WEIGHT_KEY = "picker_total_weight_result"
        private const val PICKER_VERSION_KEY = "picker_equipment_result"
        private const val PICKER_VERSION_BODY = "picker_body_result"
        private const val PICKER_AUTO_FUEL_TYPE_KEY = "picker_fuel_type_result"
        private const val PICKER_ENGINE_VERSION_KEY = "picker_engine_result"
    }
}
