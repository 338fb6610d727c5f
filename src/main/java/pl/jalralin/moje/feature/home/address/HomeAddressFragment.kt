/*
 * Hosts the home-flow property address form in a Compose view and copies each submitted address
 * into the shared session state. On creation it registers for the voivodeship picker result. When
 * the view is created it starts collecting the form's submit flow, then seeds the form from the
 * session's address and home path. The screen's first action opens the picker with the form's
 * current voivodeship and zip code, and its second goes to the upload step for property data. Each
 * picked voivodeship is fed back into the form view model.
 */
package pl.jalralin.moje.feature.home.address

import address.form.PropertyAddressViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import base.HomeBaseFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import app.resources.ids.StringIds
import app.home2.HomeAddressViewModel
import app.home2.HomeAddressView as renderHomeAddressView
import homepath.HomePathType
import homepath.isApartment
import homepath.isHouse
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import resources.StringResources
import text.LocalizedText
import theme.ThemeSurface
import app.melvovo.sheet.VoivodeshipSheetLauncher
import windowinfo.rememberWindowInfo

class HomeAddressFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val homeViewModel: HomeAddressViewModel by viewModel()
    private val addressViewModel: PropertyAddressViewModel by viewModel()

    private val resultHandler = VoivodeshipSheetLauncher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered once per fragment instance, in onCreate rather than per view, and
        // each picked name arrives in handleAddressVoivodeshipResult.
        resultHandler.listenForResult(this, ::handleAddressVoivodeshipResult)
    }

    override fun onResume() {
        super.onResume()
        // The title and progress are applied again on every resume, so they return when the user
        // comes back to this screen.
        updateTitle(getString(StringResources.homeAddressTitle))
        // Progress value shown for this screen
        updateProgress(77)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchAddressCollection()
        setupViews()
    }

    private fun launchAddressCollection() {
        launchRepeatOnViewStarted {
            collectAddressFlow()
        }
    }

    private fun setupViews() {
        homeViewModel.disableAddress()
        // An apartment path makes the apartment number required and visible and gives the building
        // field the post office hint. A house path hides the number. Any other path shows it but
        // leaves it optional. HOUSE_IN_CONSTRUCTION also highlights the construction helper text.
        addressViewModel.initViewStates(
            address = sessionManager.homeState.homeData.address,
            isAptNumberObligatory = sessionManager.homeState.homePath.isApartment(),
            isAptNumberVisible = !sessionManager.homeState.homePath.isHouse(),
            buildingNumberCustomLabel = if ((sessionManager.homeState.homePath.isApartment())) LocalizedText.Resource(StringResources.apartmentPostOfficeHint) else null,
            buildingNumberHighlightedText = if ((sessionManager.homeState.homePath == HomePathType.HOUSE_IN_CONSTRUCTION)) LocalizedText.Resource(StringIds.houseInConstructionHelperText) else null,
        )

        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        val windowInfo = rememberWindowInfo()

        renderHomeAddressView(
            homeAddressViewModel = homeViewModel,
            addressViewModel = addressViewModel,
            windowInfo = windowInfo,
            firstAction = ::handleAddressVoivodeshipClick,
            secondAction = ::navigateToNextScreen,
        )
    }

    private fun navigateToNextScreen() {
        // The upload type is always PROPERTY_DATA here.
        navigateDirections(
            HomeAddressDirections.actionAddressToUpload(
                HomeUploadDataType.PROPERTY_DATA
            )
        )
    }

    private suspend fun collectAddressFlow() {
        // Each emission is destructured into an address and a loading flag. The session address is
        // overwritten on every emission, so setupViews re-seeds the form with the latest submitted
        // address when the view is created again.
        addressViewModel.submitState.collect { (basicAddress, loading) ->
            homeViewModel.setLoading(loading)
            sessionManager.homeState.homeData.address = basicAddress
        }
    }

    private fun handleAddressVoivodeshipClick() {
        // The form's state is read at click time, so the picker opens with whatever voivodeship
        // and zip code the user has entered so far.
        resultHandler.show(
            fragment = this,
            voivodeshipName = addressViewModel.state.value.voivodeship.input,
            zipCode = addressViewModel.state.value.zipCode.input
        )
    }

    private fun handleAddressVoivodeshipResult(voivodeship: String) {
        addressViewModel.onVoivodeshipChanged(voivodeship)
    }
}
