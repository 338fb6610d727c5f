/*
 * Drives the first step of a vehicle-data form: it hosts a Compose screen, opens picker bottom
 * sheets and feeds the picked values into a fragment-scoped AutoVehicleDataViewModel. When the
 * view is created, the view model is initialized from the activity-scoped AutoStateViewModel state
 * and the context, and only then is the Compose content set. Tapping a field opens its bottom
 * sheet on the parent fragment manager. A chosen value comes back through a fragment result
 * listener registered in onCreate, which calls the matching setter and then updateFormState. Info
 * buttons flip local Compose flags that show InfoDialogs, and the continue callback goes to step
 * two unless the category is motorcycle.
 */
package pl.jalralin.moje.feature.auto.vehicledata.stepone

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.setFragmentResultListener
import app.auto.owners.AutoStateViewModel
import app.ui2.BaseFragment
import bottomsheet.CarMakeBottomSheet
import bottomsheet.CarModelBottomSheet
import bottomsheet.EngineVersionBottomSheet
import bottomsheet.EquipmentVersionBottomSheet
import bottomsheet.FuelTypeBottomSheet
import bottomsheet.YearPickerBottomSheet
import dialog.InfoDialog
import ConditionCodes.FuelType
import navigation.navigate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.R
import pl.jalralin.moje.network.model.auto.queryData.AutoEngine
import pl.jalralin.moje.ui.compose.R as ComposeR
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import text.UiText
import theme.AppTheme
import toolbar.ToolbarMode
import vehicle.VehicleCategory
import vehicledata.AutoVehicleDataStepOneView
import auto.vehicledata.AutoVehicleDataViewModel
import viewbinding.ViewBindingDelegate

