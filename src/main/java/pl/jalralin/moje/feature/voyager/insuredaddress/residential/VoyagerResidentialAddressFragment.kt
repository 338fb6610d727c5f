/*
 * Runs the residential address step: the address view is prefilled from saved state, every edit is
 * stored in savedState and enables or disables the next button by validity, and next always takes
 * one fixed action. The residential address stored here is the field the correspondence step reads
 * for its prefill fallback and its copy switch.
 */
package pl.jalralin.moje.feature.voyager.insuredaddress.residential

import address2.AddressViewModel
import android.os.Bundle
import android.view.View
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.voyager.VoyagerBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerResidentialAddressBinding
import resources.CoverageStrings
import resources.VoyagerLayouts

internal class VoyagerResidentialAddressFragment :
    VoyagerBaseFragment(VoyagerLayouts.fragment_voyager_residential_address) {
    private val binding by FragmentViewBindingDelegate(FragmentVoyagerResidentialAddressBinding::class.java, this)

    private val addressListener = object : ProfileAddressView.AddressListener {
        override fun onAddressChanged(address: ProfileAddressView.Address) {
            // Stored on every edit, valid or not; only the next button reflects validity.
            viewModel.savedState.setResidentialAddress(address)
            binding.nextButton.isEnabled = address.isValid
        }
    }

    private val addressViewModel by viewModel<AddressViewModel>()

    private fun onNextClickHandler(view: View?) {
        proceedToNext()
    }

    private fun proceedToNext() {
        navigateDirections(ResidentialAddressActions.toNextStep())
    }

    private fun setupViews() {
        // Prefers an address entered earlier in this flow, falling back to the summary residential
        // address; unlike the correspondence step there is no third fallback.
        val savedAddress =
            viewModel.savedState.residentialAddress
                ?: viewModel.savedState.summaryResidentialAddress
        val address = ProfileAddressView.Address.fromBasicAddress(
            savedAddress,
        )
        binding.addressView.setListener(addressListener)
        binding.addressView.bind(
            addressViewModel,
            address,
        )
        binding.nextButton.setOnClick(::onNextClickHandler)
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(CoverageStrings.insured_address_title))
        updateProgress(75)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configService.logEvent(
            "view_shipping_info_3",
            viewModel.savedState,
        )
        setupViews()
    }
}
