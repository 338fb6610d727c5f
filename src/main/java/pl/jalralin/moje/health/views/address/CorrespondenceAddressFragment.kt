package pl.jalralin.moje.health.views.address

import android.os.Bundle
import android.view.View

import extensions.setOnClickAction

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import address.form.CorrespondenceAddressViewModel

import app.error.ErrorHandler

import navigation.MenuType

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentCorrespondenceAddressBinding
import pl.jalralin.moje.feature.address.view.CorrespondenceAddressView
import pl.jalralin.moje.health.views.visit.confirmation.VisitConfirmationFragment
import pl.jalralin.moje.views.home.HomeBaseFragment

import unnamed.viewBinding

class CorrespondenceAddressFragment : HomeBaseFragment(R.layout.fragment_correspondence_address) {

    /**
     * Built from requireView, so only usable once the view exists.
     */
    private val binding by viewBinding { FragmentCorrespondenceAddressBinding.bind(requireView()) }
    private var smsDialog: SmsDialogFragment? = null

    private val viewModel by viewModel<CorrespondenceAddressViewModel>()
    private val errorHandler by inject<ErrorHandler>()

    override fun getScreenTitle() = getString(R.string.correspondence_address_toolbar_title)

    override fun getMenuItemId(): Int? = R.id.health

    override fun getTabState(): MenuType = MenuType.BACK_TITLE

    override fun shouldShowBottomBar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bAddress.setListener(object : CorrespondenceAddressView.AddressListener {
            override fun onAddressChanged(address: CorrespondenceAddressView.Address) {
                // Next is enabled only while the entered address validates.
                binding.nextButton.isEnabled = address.isValid()
            }
        })
        binding.bAddress.bind(viewModel)
        binding.nextButton.setOnClickAction { showSmsDialog() }

        // On error the next button and loading state are restored so the user can retry.
        viewModel.errorLiveData().observe(viewLifecycleOwner) {
            errorHandler.handle(it, context)
            binding.nextButton.showEnabled()
            hideLoading()
        }
    }

    private fun showSmsDialog() {
        // Do not open a second dialog while one is already attached
        if (smsDialog?.isAdded != true) {
            val dialog = SmsDialogFragment.create(binding.bAddress.addressForChangeEndpoint)

            dialog.showDialog(parentFragmentManager, "sms_dialog_tag")
            // After the SMS step completes, the stack is reset before confirmation is pushed, so
            // this form is not left beneath it.
            dialog.setNextStepAction {
                popBackStackAndReset()
                pushFragment(VisitConfirmationFragment.create())
            }

            // Remembered so the isAdded check can skip opening a duplicate dialog on repeated
            // clicks.
            smsDialog = dialog
        }
    }

    companion object {
        fun create(): CorrespondenceAddressFragment {
            return CorrespondenceAddressFragment()
        }
    }
}
