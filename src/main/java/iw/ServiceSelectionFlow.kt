package iw

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import dv.ServiceSelectionResult
import pl.jalralin.moje.databinding.DialogHealthChoosePackageBinding
import servicepackages.ServicePackagesSelection
import visit.SelectedService

/**
 * Asks how the chosen services are to be paid for when the patient's medical packages cover them:
 * one of the packages, or without a package (the services' own contracts, or the patient pays).
 * Closing the sheet without a choice cancels.
 */
class ServiceSelectionFlow(private val fragment: Fragment, private val callback: Callback) {

    interface Callback {
        fun onCancel()
        fun onServicesSelected(services: List<SelectedService>)
    }

    fun start(result: ServiceSelectionResult) {
        val binding = DialogHealthChoosePackageBinding.inflate(fragment.layoutInflater)
        val dialog = BottomSheetDialog(fragment.requireContext()).apply { setContentView(binding.root) }
        var chosen = false
        val listener = object : ServicePackagesSelection.Listener {
            override fun onServicesSelected(services: List<SelectedService>) {
                chosen = true
                dialog.dismiss()
                callback.onServicesSelected(services)
            }

            override fun onWithoutPackageSelected() = onServicesSelected(result.services)
        }
        val single = result.services.size == 1
        binding.singleServicePackagesContainerView.isVisible = single
        binding.multipleServicesPackagesContainerView.isVisible = !single
        if (single) {
            binding.singleServicePackagesContainerView.bindModel(result.model, listener)
        } else {
            binding.multipleServicesPackagesContainerView.bindModel(result.model, listener)
        }
        dialog.setOnDismissListener { if (!chosen) callback.onCancel() }
        dialog.show()
    }
}
