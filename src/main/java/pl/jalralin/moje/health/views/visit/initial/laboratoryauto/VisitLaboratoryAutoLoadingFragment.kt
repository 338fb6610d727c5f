/*
 * Shows only a loader while a referral passed in the arguments is turned into a laboratory visit
 * without manual input. After the view is created it resets the shared visit state and waits for
 * health settings, and only then loads the referral, because that load reads healthSettings. Every
 * resulting AutoLaboratoryState goes through handleState. A success opens the automatic visit, a
 * failure offers the manual form in an error dialog, and found services open a selection dialog.
 * That selection starts a second load, which feeds back into the same handler.
 */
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
import visit.SelectedService as LaboratoryService
import iw.ServiceSelectionFlow as ServiceSelectionDialog
import health.settings.HealthSettingsViewModel
import visit.VisitType
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.webview.pak.client.jsbridge.model.MedicalReferralJs
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import app.fragment.base.BaseDashboardFragment
import navigation.MenuType
import rs.AttachmentRepository
import ui.dialog.DialogConfig
import autolaboratory.AutoLaboratoryViewModel

class VisitLaboratoryAutoLoadingFragment : BaseDashboardFragment(R.layout.fragment_empty) {

    override fun getSelectedItemId(): Int? {
        return R.id.nav_health
    }

    override fun getScreenState(): MenuType {
        return MenuType.BACK_TITLE
    }

    override fun getTitle(): String {
        return getString(R.string.health_laboratory_examination_initial_toolbar_title)
    }

    override fun shouldShowLoader(): Boolean {
        return true
    }

    /**
     * These two view models are activity-scoped, so they are shared with other fragments of the
     * same activity; the two below are scoped to this fragment.
     */
    private val buyPackageViewModel: HealthSettingsViewModel by activityViewModel()
    private val visitViewModel: VisitViewModel by activityViewModel()
    private val attachmentRepository: AttachmentRepository by viewModel()
    private val autoLaboratoryViewModel: AutoLaboratoryViewModel by viewModel()

    /**
     * Assigned only inside the settings observer, just before observeReferralData reads it;
     * reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        syncNavigationState()
        // Runs before any load, so both loads and updateSelection work on the visit state after
        // the reset.
        visitViewModel.reset()
        attachmentRepository.prepare(context)

        // Each emission the observer delivers stores the settings and starts a fresh referral
        // load, so a repeated emission also starts another load.
        buyPackageViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) { settings ->
            this.healthSettings = settings

            observeReferralData()
        }
    }

    /**
     * Read once and cached. On API 33 and later the typed getParcelable is used; older versions
     * use the untyped call with a safe cast. Missing arguments, a missing key or a value of
     * another type all give null.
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
        // Without a referral no load is attempted and the error dialog appears at once.
        if (referralData == null) {
            showErrorDialog()
            return
        }

        autoLaboratoryViewModel.loadAutoLaboratory(
            referralData,
            healthSettings,
            visitViewModel.visitState
        ).observeNotNullCopy(viewLifecycleOwner) { result ->
            handleState(result)
        }
    }

    private fun handleState(result: AutoLaboratoryState) {
        // Runs for every state, including those delivered by the second load after service
        // selection.
        resetBottomBar()
        when (result) {
            is AutoLaboratoryState.Success -> openLaboratoryAutoVisit()
            is AutoLaboratoryState.Failure -> showErrorDialog()
            is AutoLaboratoryState.ServicesFound -> showServiceDialog(result.request)
        }
    }

    private fun openLaboratoryAutoVisit() {
        popBackStackAndReset()
        getDashboardActivity()?.openVisitInitial(VisitType.LABORATORY_AUTO, false)
    }

    private fun showServiceDialog(laboratoryRequest: LaboratoryRequest) {
        ServiceSelectionDialog(
            this,
            object : ServiceSelectionDialog.Callback {
                override fun onServicesSelected(services: List<LaboratoryService>) {
                    // Stores a mutable copy of the chosen services and passes the current
                    // matchingRuleCode back unchanged.
                    visitViewModel.visitState.updateSelection(
                        services.toMutableList(),
                        visitViewModel.visitState.matchingRuleCode
                    )

                    // The !! holds because this dialog is reached only after observeReferralData
                    // found the lazy referral non-null, and that value stays cached.
                    autoLaboratoryViewModel.loadLaboratoryServices(
                        laboratoryRequest,
                        services,
                        visitViewModel.visitState,
                        laboratoryAutoData!!
                    ).observe(viewLifecycleOwner) { result ->
                        handleState(result)
                    }
                }

                // Without a choice, the screen is left first and only the no-services dialog
                // remains.
                override fun onCancel() {
                    popBackStackAndReset()
                    dialogHelper.showInfo(context, getString(R.string.automatic_laboratory_no_services))
                }
            },
        ).start(laboratoryRequest.services)
    }

    /**
     * The dialog is not cancelable, so the user must choose. The primary button leaves this screen
     * and opens the manual laboratory form; the secondary button only leaves.
     */
    private fun showErrorDialog() {
        dialogHelper.show(
            context,
            DialogConfig(
                iconDrawableId = R.drawable.ic_warning,
                message = getString(R.string.automatic_laboratory_error_dialog_msg),
                primaryButtonText = getString(R.string.automatic_laboratory_proceed_to_form),
                secondaryButtonText = getString(R.string.cancel),
                primaryButtonAction = {
                    it.dismiss()
                    openLaboratoryVisit()
                },
                secondaryButtonAction = {
                    it.dismiss()
                    popBackStackAndReset()
                },
                isCancelable = false
            )
        )
    }

    private fun openLaboratoryVisit() {
        popBackStackAndReset()
        // Unlike openLaboratoryAutoVisit, this opens VisitType.LABORATORY and passes true.
        getDashboardActivity()?.openVisitInitial(VisitType.LABORATORY, true)
    }

    companion object {

        private const val KEY_LABORATORY_AUTO_DATA = "laboratory_auto_data"

        /**
         * A null referral is still put into the bundle; the fragment then shows the error dialog
         * once settings arrive.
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
