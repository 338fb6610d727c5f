/*
 * Collects the residential address, which is the step before the correspondence address screen.
 * The view starts from the residential address already saved in the shared voyager form, or from
 * the default residential address if none is saved. Each edit is written back to the form, and the
 * Next button is enabled only while the address is complete. Next then opens the correspondence
 * screen.
 */
package pl.jalralin.moje.feature.voyager.insureraddress.residential

import android.os.Bundle
import android.view.View
import address2.AddressViewModel
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerResidentialAddressBinding
import extensions.clickWithDebounce
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.address.view.CorrespondenceAddressView
import pl.jalralin.moje.feature.voyager.base.VoyagerBaseFragment
import pl.jalralin.moje.feature.voyager.insureraddress.correspondence.VoyagerCorrespondenceAddressFragment
import unnamed.viewBinding

class VoyagerResidentialAddressFragment : VoyagerBaseFragment(R.layout.fragment_voyager_residential_address) {

    companion object {
        fun create() = VoyagerResidentialAddressFragment()
    }

    private val binding by viewBinding { FragmentVoyagerResidentialAddressBinding.bind(requireView()) }
    private val viewModel by viewModel<AddressViewModel>()

    private val addressListener = object : CorrespondenceAddressView.AddressListener {
        override fun onAddressChanged(address: CorrespondenceAddressView.Address) {
            // The form is saved on every edit, so the correspondence screen reads the latest
            // residential address both for copying and for its same-address comparison.
            voyagerViewModel().form().updateResidentialAddress(address)
            binding.nextButton.isEnabled = address.isComplete()
        }
    }

    override fun getScreenTitle() = getString(R.string.voyager_participants_data_toolbar_title)

    private fun navigateCorrespondence() = pushFragment(VoyagerCorrespondenceAddressFragment.create())

    private fun setupViews() {

        // A saved residential address takes precedence over the default, so coming back to this
        // screen shows what was entered before.
        val address = CorrespondenceAddressView.Address.from(
            voyagerViewModel().form().residentialAddress() ?: voyagerViewModel().form().defaultResidentialAddress()
        )

        binding.addressView.setListener(addressListener)
        binding.addressView.bind(viewModel, address)
        binding.nextButton.clickWithDebounce { navigateCorrespondence() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
