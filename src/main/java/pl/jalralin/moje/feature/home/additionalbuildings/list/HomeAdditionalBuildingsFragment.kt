/*
 * Shows the list of a home's additional buildings in a Compose view and reacts to the view model's
 * list states. Once the view is created, the fragment starts collecting `BuildingListState` and
 * then asks the view model to load buildings for the current `sessionManager.homeState`. Each
 * error, loading or success state replaces the whole screen content. A `Callback` state opens the
 * sales domain selection once per emitted instance. Deleting a building goes through a
 * confirmation dialog, and retrying from the error screen deletes again. Both delete paths feed
 * new states back through the same collector.
 */
package pl.jalralin.moje.feature.home.additionalbuildings.list

import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import resources.ButtonDrawables
import resources.StringResources
import androidx.compose.runtime.Composable
import android.os.Bundle
import android.view.View
import app.resources.ids.HomeNavArgs
import app.resources.ids.StringIds
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import home.HomeAdditionalBuilding
import app.home.buildings.HomeAdditionalBuildingsView
import loading.LoadingIndicator
import base.HomeBaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.additionalbuildings.list.AdditionalBuildingsListViewModel.BuildingListState
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.errorview.ErrorFullScreen
import windowinfo.rememberWindowInfo
import theme.ThemeSurface

class HomeAdditionalBuildingsFragment :
    HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<AdditionalBuildingsListViewModel>()

    private val repository by inject<DialogHelper>()

    /**
     * Remembers the `Callback` instance last acted on, so the same instance seen again while
     * collection repeats does not reopen the selection.
     */
    private var handledCallback: BuildingListState? = null

    private fun loadBuildings() = viewModel.loadBuildings(sessionManager.homeState)

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            viewModel.getState().collect { state ->
                if (state !is BuildingListState.Callback) handledCallback = null
                when (state) {
                    is BuildingListState.Error -> setViewContent { ErrorView(state.building) }
                    is BuildingListState.Loading -> setViewContent {
                        LoadingIndicator()
                    }

                    is BuildingListState.Success -> setViewContent {
                        ViewContent(
                            state.buildings
                        )
                    }

                    is BuildingListState.Callback -> if (state !== handledCallback) {
                        handledCallback = state
                        openSalesDomainSelection()
                    }
                }
            }
        }
    }

    private fun setViewContent(composableFun: @Composable () -> Unit) {
        // Each call replaces the previous content of the single `composeView`. Every state's UI is
        // wrapped in `ThemeSurface`.
        binding.composeView.setContent { ThemeSurface { composableFun() } }
    }

    private fun showBuildingDeleteDialog(building: HomeAdditionalBuilding) {
        // Cancel is the primary button and only dismisses. Delete is the secondary one and asks
        // the view model to delete before dismissing. With `isCancelable` false, the dialog closes
        // only through one of these two buttons.
        repository.showIfResumed(
            context = requireContext(),
            arguments = DialogArguments(
                iconDrawableId = ButtonDrawables.warning,
                title = getString(StringIds.deleteBuildingDialogTitle),
                primaryButtonText = getString(StringResources.cancel),
                secondaryButtonText = getString(StringResources.delete),
                primaryButtonAction = { it.dismiss() },
                secondaryButtonAction = {
                    viewModel.deleteBuilding(sessionManager.homeState, building)
                    it.dismiss()
                },
                isCancelable = false,
            )
        )
    }

    @Composable
    private fun ErrorView(building: HomeAdditionalBuilding) {
        val screenConfig = rememberWindowInfo()
        // Retrying repeats the deletion of the building carried by the error state.
        ErrorFullScreen(screenConfig) {
            viewModel.deleteBuilding(sessionManager.homeState, building)
        }
    }

    @Composable
    private fun ViewContent(list: List<HomeAdditionalBuilding>) {
        val screenConfig = rememberWindowInfo()
        HomeAdditionalBuildingsView(
            screenConfig,
            buildings = list,
            onAddBuildingClick = { navigate(HomeNavArgs.addBuilding) },
            onNextButtonClick = { navigate(HomeNavArgs.nextStep) },
            onDeleteBuildingClick = ::showBuildingDeleteDialog,
        )
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(StringIds.additionalBuildingsTitle))
        updateProgress(89)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is set up before the load is requested, so the states that the load produces
        // are rendered by this collector.
        observeViewStates()
        loadBuildings()
    }
}
