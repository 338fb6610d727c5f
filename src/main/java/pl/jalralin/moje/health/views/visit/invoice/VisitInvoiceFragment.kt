package pl.jalralin.moje.health.views.visit.invoice

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import cv.InvoiceFlow.InvoiceState
import screen.ScreenCategory
import screen.TitledScreen
import hq.Preferences
import hw.InvoiceViewModel
import hy.HealthSettingsCheck
import hy.StateSaver
import app.ui.ext.onClick
import hy.sanitize
import ms.FormViewModel
import okhttp3.Cache
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ov.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentVisitInvoiceBinding
import pl.jalralin.moje.feature.address.view.CorrespondenceAddressView
import pl.jalralin.moje.feature.pakCfg.HealthPakCfg
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.views.home.HomeBaseFragment
import app.error.ErrorHandler
import navigation.MenuType
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import unnamed.viewBinding
import zt.BuyPackageViewModel

class VisitInvoiceFragment : HomeBaseFragment(R.layout.fragment_visit_invoice), TitledScreen {

    private val binding: FragmentVisitInvoiceBinding by viewBinding {
        FragmentVisitInvoiceBinding.bind(requireView())
    }

    private val settingsViewModel: BuyPackageViewModel by sharedViewModel()
    private val addressViewModel: VisitViewModel by sharedViewModel()
    private val invoiceViewModel: InvoiceViewModel by viewModel()
    private val formViewModel: FormViewModel by viewModel()

    private val dialogManager: DialogController by inject()
    private val errorHandler: ErrorHandler by inject()
    private val preferences: Preferences by inject()
    private val cache: Cache by inject()
    private val gson: Gson by inject()
    /**
     * Parsed once, on first use. It can be null when nothing usable is stored, and loadInvoice
     * reports that case as an error instead of sending a request.
     */
    private val healthPakCfg: HealthPakCfg? by lazy {
        gson.fromJson(preferences.getString("HEALTH_PAK_CFG", ""), HealthPakCfg::class.java)
    }

    private lateinit var healthSettings: HealthSettingsResponse

    override fun getTabState(): MenuType {
        return MenuType.BACK_TITLE
    }

    override fun getMenuItemId(): Int? {
        return R.id.health
    }

    override fun getScreenTitle(): String {
        return getString(R.string.health_visit_invoice_toolbar_title)
    }

    override fun shouldShowBottomBar(): Boolean? = true

    override fun onNavigation(type: ScreenCategory): Boolean {
        dialogManager.show(
            context,
            DialogConfig(
                icon = R.drawable.ic_warning,
                message = getString(R.string.health_visit_invoice_cancel_dialog_message),
                confirmText = getString(R.string.health_visit_invoice_cancel_dialog_confirm),
                cancelText = getString(R.string.cancel),
                onConfirm = {
                    val settings = settingsViewModel.settings.value
                    if (settings != null && settings.anyCengurIdNull()) {
                        // Only when some id in the settings is null, the cached HTTP response for
                        // the settings endpoint and the view model copy are both dropped, so the
                        // next read fetches them again.
                        HealthSettingsCheck.clearCache(cache, "/api/priv/customerapp/v1/health/settings")
                        settingsViewModel.clearSettings()
                    }
                    it.dismiss()
                    popBackStackAndReset()
                },
                cancelable = false
            )
        )

        // The cancel request is always handled here. The screen is left only after the user
        // confirms in the dialog.
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is built from the class name, so it is "VisitInvoiceFragment state".
        StateSaver.save(outState, "${VisitInvoiceFragment::class.java.simpleName} state")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // healthSettings is assigned before fillForm, and the next button click is wired only
        // inside fillForm. So loadInvoice never runs while healthSettings is uninitialized.
        settingsViewModel.settings.observeNotNullCopy(viewLifecycleOwner) { settingsResponse ->
            healthSettings = settingsResponse
            fillForm()
        }
        // The button is re-enabled so the user can retry after an error.
        invoiceViewModel.errors.observe(viewLifecycleOwner) {
            binding.nextButton.showEnabled()
            errorHandler.handleError(it, context)
        }
    }

    private fun handleInvoiceState(state: InvoiceState) {
        // Every state, including success, ends the loading shown by loadInvoice.
        binding.nextButton.showEnabled()
        when (state) {
            is InvoiceState.Failure -> errorHandler.showError(context)
            is InvoiceState.Paywall -> {
                popBackStackAndReset()
                homeActivity?.openPaywall(state.url)
            }
            else -> {
            }
        }
    }

    private fun fillForm() = with(binding) {
        fullName.text = healthSettings.fullName?.let { sanitize(it) } ?: ""

        // Values already entered in this flow take precedence over the stored correspondence address
        val address = healthSettings.correspondenceAddress
        // For each field, a value already in the shared state wins. If the stored postal code is
        // "00-001" and the user typed "00-950", then "00-950" is shown. When both are null, the
        // field gets "".
        val addressModel = CorrespondenceAddressView.Address(
            postalCode = addressViewModel.state.correspondenceAddress.postalCode ?: address?.postalCode
                    ?: "",
            postOffice = addressViewModel.state.correspondenceAddress.postOffice ?: address?.postOffice
                    ?: "",
            city = addressViewModel.state.correspondenceAddress.city ?: address?.city ?: "",
            street = addressViewModel.state.correspondenceAddress.street ?: address?.street ?: "",
            buildingNumber = addressViewModel.state.correspondenceAddress.buildingNumber
                ?: address?.buildingNumber ?: "",
            flatNumber = addressViewModel.state.correspondenceAddress.flatNumber
                ?: address?.flatNumber ?: ""
        )
        correspondenceAddress.listener = object : CorrespondenceAddressView.AddressListener {
            override fun onAddressChanged(address: CorrespondenceAddressView.Address) {
                // Edits are written into the shared state, so a later settings emission refills
                // the form with what the user typed.
                addressViewModel.state.correspondenceAddress.street = address.street
                addressViewModel.state.correspondenceAddress.flatNumber = address.flatNumber
                addressViewModel.state.correspondenceAddress.buildingNumber = address.buildingNumber
                addressViewModel.state.correspondenceAddress.postalCode = address.postalCode
                addressViewModel.state.correspondenceAddress.city = address.city
                addressViewModel.state.correspondenceAddress.postOffice = address.postOffice

                // The next button follows the address form's enabled flag.
                binding.nextButton.isEnabled = address.enabled
            }
        }
        correspondenceAddress.bindAddress(formViewModel, addressModel)
        nextButton.onClick { loadInvoice() }
    }

    private fun loadInvoice() {
        // If the config or its limit is missing, an error is shown and the button keeps its
        // current state.
        val diagnosticTimeLimit = healthPakCfg?.diagnosticTimeLimit ?: run {
            errorHandler.showError(context)
            return
        }

        binding.nextButton.showLoading()
        invoiceViewModel.invoiceStateFor(addressViewModel.state, healthSettings, diagnosticTimeLimit)
            .observe(viewLifecycleOwner) { handleInvoiceState(it) }
    }

    companion object {
        fun create() = VisitInvoiceFragment()
    }
}
