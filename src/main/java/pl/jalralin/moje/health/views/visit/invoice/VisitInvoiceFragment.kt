/*
 * Shows the visit invoice step: it fills the user's name and a correspondence address form from
 * the activity-shared health settings, and it asks for an invoice state when the next button is
 * pressed. The settings observer in onViewCreated sets healthSettings and then calls fillForm, and
 * only fillForm wires the next button, so loadInvoice cannot run before healthSettings is set.
 * Address edits are written into the shared visit state. Invoice results come back through
 * handleInvoiceState, and backing out needs confirmation in a dialog.
 */
package pl.jalralin.moje.health.views.visit.invoice

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import cv.InvoiceFlow.InvoiceState
import screen.ScreenCategory
import screen.TitledScreen
import app.security.EncryptedPrefs as Preferences
import hw.InvoiceViewModel
import app.support.removeUrl
import app.ui.ext.onClick
import app.util3.decodeBase64
import address2.AddressViewModel as FormViewModel
import health.settings.HealthSettingsViewModel
import okhttp3.Cache
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentVisitInvoiceBinding
import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView as CorrespondenceAddressView
import pl.jalralin.moje.feature.pakCfg.HealthPakCfg
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import app.fragment.base.BaseDashboardFragment
import app.error.ErrorHandler
import navigation.MenuType
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import unnamed.viewBinding

class VisitInvoiceFragment : BaseDashboardFragment(R.layout.fragment_visit_invoice), TitledScreen {

    /**
     * Built from requireView(), so it may only be read while the fragment's view exists, which is
     * from onViewCreated onward.
     */
    private val binding: FragmentVisitInvoiceBinding by viewBinding {
        FragmentVisitInvoiceBinding.bind(requireView())
    }

    /**
     * Koin's sharedViewModel scopes these to the activity, so the settings and the visit state are
     * shared with the other screens of the flow.
     */
    private val settingsViewModel: HealthSettingsViewModel by sharedViewModel()
    private val addressViewModel: VisitViewModel by sharedViewModel()
    private val invoiceViewModel: InvoiceViewModel by viewModel()
    private val formViewModel: FormViewModel by viewModel()

    private val dialogManager: DialogController by inject()
    private val errorHandler: ErrorHandler by inject()
    private val preferences: Preferences by inject()
    private val cache: Cache by inject()
    private val gson: Gson by inject()
    /**
     * Parsed from the stored JSON on first access; loadInvoice treats a null config, or a null
     * diagnosticTimeLimit, as an error.
     */
    private val healthPakCfg: HealthPakCfg? by lazy {
        gson.fromJson(preferences.getString("HEALTH_PAK_CFG", ""), HealthPakCfg::class.java)
    }