class AutoVehicleDataStepOneFragment :
    BaseFragment(ComposeR.layout.fragment_compose_view) {

    /**
     * Binds the compose-view layout that is passed to BaseFragment, so composeView exists here.
     */
    private val binding: FragmentComposeViewBinding by ViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )

    /**
     * Koin scopes this view model to the fragment, so each visit to step one gets its own
     * instance.
     */
    private val viewModel: AutoVehicleDataViewModel by viewModel()
    /**
     * Koin scopes this to the activity, so the state it holds outlives this fragment and is shared
     * with the other steps that use the same activity.
     */
    private val sharedViewModel: AutoStateViewModel by activityViewModel()


    private fun setupViews() {
        // Called from onViewCreated after viewModel.initialize, so the view model has its state
        // and context before ViewContent hands it to AutoVehicleDataStepOneView.
        binding.composeView.setContent {
            AppTheme {
                ViewContent()
            }
        }
    }


    /**
     * Each sheet is shown with its own tag from the companion object, and the picked value returns
     * through the matching listener in onCreate.
     */
    private fun showEquipmentVersionSheet() {
        EquipmentVersionBottomSheet.newInstance()
            .show(
                parentFragmentManager,
                AUTO_VEHICLE_EQUIPMENT_VERSION_BOTTOM_SHEET_TAG
            )
    }

    private fun showFuelTypeSheet() {
        FuelTypeBottomSheet.newInstance().show(
            parentFragmentManager,
            AUTO_VEHICLE_FUEL_TYPE_BOTTOM_SHEET_TAG
        )
    }

    private fun showCarMakeSheet() {
        CarMakeBottomSheet.newInstance().show(
            parentFragmentManager,
            AUTO_VEHICLE_CAR_MAKE_BOTTOM_SHEET_TAG
        )
    }

    private fun showCarModelSheet() {
        CarModelBottomSheet.newInstance().show(
            parentFragmentManager,
            AUTO_VEHICLE_CAR_MODEL_BOTTOM_SHEET_TAG
        )
    }

    private fun showEngineSheet() {
        EngineVersionBottomSheet.newInstance().show(
            parentFragmentManager,
            AUTO_VEHICLE_ENGINE_VERSION_BOTTOM_SHEET_TAG
        )
    }

    private fun showYearSheet() {
        YearPickerBottomSheet.newInstance().show(
            parentFragmentManager,
            AUTO_VEHICLE_YEAR_PICKER_BOTTOM_SHEET_TAG
        )
    }

    // Motorcycles do not continue to the next step
    private fun navigateToNextStep() {
        // Reads the category's current value at click time, so the navigation choice follows
        // whatever the form holds at that moment.
        if (viewModel.vehicleCategory.value != VehicleCategory.MOTORCYCLE) {
            navigate(R.id.action_step_one_to_step_two)
        }
    }

    override fun onResume() {
        // Runs on every resume, so the title, the progress value and the back mode are set again
        // after returning here, for example from step two.
        super.onResume()
        setTitle(getString(R.string.auto_vehicle_data_title))
        setProgress(50)
        setBackTitle(ToolbarMode.BACK_TITLE)
    }


    @Composable
    private fun ViewContent() {
        // Each flag controls one InfoDialog below; plain remember keeps it only while the
        // composition lives, not across a configuration change.
        val yearInfoVisible = remember { mutableStateOf(false) }
        val fuelTypeInfoVisible = remember { mutableStateOf(false) }
        val carMakeInfoVisible = remember { mutableStateOf(false) }
        val carModelInfoVisible = remember { mutableStateOf(false) }
        val engineInfoVisible = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
        ) {
            // The callbacks are passed by position, in this order: continue, then year sheet and
            // year info, make and make info, model and model info, engine and engine info, fuel
            // sheet and fuel info, and equipment sheet, which has no info dialog. Reordering them
            // here without changing the view's parameters swaps the actions.
            AutoVehicleDataStepOneView(
                Modifier,
                viewModel,
                {
                    navigateToNextStep()
                },
                {
                    showYearSheet()
                },
                {
                    yearInfoVisible.value = true
                },
                {
                    showCarMakeSheet()
                },
                {
                    carMakeInfoVisible.value = true
                },
                {
                    showCarModelSheet()
                },
                {
                    carModelInfoVisible.value = true
                },
                {
                    showEngineSheet()
                },
                {
                    engineInfoVisible.value = true
                },
                {
                    showFuelTypeSheet()
                },
                {
                    fuelTypeInfoVisible.value = true
                },
                {
                    showEquipmentVersionSheet()
                }
            )

            // Gets the same MutableState that the info callback sets to true, so setting the flag
            // is enough to open the dialog.
            InfoDialog(
                yearInfoVisible,
                UiText.StringResource(R.string.year_info_title).asString(),
                UiText.StringResource(R.string.year_info_message).asString(),
                icon = R.drawable.ic_year_info
            )

            InfoDialog(
                fuelTypeInfoVisible,
                UiText.StringResource(R.string.fuel_type_info_title).asString(),
                UiText.StringResource(R.string.fuel_type_info_message).asString(),
                icon = R.drawable.ic_fuel_type_info
            )

            InfoDialog(
                carMakeInfoVisible,
                UiText.StringResource(R.string.car_make_info_title).asString(),
                UiText.StringResource(R.string.car_make_info_message).asString(),
                icon = R.drawable.ic_car_make_info
            )

            InfoDialog(
                carModelInfoVisible,
                UiText.StringResource(R.string.car_model_info_title).asString(),
                UiText.StringResource(R.string.car_model_info_message).asString(),
                icon = R.drawable.ic_car_model_info
            )

            InfoDialog(
                engineInfoVisible,
                UiText.StringResource(R.string.engine_info_title).asString(),
                UiText.StringResource(R.string.engine_info_message).asString(),
                icon = R.drawable.ic_engine_info
            )
        }

    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The activity-scoped state is fetched, or created on first use, and handed over before
        // setupViews, which sets the Compose content.
        viewModel.initialize(
            sharedViewModel.getOrCreateState(),
            context
        )
        setupViews()
        // Runs once after setup so the form state matches whatever values came from the shared
        // state.
        viewModel.updateFormState()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listeners are registered in onCreate on the parent fragment manager, which is also
        // where the sheets are shown, and each one delivers its result only once this fragment is
        // at least started. Every listener calls its setter first and then updateFormState, so the
        // form state is computed from the new value.
        setFragmentResultListener(
            "YEAR_RESULT"
        ) { _, bundle ->
            val year = bundle.getInt("YEAR_KEY")
            viewModel.setProductionYear(year)
            viewModel.updateFormState()
        }
        setFragmentResultListener(
            "CAR_MAKE_RESULT"
        ) { _, bundle ->
            val carMake = bundle.getString("CAR_MAKE_VALUE", "")
            viewModel.setCarMake(carMake)
            viewModel.updateFormState()
        }
        setFragmentResultListener(
            "CAR_MODEL_RESULT"
        ) { _, bundle ->
            val carModel = bundle.getString("CAR_MODEL_VALUE", "")
            viewModel.setCarModel(carModel)
            viewModel.updateFormState()
        }
        setFragmentResultListener(
            "CAR_ENGINE_RESULT"
        ) { _, bundle ->
            val engine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "CAR_ENGINE_VALUE", AutoEngine::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("CAR_ENGINE_VALUE") as? AutoEngine
            }
            viewModel.setEngine(engine)
            viewModel.updateFormState()
        }
        setFragmentResultListener(
            "FUEL_TYPE_RESULT"
        ) { _, bundle ->
            val fuelType = bundle.getString("FUEL_TYPE_VALUE")
            // A null string stays null; otherwise the string must exactly match a FuelType
            // constant name, because valueOf throws IllegalArgumentException for any other string.
            viewModel.setFuelType(fuelType?.let { FuelType.valueOf(it) }, requireContext())
            viewModel.updateFormState()
        }
        setFragmentResultListener(
            "CAR_EQUIPMENT_RESULT"
        ) { _, bundle ->
            val carEquipment = bundle.getString("CAR_EQUIPMENT_VALUE")
            viewModel.setEquipmentVersion(carEquipment)
            viewModel.updateFormState()
        }
    }


    companion object {
        /**
         * FragmentManager tags used when showing each sheet, one distinct tag per sheet.
         */
        private const val AUTO_VEHICLE_EQUIPMENT_VERSION_BOTTOM_SHEET_TAG =
            "AUTO_VEHICLE_EQUIPMENT_VERSION_BOTTOM_SHEET_TAG"

        private const val AUTO_VEHICLE_CAR_MODEL_BOTTOM_SHEET_TAG =
            "AUTO_VEHICLE_CAR_MODEL_BOTTOM_SHEET_TAG"

        private const val AUTO_VEHICLE_CAR_MAKE_BOTTOM_SHEET_TAG =
            "AUTO_VEHICLE_CAR_MAKE_BOTTOM_SHEET_TAG"

        private const val AUTO_VEHICLE_ENGINE_VERSION_BOTTOM_SHEET_TAG =
            "AUTO_VEHICLE_ENGINE_VERSION_BOTTOM_SHEET_TAG"

        private const val AUTO_VEHICLE_YEAR_PICKER_BOTTOM_SHEET_TAG =
            "AUTO_VEHICLE_YEAR_PICKER_BOTTOM_SHEET_TAG"

        private const val AUTO_VEHICLE_FUEL_TYPE_BOTTOM_SHEET_TAG =
            "AUTO_VEHICLE_FUEL_TYPE_BOTTOM_SHEET_TAG"

    }
}
