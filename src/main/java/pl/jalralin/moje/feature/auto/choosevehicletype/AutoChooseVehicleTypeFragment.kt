/*
 * Shows a Compose picker of three vehicle types and restores the prior choice from the shared auto
 * state. A pick updates the local view model and, when non-null, writes the matching
 * VehicleCategory into the shared state. It then moves to the next screen. Each resume resets the
 * title, progress and back-title toolbar.
 */
package pl.jalralin.moje.feature.auto.choosevehicletype

import android.os.Bundle
import android.view.View
import ui.base.BaseAutoFragment
import Tm.PzuFastClickCardViewData
import app.ui.ext.FragmentViewBindingDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.R
import pl.jalralin.moje.feature.auto.databinding.FragmentAutoChooseVehicleTypeBinding
import theme.ThemeSurface
import ui.VehicleIcons
import navigation.NavigationType
import vehicle.VehicleCategory
import app.auto.choosevehicletype.AutoChooseVehicleTypeView
import app.auto.choosevehicletype.AutoChooseVehicleTypeViewModel
import windowinfo.rememberWindowInfo

/**
 * Lets the user pick a vehicle type (car, truck or motorcycle) and then moves on.
 */
class AutoChooseVehicleTypeFragment : BaseAutoFragment(R.layout.fragment_auto_choose_vehicle_type) {
    private val binding by FragmentViewBindingDelegate(FragmentAutoChooseVehicleTypeBinding::class.java, this)
    private val viewModel: AutoChooseVehicleTypeViewModel by viewModel()

    /**
     * Ids must equal VehicleCategory constant names, since selectVehicleType passes them to
     * valueOf. An id with no matching constant would throw IllegalArgumentException.
     */
    private fun buildVehicleTypes() = listOf(
        PzuFastClickCardViewData("CAR", requireContext().getString(R.string.vehicle_car), iconRes = VehicleIcons.car),
        PzuFastClickCardViewData("TRUCK", requireContext().getString(R.string.vehicle_truck), iconRes = VehicleIcons.truck),
        PzuFastClickCardViewData("MOTORCYCLE",
            requireContext().getString(R.string.vehicle_motorcycle), iconRes = VehicleIcons.motorcycle)
    )

    override fun onResume() {
        super.onResume()
        updateTitle(getString(R.string.title_vehicle_type))
        updateProgress(33)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before setContent so the view model holds the saved choice when the view first
        // composes.
        viewModel.loadSavedState(sharedViewModel.getOrCreateState())

        binding.composeView.setContent {
            ThemeSurface {
                AutoChooseVehicleTypeView(
                    windowInfo = rememberWindowInfo(),
                    vehicleOptions = buildVehicleTypes(),
                    viewModel = viewModel,
                    onSelectionChange = ::selectVehicleType
                )
            }
        }
    }

    private fun selectVehicleType(type: String?) {

        viewModel.selectType(type)

        // Only a non-null type reaches the shared state. For example, "TRUCK" becomes
        // VehicleCategory.TRUCK, while null leaves the previous category in place.
        type?.let {
            sharedViewModel.getOrCreateState().updateVehicleCategory(
                VehicleCategory.valueOf(type)
            )
        }

        // Navigates on every selection, including null.
        navigateDirections(VehicleTypeRoutes.startDestination())
    }

    companion object
}
