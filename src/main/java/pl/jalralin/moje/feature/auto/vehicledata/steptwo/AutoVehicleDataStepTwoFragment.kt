/*
 * Hosts step two of the vehicle-data form as a Compose screen whose field taps open bottom sheets
 * or toggle info rows. Each sheet is shown on the parent fragment manager and reports its choice
 * back as a fragment result under a string key. The listeners registered in onCreate read that
 * bundle, push the value into the view model and then re-run form validation. onViewCreated seeds
 * the view model from the flow state before any Compose content is set, so the screen starts from
 * the flow's data.
 */
package pl.jalralin.moje.feature.auto.vehicledata.steptwo

import ConditionCodes.FuelType
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.setFragmentResultListener
import app.ui2.BaseFragment
import bottomsheet.BodyTypeBottomSheet
import bottomsheet.CarModelBottomSheet
import bottomsheet.CarTotalWeightBottomSheet
import bottomsheet.CarWeightBottomSheet
import bottomsheet.EngineVersionBottomSheet
import bottomsheet.EquipmentVersionBottomSheet
import bottomsheet.FuelTypeBottomSheet
import commonres.LayoutRes
import dialog.StatusRow
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.network.model.auto.queryData.AutoBody
import pl.jalralin.moje.network.model.auto.queryData.AutoEngine
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import resources.R
import text.UiText
import theme.AppTheme
import toolbar.ToolbarItem
import auto.vehicledata.AutoVehicleDataViewModel
import vehicledata.VehicleDataScreen
import app.ui.ext.FragmentViewBindingDelegate

class AutoVehicleDataStepTwoFragment : BaseFragment(LayoutRes.fragmentComposeView) {
    /**
     * View binding for the shared compose-view layout; it is only usable between view creation and
     * view destruction, so it is read from setupViews only.
     */
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    /**
     * Koin resolves this view model lazily. Every result listener and the Compose screen write to
     * and read from this same instance.
     */
    private val viewModel: AutoVehicleDataViewModel by viewModel()

    companion object

    /**
     * Builds the whole screen: the form itself plus three StatusRow dialogs, each driven by its
     * own remembered boolean that the form's callbacks flip to true.
     */
    @Composable
    private fun ContentView() {
        // Visibility of the three info dialogs shown below the screen
        val statusAreaVisible1 = remember { mutableStateOf(false) }
        val statusAreaVisible2 = remember { mutableStateOf(false) }
        val statusAreaVisible3 = remember { mutableStateOf(false) }

        // Callbacks are passed by position, not by name, so swapping two lambdas silently rewires
        // which tap opens which sheet or info row.
        VehicleDataScreen(
            Modifier,
            viewModel,
            { resetState() },
            { openFuelTypeSheet() },
            { statusAreaVisible3.value = true },
            { openEngineVersionSheet() },
            { statusAreaVisible2.value = true },
            { openCarModelSheet() },
            { statusAreaVisible1.value = true },
            { openTotalWeightSheet() },
            { openCarWeightSheet() },
            { openBodyTypeSheet() },
            { openEquipmentVersionSheet() },
        )

        StatusRow.Show(
            statusAreaVisible1,
            UiText.StringResource(R.string.flow_auto_vehicle_data_step_three_fire_sign_header).asString(),
            UiText.StringResource(R.string.flow_auto_vehicle_data_step_three_fire_sign_description).asString(),
            icon = R.drawable.ic_fire_data_sign
        )

        StatusRow.Show(
            statusAreaVisible2,
            UiText.StringResource(R.string.flow_auto_vehicle_data_step_three_gas_sign_header).asString(),
            UiText.StringResource(R.string.flow_auto_vehicle_data_step_three_gas_sign_description).asString(),
            icon = R.drawable.ic_gas_data_sign
        )

        StatusRow.Show(
            statusAreaVisible3,
            UiText.StringResource(R.string.flow_auto_vehicle_data_step_three_lpg_sign_header).asString(),
            UiText.StringResource(R.string.flow_auto_vehicle_data_step_three_lpg_sign_description).asString(),
            icon = R.drawable.ic_lpg_gas_data_sign
        )
    }

    /**
     * Each open method creates a fresh sheet and shows it with a distinct tag. The tag identifies
     * that sheet inside the parent fragment manager.
     */
    private fun openCarModelSheet() {
        CarModelBottomSheet.get().show(parentFragmentManager, "AUTO_VEHICLE_CAR_MODEL_BOTTOM_SHEET_TAG")
    }