    /**
     * Assigned only by the settings observer; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    override fun getScreenState(): MenuType {
        return MenuType.BACK_TITLE
    }

    override fun getSelectedItemId(): Int? {
        return R.id.nav_health
    }

    override fun getTitle(): String {
        return getString(R.string.health_visit_invoice_toolbar_title)
    }

    override fun shouldShowLoader(): Boolean? = true

    override fun onNavigation(type: ScreenCategory): Boolean {
        // Always returns true; the screen is left only through the primary action, which calls
        // popBackStackAndReset.
        dialogManager.show(
            context,
            DialogConfig(
                iconDrawableId = R.drawable.ic_warning,
                message = getString(R.string.health_visit_invoice_cancel_dialog_message),
                primaryButtonText = getString(R.string.health_visit_invoice_cancel_dialog_confirm),
                secondaryButtonText = getString(R.string.cancel),
                primaryButtonAction = {
                    val settings = settingsViewModel.getSettings().value
                    if (settings != null && settings.anyCengurIdNull()) {
                        // Runs only when settings are loaded and anyCengurIdNull() holds; the
                        // settings URL is removed from the OkHttp cache before loadSettings is
                        // called.
                        cache.removeUrl("/api/priv/customerapp/v1/health/settings")
                        settingsViewModel.loadSettings()
                    }
                    it.dismiss()
                    popBackStackAndReset()
                },
                isCancelable = false
            )
        )

        return true
    }

    /**
     * Only delegates to super; the entered address lives in the shared visit state instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission replaces healthSettings and rebuilds the form, which sets the address
        // listener and click handler again.
        settingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) { settingsResponse ->
            healthSettings = settingsResponse
            fillForm()
        }
        // Errors reset the next button from the loading state that loadInvoice set, then pass the
        // error to the handler.
        invoiceViewModel.errors.observe(viewLifecycleOwner) {
            binding.nextButton.showEnabled()
            errorHandler.handleError(it, context)
        }
    }

    private fun handleInvoiceState(state: InvoiceState) {
        // The button is reset for every state, and states other than Failure and Paywall need
        // nothing more.
        binding.nextButton.showEnabled()
        when (state) {
            is InvoiceState.Failure -> errorHandler.showErrorDialog(context)
            is InvoiceState.Paywall -> {
                // The back stack is popped first, and then the paywall opens at the URL from the
                // state.
                popBackStackAndReset()
                dashboardActivity?.openPaywall(state.url)
            }
            else -> {
            }
        }
    }

    private fun fillForm() = with(binding) {
        // A null name shows as an empty string rather than the text "null".
        fullName.text = healthSettings.fullName?.decodeBase64() ?: ""

        // Values already entered in this flow take precedence over the stored correspondence address
        val address = healthSettings.getCorrespondenceAddress()
        // For each field, the visit state wins, then the stored address, then "". For example, a
        // null visit-state city with a stored city "X" gives "X", and if both are null it gives
        // "".
        val addressModel = CorrespondenceAddressView.Address(
            postalCode = addressViewModel.visitState.correspondenceAddress.postalCode ?: address?.postalCode
                    ?: "",
            postOffice = addressViewModel.visitState.correspondenceAddress.postOffice ?: address?.postOffice
                    ?: "",
            city = addressViewModel.visitState.correspondenceAddress.city ?: address?.city ?: "",
            street = addressViewModel.visitState.correspondenceAddress.street ?: address?.street ?: "",
            buildingNumber = addressViewModel.visitState.correspondenceAddress.buildingNumber
                ?: address?.buildingNumber ?: "",
            flatNumber = addressViewModel.visitState.correspondenceAddress.flatNumber
                ?: address?.flatNumber ?: ""
        )
        correspondenceAddress.setListener(object : CorrespondenceAddressView.AddressListener {
            override fun onAddressChanged(address: CorrespondenceAddressView.Address) {
                // Every field is copied back, so a later rebuild of the form keeps the user's
                // edits ahead of the stored address.
                addressViewModel.visitState.correspondenceAddress.street = address.street
                addressViewModel.visitState.correspondenceAddress.flatNumber = address.flatNumber
                addressViewModel.visitState.correspondenceAddress.buildingNumber = address.buildingNumber
                addressViewModel.visitState.correspondenceAddress.postalCode = address.postalCode
                addressViewModel.visitState.correspondenceAddress.city = address.city
                addressViewModel.visitState.correspondenceAddress.postOffice = address.postOffice

                // The next button is enabled only while the edited address is valid.
                binding.nextButton.isEnabled = address.isValid
            }
        })
        correspondenceAddress.bind(formViewModel, addressModel)
        nextButton.onClick { loadInvoice() }
    }

    private fun loadInvoice() {
        // Without a time limit the invoice is not requested; an error dialog is shown and the
        // button stays as it was.
        val diagnosticTimeLimit = healthPakCfg?.diagnosticTimeLimit ?: run {
            errorHandler.showErrorDialog(context)
            return
        }

        binding.nextButton.showLoading()
        // Each click calls invoiceStateFor again and observes the LiveData it returns.
        invoiceViewModel.invoiceStateFor(addressViewModel.visitState, healthSettings, diagnosticTimeLimit)
            .observe(viewLifecycleOwner) { handleInvoiceState(it) }
    }

    companion object {
        /**
         * Takes no arguments, because all the data comes from the shared view models and injected
         * settings.
         */
        fun newInstance() = VisitInvoiceFragment()
    }
}
