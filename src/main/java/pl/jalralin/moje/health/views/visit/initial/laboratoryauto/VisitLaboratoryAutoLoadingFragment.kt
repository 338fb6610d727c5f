package pl.jalralin.moje.health.views.visit.initial.laboratoryauto

import app.util3.observeNotNullCopy
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import laboratory.AutoLaboratory.AutoLaboratoryState
import laboratory.AutoLaboratory.LaboratoryRequest
import laboratory.LaboratoryService
import serviceselection.ServiceSelectionDialog
import visit.VisitType
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.components.webview.pak.client.jsbridge.model.MedicalReferralJs
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.views.home.HomeBaseFragment
import navigation.MenuType
import attachment.AttachmentRepository
import ui.dialog.DialogConfig
import buypackage.BuyPackageViewModel
import autolaboratory.AutoLaboratoryViewModel

class VisitLaboratoryAutoLoadingFragment : HomeBaseFragment(R.layout.fragment_empty) {

    override fun getMenuItemId(): Int? {
        return R.id.health
    }

    override fun getTabState(): MenuType {
        return MenuType.BACK_TITLE
    }

    override fun getScreenTitle(): String {
        return getString(R.string.health_laboratory_examination_initial_toolbar_title)
    }

    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    private val buyPackageViewModel: BuyPackageViewModel by activityViewModel()
    private val visitViewModel: VisitViewModel by activityViewModel()
    private val attachmentRepository: AttachmentRepository by viewModel()
    private val autoLaboratoryViewModel: AutoLaboratoryViewModel by viewModel()

    /**
     * Set only in the settings observer, right before observeReferralData reads it, so it is never
     * read unset.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBottomBar()
        visitViewModel.loadState()
        attachmentRepository.prepare(context)

        // Every settings emission stores healthSettings and then starts a new auto-laboratory
        // load.
        buyPackageViewModel.settings.observeNotNullCopy(viewLifecycleOwner) { settings ->
            this.healthSettings = settings

            observeReferralData()
        }
    }

    /**
     * Read once and cached. On API 33+ the typed getParcelable is used; older versions cast the
     * untyped value, so a missing or wrongly typed argument becomes null.
     */
    private val laboratoryAutoData: MedicalReferralJs? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_LABORATORY_AUTO_DATA, MedicalReferralJs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(KEY_LABORATORY_AUTO_DATA) as? MedicalReferralJs
            }
        }
    }

    private fun observeReferralData() {
        val referralData = laboratoryAutoData
        if (referralData == null) {
            showErrorDialog()
            return
        }

        autoLaboratoryViewModel.loadAutoLaboratory(
            referralData,
            healthSettings,
            visitViewModel.state
        ).observeNotNullCopy(viewLifecycleOwner) { result ->
            handleState(result)
        }
    }

    /**
     * Both the first load and the load after service selection end here. The bottom bar is reset
     * before any outcome.
     */
    private fun handleState(result: AutoLaboratoryState) {
        resetBottomBar()
        when (result) {
            is AutoLaboratoryState.Success -> openLaboratoryAutoVisit()
            is AutoLaboratoryState.Failure -> showErrorDialog()
            is AutoLaboratoryState.ServicesFound -> showServiceDialog(result.request)
        }
    }

    private fun openLaboratoryAutoVisit() {
        // This loading screen is popped before the visit opens, so Back does not return to it.
        popBackStackAndReset()
        getHomeActivity()?.openVisitInitial(VisitType.LABORATORY_AUTO, false)
    }

    private fun showServiceDialog(laboratoryRequest: LaboratoryRequest) {
        ServiceSelectionDialog(
            this,
            object : ServiceSelectionDialog.Listener {
                override fun onServicesLoaded(services: List<LaboratoryService>) {
                    visitViewModel.state.updateServices(
                        services.toMutableList(),
                        visitViewModel.state.pages.second,
                        visitViewModel.state.pages.first
                    )

                    // laboratoryAutoData cannot be null here: this dialog is reached only after
                    // observeReferralData has checked the same cached value.
                    autoLaboratoryViewModel.loadLaboratoryServices(
                        laboratoryRequest,
                        services,
                        visitViewModel.state,
                        laboratoryAutoData!!
                    ).observe(viewLifecycleOwner) { result ->
                        handleState(result)
                    }
                }

                // With no services to choose, the screen is left first and only the no-services
                // dialog remains.
                override fun onNoServices() {
                    popBackStackAndReset()
                    getDialogController().showNoServicesDialog(context)
                }
            },
        ).show(laboratoryRequest.services)
    }

    /**
     * Not cancelable, so the user must pick either the manual laboratory form or leaving the
     * screen.
     */
    private fun showErrorDialog() {
        getDialogController().show(
            context,
            DialogConfig(
                icon = R.drawable.ic_warning,
                message = getString(R.string.automatic_laboratory_error_dialog_msg),
                positiveLabel = getString(R.string.automatic_laboratory_proceed_to_form),
                negativeLabel = getString(R.string.cancel),
                onPositive = {
                    it.dismiss()
                    openLaboratoryVisit()
                },
                onNegative = {
                    it.dismiss()
                    popBackStackAndReset()
                },
                cancelable = false
            )
        )
    }

    private fun openLaboratoryVisit() {
        popBackStackAndReset()
        getHomeActivity()?.openVisitInitial(VisitType.LABORATORY, true)
    }

    companion object {

        private const val KEY_LABORATORY_AUTO_DATA = "laboratory_auto_data"

        /**
         * A null referral is still stored; the fragment then shows the error dialog once settings
         * arrive.
         */
        fun createInstance(laboratoryAutoData: MedicalReferralJs?): VisitLaboratoryAutoLoadingFragment {
            return VisitLaboratoryAutoLoadingFragment().also {
                val bundle = Bundle()
                bundle.putParcelable(KEY_LABORATORY_AUTO_DATA, laboratoryAutoData)
                it.arguments = bundle
            }
        }

    }
}