    private fun openBodyTypeSheet() {
        BodyTypeBottomSheet.get().show(parentFragmentManager, "AUTO_VEHICLE_BODY_TYPE_BOTTOM_SHEET_TAG")
    }

    private fun openEquipmentVersionSheet() {
        EquipmentVersionBottomSheet.get()
            .show(parentFragmentManager, "AUTO_VEHICLE_EQUIPMENT_VERSION_BOTTOM_SHEET_TAG")
    }

    private fun openFuelTypeSheet() {
        FuelTypeBottomSheet.get().show(parentFragmentManager, "AUTO_VEHICLE_FUEL_TYPE_BOTTOM_SHEET_TAG")
    }

    private fun openEngineVersionSheet() {
        EngineVersionBottomSheet.get()
            .show(parentFragmentManager, "AUTO_VEHICLE_ENGINE_VERSION_BOTTOM_SHEET_TAG")
    }

    private fun openCarWeightSheet() {
        CarWeightBottomSheet.get().show(parentFragmentManager, "AUTO_VEHICLE_CAR_WEIGHT_BOTTOM_SHEET_TAG")
    }

    private fun openTotalWeightSheet() {
        CarTotalWeightBottomSheet.get()
            .show(parentFragmentManager, "AUTO_VEHICLE_CAR_TOTAL_WEIGHT_ALLOWED_BOTTOM_SHEET_TAG")
    }

    private fun resetState() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener exists before any sheet can deliver a result. A
        // missing key yields "" here, so setCarModel never receives null.
        setFragmentResultListener("CAR_MODEL_RESULT") { _, bundle ->
            val result = bundle.getString("CAR_MODEL_VALUE", "")
            viewModel.setCarModel(result)
            viewModel.validateForm()
        }

        setFragmentResultListener("CAR_BODY_RESULT") { _, bundle ->
            val carBodyInformation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("CAR_BODY_VALUE", AutoBody::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("CAR_BODY_VALUE") as? AutoBody
            }
            viewModel.setCarBody(carBodyInformation, context)
            viewModel.validateForm()
        }

        setFragmentResultListener("CAR_ENGINE_RESULT") { _, bundle ->
            val engine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("CAR_ENGINE_VALUE", AutoEngine::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("CAR_ENGINE_VALUE") as? AutoEngine
            }
            viewModel.setEngine(engine)
            viewModel.validateForm()
        }

        setFragmentResultListener("CAR_WEIGHT_RESULT") { _, bundle ->
            val result = bundle.getInt("CAR_WEIGHT_VALUE")
            viewModel.setCarWeight(result, context)
            viewModel.validateForm()
        }

        setFragmentResultListener("CAR_TOTAL_WEIGHT_RESULT") { _, bundle ->
            val result = bundle.getInt("CAR_TOTAL_WEIGHT_VALUE")
            viewModel.setTotalWeight(result, context)
            viewModel.validateForm()
        }

        setFragmentResultListener("FUEL_TYPE_RESULT") { _, bundle ->
            val carFuelType = bundle.getString("FUEL_TYPE_VALUE")
            // A null string gives a null fuel type. A string that matches no FuelType constant
            // name makes valueOf throw IllegalArgumentException.
            viewModel.setFuelType(carFuelType?.let { FuelType.valueOf(it) }, requireContext())
            viewModel.validateForm()
        }

        setFragmentResultListener("CAR_EQUIPMENT_RESULT") { _, bundle ->
            val result = bundle.getString("CAR_EQUIPMENT_VALUE")
            viewModel.setEquipment(result)
            viewModel.validateForm()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title, flags and toolbar type are reapplied whenever the
        // user returns to this screen from a sheet or a later step.
        setToolbarTitle(getString(R.string.flow_auto_vehicle_data_step_two_header))
        setToolbarFlags(67)
        setToolbarType(ToolbarItem.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before setupViews, so the view model already holds the flow state when the
        // composition first reads it.
        viewModel.initialize(getFlowViewModel().getState(), context)
        setupViews()
    }

    private fun setupViews() {
        // Content is wrapped in AppTheme so all composables in ContentView, including the
        // StatusRow dialogs, pick up the app's theme.
        binding.composeView.setContent {
            AppTheme {
                ContentView()
            }
        }
    }
}
