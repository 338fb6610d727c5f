/*
 * Runs the correspondence address step: it prefills an address view from saved state, writes each
 * edit back to savedState and offers a switch that copies the residential address into the form.
 * The view's listener sets the next button from the address's validity and keeps the switch in
 * step with whether the edit matches the residential address; toggling the switch in turn refills
 * the view. The next button picks one of two navigation actions depending on whether any insureds
 * are listed.
 */
package pl.jalralin.moje.feature.voyager.insuredaddress.correspondence

import address2.AddressViewModel
import android.os.Bundle
import android.view.View
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.voyager.VoyagerBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerCorrespondenceAddressBinding
import resources.CoverageStrings
import resources.VoyagerLayouts

internal class VoyagerCorrespondenceAddressFragment :
    VoyagerBaseFragment(VoyagerLayouts.fragment_voyager_correspondence_address) {
    private val binding by FragmentViewBindingDelegate(FragmentVoyagerCorrespondenceAddressBinding::class.java, this)

    private val addressListener = object : ProfileAddressView.AddressListener {
        override fun onAddressChanged(address: ProfileAddressView.Address) {
            viewModel.savedState.setCorrespondenceAddress(address)
            binding.nextButton.isEnabled = address.isValid
            // The switch turns on when the typed address equals the residential one and off once
            // it diverges, without the switch reacting back on the view.
            updateCheckbox(address.matches(viewModel.savedState.residentialAddress))
        }
    }

    private val addressViewModel by viewModel<AddressViewModel>()

    private fun updateCheckbox(isChecked: Boolean) {
        // Detach the listener so the programmatic change does not refill the address view.
        binding.switchButton.setOnChangeListener(null)
        binding.switchButton.isChecked = isChecked
        binding.switchButton.setOnChangeListener(::onToggleHandler)
    }

    private fun onToggleHandler(isChecked: Boolean) {
        updateAddressView(isChecked)
    }

    /**
     * Same effect as onToggleHandler; this one is attached in setupViews and is swapped out after
     * the first updateCheckbox call.
     */
    private fun onCheckedChangeHandler(isChecked: Boolean) {
        updateAddressView(isChecked)
    }

    private fun onNextClickHandler(view: View?) {
        proceedToNext()
    }

    private fun proceedToNext() {
        // With no insureds the flow takes the without-address action, otherwise the with-address
        // action.
        if (viewModel.savedState.participants.insureds.isEmpty()) {
            navigateDirections(
                CorrespondenceAddressActions.withoutAddress(),
            )
        } else {
            navigateDirections(CorrespondenceAddressActions.withAddress())
        }
    }

    private fun updateAddressView(isChecked: Boolean) {
        // Checked copies the residential address into the form; unchecked replaces the form with
        // an empty Address, so turning the switch off clears whatever was typed.
        val address = if (isChecked) {
            ProfileAddressView.Address.fromBasicAddress(
                viewModel.savedState.residentialAddress,
            )
        } else {
            ProfileAddressView.Address()
        }
        binding.addressView.updateAddress(address)
    }

    private fun setupViews() {
        // Prefers an address entered earlier in this flow, then the summary correspondence
        // address, and finally the residential address.
        val savedAddress =
            viewModel.savedState.correspondenceAddress
                ?: viewModel.savedState.summaryCorrespondenceAddress
                ?: viewModel.savedState.residentialAddress
        val address = ProfileAddressView.Address.fromBasicAddress(
            savedAddress,
        )
        // Set before any change listener is attached at the end of this method, so the initial
        // state does not trigger updateAddressView and overwrite the prefilled address.
        binding.switchButton.isChecked = address.matches(viewModel.savedState.residentialAddress)
        binding.addressView.setListener(addressListener)
        binding.addressView.bind(
            addressViewModel,
            address,
        )
        binding.switchButton.setOnChangeListener(::onCheckedChangeHandler)
        binding.nextButton.setOnClick(::onNextClickHandler)
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(CoverageStrings.insured_address_title))
        // The same title and progress value as the residential step, so both address screens show
        // as one stage.
        updateProgress(75)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configService.logEvent(
            "view_shipping_info_4",
            viewModel.savedState,
        )
        setupViews()
    }
}
