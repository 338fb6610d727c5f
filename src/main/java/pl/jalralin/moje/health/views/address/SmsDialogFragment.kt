/*
 * A dialog that works in two requests. When the view is created it sends the address change and
 * keeps the returned taskId. The confirm button sends that taskId with the typed code. On success
 * it evicts the cached settings response and observes the activity-scoped settings view model, and
 * the first emission dismisses the dialog and runs the stored callback. The address comes only
 * from the arguments set by create(), so instances must be built through it.
 */
package pl.jalralin.moje.health.views.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.api.HealthApi
import app.support.removeUrl
import app.ui.ext.onClick
import health.settings.HealthSettingsViewModel
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import okhttp3.Cache
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.DialogAddressSmsConfirmationBinding
import pl.jalralin.moje.network.model.address.update.AddressUpdateRequest
import pl.jalralin.moje.network.model.address.update.ChangedAddress
import pl.jalralin.moje.network.model.address.update.ConfirmAddressUpdateRequest

/**
 * Confirms a new correspondence address with the code sent by SMS: the change is requested when
 * the dialog opens, confirmed with the code typed, and the next step runs once the health
 * settings (which hold the address) are read again.
 */
class SmsDialogFragment : DialogFragment() {

    private val healthApi: HealthApi by inject()
    private val cache: Cache by inject()
    private val settingsViewModel: HealthSettingsViewModel by activityViewModel()
    /**
     * Kept only in memory, so it must be set on each instance before the code is confirmed.
     */
    private var nextStepAction: (() -> Unit)? = null
    /**
     * Filled from the update response. It stays null while that request is running or if it
     * failed, and the confirm request then sends a null taskID.
     */
    private var taskId: String? = null

    /**
     * Reads the Bundle written by create(); the !! throws if the fragment was built without those
     * arguments.
     */
    @Suppress("DEPRECATION")
    private val address by lazy { requireArguments().getParcelable<ChangedAddress>(ADDRESS)!! }

    fun showDialog(fragmentManager: FragmentManager, tag: String) = show(fragmentManager, tag)

    fun setNextStepAction(action: () -> Unit) {
        nextStepAction = action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAddressSmsConfirmationBinding.inflate(inflater, container, false)
        binding.closeImage.onClick { dismiss() }
        binding.confirmButton.onClick {
            binding.codeLayout.error = null
            binding.confirmButton.showLoading()
            lifecycleScope.launch {
                val code = binding.codeInput.text?.toString().orEmpty()
                // single() takes the flow's only value. runCatching sends a network error, or a
                // flow that emits zero values or more than one, to onFailure, which shows the
                // wrong-code message.
                runCatching { healthApi.confirmAddressUpdate(ConfirmAddressUpdateRequest(changedAddress = address, taskID = taskId, token = code)).single() }
                    .onSuccess {
                        // Evicting the cached settings response keeps the next settings read from
                        // being served from the cache, so it can return the confirmed address.
                        cache.removeUrl("health/settings")
                        // Dismissal and the next step wait for settings to emit, and the observer
                        // is tied to the view's lifecycle.
                        settingsViewModel.liveSettings().observe(viewLifecycleOwner) {
                            dismiss()
                            nextStepAction?.invoke()
                        }
                    }
                    .onFailure {
                        binding.confirmButton.hideLoading()
                        binding.codeLayout.error = getString(R.string.health_address_sms_wrong_code)
                    }
            }
        }
        // Sends the address change as soon as the view is created; this runs again whenever the
        // view is recreated.
        lifecycleScope.launch {
            runCatching { healthApi.updateAddress(AddressUpdateRequest(changedAddress = address)).single() }
                .onSuccess { taskId = it.taskID }
                .onFailure { binding.messageText.setText(R.string.health_address_sms_failed) }
        }
        return binding.root
    }

    companion object {
        private const val ADDRESS = "address"

        /**
         * The address travels in the arguments Bundle, which the system restores together with the
         * fragment.
         */
        fun create(address: ChangedAddress) = SmsDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(ADDRESS, address) }
        }
    }
}
