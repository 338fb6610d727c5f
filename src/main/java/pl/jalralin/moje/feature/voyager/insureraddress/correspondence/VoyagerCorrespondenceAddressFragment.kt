/*
 * Collects the correspondence address in the voyager form flow and decides which screen follows
 * it. The form is held by the shared voyager view model, and it is updated on every edit made in
 * the address view. The checkbox links this address to the residential one: checking it copies the
 * residential address into the view, and each edit re-checks whether the two addresses still
 * match. The Next button is enabled only while the address is complete. Next leads to the
 * regulations screen when the trip has no participants, and to the participants data screen
 * otherwise.
 */
package pl.jalralin.moje.feature.voyager.insureraddress.correspondence

import android.os.Bundle
import android.view.View
import address2.AddressViewModel
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerCorrespondenceAddressBinding
import extensions.clickWithDebounce
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.address.view.CorrespondenceAddressView
import pl.jalralin.moje.feature.voyager.base.VoyagerBaseFragment
import pl.jalralin.moje.feature.voyager.participantsdata.VoyagerParticipantsDataFragment
import pl.jalralin.moje.feature.voyager.regulations.VoyagerRegulationsFragment
import unnamed.viewBinding

class VoyagerCorrespondenceAddressFragment : VoyagerBaseFragment(R.layout.fragment_voyager_correspondence_address) {

    companion object {
        fun create() = VoyagerCorrespondenceAddressFragment()
    }

    private val binding by viewBinding { FragmentVoyagerCorrespondenceAddressBinding.bind(requireView()) }
    private val viewModel by viewModel<AddressViewModel>()

    /**
     * Order matters here: the edit is saved to the form before the button and checkbox are
     * updated. The checkbox then follows the typed content, so editing a copied address until it
     * differs unticks the box without clearing the view.
     */
    private val addressListener = object : CorrespondenceAddressView.AddressListener {
        override fun onAddressChanged(address: CorrespondenceAddressView.Address) {
            voyagerViewModel().form().updateCorrespondenceAddress(address)
            binding.nextButton.isEnabled = address.isComplete()
            applyChecked(address.isSameAs(voyagerViewModel().form().residentialAddress()))
        }
    }

    override fun getScreenTitle() = getString(R.string.voyager_participants_data_toolbar_title)

    private fun navigateNext() {
        // An empty participants list skips the participants data screen entirely.
        if (voyagerViewModel().form().travelDetails().participants().isEmpty()) {
            pushFragment(VoyagerRegulationsFragment.create())
        } else {
            pushFragment(VoyagerParticipantsDataFragment.create())
        }
    }

    /**
     * Unticking does not bring back earlier input; the view is reset to an empty Address.
     */
    private fun updateAddressView(correspondence: Boolean) {

        // When checked, the correspondence address is copied from the residential one
        val address = if (correspondence) {
            CorrespondenceAddressView.Address.from(voyagerViewModel().form().residentialAddress())
        } else {
            CorrespondenceAddressView.Address()
        }

        binding.correspondenceView.fillIn(address)
    }

    private fun setupViews() {

        // Fallback order: saved correspondence address, then the default correspondence address,
        // then the residential address.
        val existing = voyagerViewModel().form().correspondenceAddress()
            ?: voyagerViewModel().form().defaultCorrespondenceAddress()
            ?: voyagerViewModel().form().residentialAddress()

        val address = CorrespondenceAddressView.Address.from(existing)

        // The box is set before its change listener is attached at 68, so this initial state does
        // not trigger updateAddressView and replace the loaded address.
        binding.insuredCheckBox.isChecked = address.isSameAs(voyagerViewModel().form().residentialAddress())
        binding.correspondenceView.setListener(addressListener)
        binding.correspondenceView.bind(viewModel, address)

        binding.insuredCheckBox.setOnChangeListener {
            updateAddressView(it)
        }

        binding.nextButton.clickWithDebounce { navigateNext() }
    }

    private fun applyChecked(ready: Boolean) {
        // The listener is detached so that updating the state does not refill the address form
        binding.insuredCheckBox.setOnChangeListener(null)
        binding.insuredCheckBox.isChecked = ready
        binding.insuredCheckBox.setOnChangeListener { updateAddressView(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
