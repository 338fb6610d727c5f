/*
 * Hosts a Compose screen inside a fragment layout and turns its confirm and cancel callbacks into
 * navigation actions. When the view is created, the view model first receives the state from
 * sharedViewModel, and only then is the Compose content set, so the screen draws from that state.
 * Each resume applies the title again, along with a progress value of 20 and back-title
 * navigation.
 */
package pl.jalralin.moje.feature.auto.vehicledata.confirmation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import ui.base.BaseAutoFragment
import windowinfo.rememberWindowInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.R as AutoR
import pl.jalralin.moje.ui.compose.R as ComposeR
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.ThemeSurface
import navigation.NavigationType
import vehicle.confirmation.AutoVehicleDataConfirmationView
import vehicle.confirmation.AutoVehicleDataConfirmationViewModel
import app.ui.ext.FragmentViewBindingDelegate

class AutoVehicleDataConfirmationFragment :
    BaseAutoFragment(ComposeR.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel: AutoVehicleDataConfirmationViewModel by viewModel()

    /**
     * Title, progress and navigation type are set on every resume, not once, so they are applied
     * again when the user comes back to this screen from another destination.
     */
    override fun onResume() {
        super.onResume()
        updateTitle(getString(AutoR.string.vehicle_data_confirmation_title))
        updateProgress(20)
        setNavigationType(NavigationType.BACK_TITLE)

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before setupViews, so the first composition already reads the state passed
        // from sharedViewModel.
        viewModel.restoreAutoSavedState(
            sharedViewModel.getOrCreateState(),
            context
        )

        setupViews()
    }

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface { ViewContent() }
        }
    }

    @Composable
    private fun ViewContent() {
        AutoVehicleDataConfirmationView(
            rememberWindowInfo(),
            viewModel,
            ::onConfirmClicked,
            ::onCancelClicked,
        )
    }

    /**
     * Both handlers navigate with action-only directions, so no arguments are passed and the
     * target is whatever the navigation graph binds to each action id.
     */
    private fun onConfirmClicked() =
        navigateDirections(ConfirmationDestinations.confirmAction())

    private fun onCancelClicked() =
        navigateDirections(ConfirmationDestinations.cancelAction())
}
