/*
 * Collects a correspondence address and, once it is valid, confirms it through an SMS dialog
 * before moving on to visit confirmation. The address view reports each edit, which toggles the
 * next button. The button opens the dialog, passing the address the view currently holds. View
 * model state updates go to the error handler and re-enable the button.
 */
package pl.jalralin.moje.health.views.address

import android.os.Bundle
import android.view.View

import extensions.setOnClickAction

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import address2.AddressViewModel

import app.error.ErrorHandler

import navigation.MenuType

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentCorrespondenceAddressBinding
import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView as CorrespondenceAddressView
import pl.jalralin.moje.health.views.visit.confirmation.VisitConfirmationFragment
import app.fragment.base.BaseDashboardFragment

import unnamed.viewBinding

class CorrespondenceAddressFragment : BaseDashboardFragment(R.layout.fragment_correspondence_address) {

    private val binding by viewBinding { FragmentCorrespondenceAddressBinding.bind(requireView()) }
    private var smsDialog: SmsDialogFragment? = null

    private val viewModel by viewModel<AddressViewModel>()
    private val errorHandler by inject<ErrorHandler>()

    override fun getTitle() = getString(R.string.correspondence_address_toolbar_title)

    override fun getSelectedItemId(): Int? = R.id.nav_health

    override fun getScreenState(): MenuType = MenuType.BACK_TITLE

    override fun shouldShowLoader() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each address change enables the next button only while the address reports itself valid.
        binding.bAddress.setListener(object : CorrespondenceAddressView.AddressListener {
            override fun onAddressChanged(address: CorrespondenceAddressView.Address) {
                binding.nextButton.isEnabled = address.isValid
            }
        })
        // Starts the view from a default Address and connects it to the shared view model.
        binding.bAddress.bind(viewModel, CorrespondenceAddressView.Address())
        binding.nextButton.setOnClickAction { showSmsDialog() }

        // Every emission goes to the error handler first, then the button and bottom bar are
        // restored, whatever the state holds.
        viewModel.stateData.observe(viewLifecycleOwner) {
            errorHandler.handleError(it, context)
            binding.nextButton.showEnabled()
            resetBottomBar()
        }
    }

    private fun showSmsDialog() {
        // Do not open a second dialog while one is already attached
        if (smsDialog?.isAdded != true) {
            // The address is read from the view at the moment the button is pressed.
            val dialog = SmsDialogFragment.create(binding.bAddress.getAddressForChangeEndpoint())

            dialog.showDialog(parentFragmentManager, "sms_dialog_tag")
            // After the SMS step, the stack is popped and reset first, and only then is visit
            // confirmation pushed.
            dialog.setNextStepAction {
                popBackStackAndReset()
                pushFragment(VisitConfirmationFragment.newInstance())
            }

            // Keeping the reference lets a repeated tap find the attached dialog and skip creating
            // a second one.
            smsDialog = dialog
        }
    }

    companion object {
        fun newInstance(): CorrespondenceAddressFragment {
            return CorrespondenceAddressFragment()
        }
    }
}
