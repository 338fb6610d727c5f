/*
 * Shows a summary of an offer held in the shared view model's saved state: insurer, package and
 * travel details, a collapsible coverage list and the price. If no summary is stored,
 * onViewCreated shows an error dialog and leaves the screen without binding anything. Otherwise
 * the bind methods fill the views from the stored summary. Buttons lead to the next step or to
 * saving the quotation. Editing the offer finishes the host activity and starts a new process. The
 * saved-quotation result returns through a fragment result listener registered in onCreate, which
 * shows a confirmation dialog.
 */
package pl.jalralin.moje.feature.voyager.summary

import resources.ButtonDrawables
import resources.DimenResources
import resources.StringResources
import app.analytics2.EventLogger
import app.arguments.VoyagerArguments
import app.arguments.VoyagerProcessType
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.applyContextSpan
import app.ui.ext.setBoldText
import app.ui.ext.setOnClick
import app.ui.ext.setTopPadding
import app.voyager.VoyagerBaseFragment
import app.voyager.variant.VoyagerVariantViewModel
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannedString
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import feature.voyager.state.VoyagerSavedState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.voyager.R
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerOfferSummaryBinding
import pl.jalralin.moje.network.model.voyager.VoyagerOfferSummaryCoverage
import pl.jalralin.moje.network.model.voyager.VoyagerOfferSummaryResponse
import pl.jalralin.moje.ui.standard.textview.PzuTextViewDrawableStartTop

class VoyagerOfferSummaryFragment : VoyagerBaseFragment(R.layout.fragment_voyager_offer_summary) {

    companion object {
        /**
         * The listener in onCreate reacts only to results posted under this exact key.
         */
        private const val SAVE_QUOTATION_REQUEST_KEY = "voyager_save_quotation_request_key"
    }

    private val binding by FragmentViewBindingDelegate(FragmentVoyagerOfferSummaryBinding::class.java, this)

    /**
     * Assigned only in onViewCreated when saved state holds a summary; every bind method and the
     * save click read it, so they must run after that assignment or they throw.
     */
    private lateinit var offerSummary: VoyagerOfferSummaryResponse

    /**
     * Read from the arguments once, on first access; null when there are no arguments or the key
     * is absent.
     */
    private val variantLabel by lazy {
        readVariantLabelArg()
    }

    private val summaryViewModel: VoyagerVariantViewModel by viewModel()

    private val analytics: EventLogger by inject()

    /**
     * False when arguments are missing, which keeps the edit button hidden.
     */
    private val offerEditable by lazy {
        readOfferEditableArg()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered per fragment instance rather than per view, so the listener survives view
        // recreation.
        setFragmentResultListener(SAVE_QUOTATION_REQUEST_KEY) { requestKey, bundle ->
            onSaveQuotationResult(requestKey, bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(StringResources.voyager_process_title))
        updateProgress(62)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The whole saved state is passed along with the event name.
        configService.logEvent("view_shipping_info_1", viewModel.savedState)

        val offerSummary = viewModel.savedState.offerSummaryResponse

        // A missing summary ends here: the error dialog and popOrFinish run, and the early return
        // leaves the lateinit field unset so nothing touches it.
        if (offerSummary == null) {
            showLoadError()
            return
        } else {
            this.offerSummary = offerSummary
        }

        bindInsurer()

        bindOfferDetails()

        bindCoverages()

        bindSaveQuotation()

        showPromptIfNeeded(false)

        binding.nextButton.setOnClick { view ->
            onNextClick(view)
        }

        binding.editOfferButton.isVisible = offerEditable
        binding.editOfferButton.setOnClick { view ->
            onEditOfferClick(view)
        }
    }

    private fun bindInsurer() {
        // A null anywhere in the chain or a blank name hides both the label and the value.
        val insurerName = offerSummary.policyInput?.insurer?.insurerName
        binding.insurerTextView.text = insurerName.orEmpty()
        binding.insurerLabel.isVisible = !insurerName.isNullOrBlank()
        binding.insurerTextView.isVisible = !insurerName.isNullOrBlank()
    }

    private fun bindOfferDetails() {
        // The package label is appended to the heading only when the argument label is non-blank;
        // with heading "Details" and label "Gold", both go into text_with_label_format.
        val siPackageName = if (!variantLabel.isNullOrBlank()) variantLabel else viewModel.savedState.selectedVariant?.label
        binding.valueView.text = getString(R.string.voyager_calculation_summary_offer_details).let {
            if (!variantLabel.isNullOrBlank()) getString(StringResources.text_with_label_format, it, siPackageName) else it
        }

        binding.offerDescriptionTextView.isVisible = !offerSummary.territoryScope.isNullOrBlank()
        binding.offerDescriptionTextView.text = getString(R.string.voyager_calculation_summary_territory_scope_info, offerSummary.territoryScope.orEmpty())

        val travelersCount = offerSummary.numberOfTravelers
        // A null count falls back to quantity 0 and an empty format argument; with 3 travelers the
        // plural form for 3 gets 3 as its argument.
        binding.noteView.text = resources.getQuantityString(R.plurals.voyager_calculation_summary_travelers, travelersCount ?: 0, travelersCount ?: "")

        // Clears old bullets so the list holds exactly one item per string returned below.
        binding.listLayout.removeAllViews()
        summaryViewModel.variantsForParticipants(viewModel.savedState.participants, requireContext()).forEach {
            binding.listLayout.addView(createInfoItem(it))
        }

        binding.travelDateLabel.isVisible = !offerSummary.travelDateDescription.isNullOrBlank()
        binding.travelDateTextView.isVisible = !offerSummary.travelDateDescription.isNullOrBlank()
        binding.travelDateTextView.text = offerSummary.travelDateDescription.orEmpty()

        binding.proposalNumberLabel.isVisible = !offerSummary.proposalNumber.isNullOrBlank()
        binding.proposalNumberTextView.isVisible = !offerSummary.proposalNumber.isNullOrBlank()
        binding.proposalNumberTextView.text = offerSummary.proposalNumber.orEmpty()

        // A null price leaves the field empty.
        binding.actionTextView.text = offerSummary.formattedPrice ?: ""
    }

    private fun bindCoverages() {
        // False when no variant is selected, which suppresses the sports equipment note.
        val hasSportsEquipmentCoverage = viewModel.savedState.selectedVariant?.hasSportsEquipmentInsurance() ?: false

        binding.coveragesTextView.text = buildCoveragesText(offerSummary.coverages, hasSportsEquipmentCoverage)

        binding.showTextView.setOnClick {
            expandCoverages()
        }

        binding.hideTextView.setOnClick {
            collapseCoverages()
        }
    }

    /**
     * Drops coverages with blank labels and sorts the rest by order, treating null as 0. The sort
     * is stable, so ties keep their input order. A formatted sum wins over scope; a coverage with
     * neither yields no line of its own. For example, label "A" with sum "10 zł" renders "A 10 zł"
     * with the sum in bold.
     */
    private fun buildCoveragesText(coverages: List<VoyagerOfferSummaryCoverage>?, hasSportsEquipmentCoverage: Boolean): SpannedString {
        return buildSpannedString {
            coverages?.filter { !it.label.isNullOrBlank() }?.sortedWith { o1, o2 ->
                (o1.order ?: 0).compareTo(o2.order ?: 0)
            }?.forEach { coverage ->
                if (!coverage.sumFormatted.isNullOrBlank()) {
                    val coverageText = SpannableString("${coverage.label} ${coverage.sumFormatted}")
                    coverageText.setBoldText(coverage.sumFormatted)
                    coverageText.applyContextSpan(requireContext())
                    appendLine(coverageText)
                } else if (!coverage.scope.isNullOrEmpty()) {
                    // Scope entries are joined and lowercased, so ["X","Y"] becomes "A: x, y" with
                    // the list in bold; the non-null assertion relies on the check above.
                    val scopeText = coverage.scope!!.joinToString(", ").lowercase()
                    val coverageText = SpannableString("${coverage.label}: $scopeText")
                    coverageText.setBoldText(scopeText)
                    coverageText.applyContextSpan(requireContext())
                    appendLine(coverageText)
                }
                // A case-sensitive substring match on the label adds the note directly after that
                // coverage's line, even when the coverage itself produced no line.
                if (hasSportsEquipmentCoverage && coverage.label?.contains("ubezpieczenie bagażu") == true) {
                    val coverageText = SpannableString(requireContext().getString(R.string.voyager_calculation_summary_sports_equipment_available))
                    coverageText.applyContextSpan(requireContext())
                    appendLine(coverageText)
                }
            }
        }
    }

    private fun expandCoverages() {
        // INVISIBLE keeps the show button's layout space, whereas isVisible = false collapses it
        // to GONE.
        binding.showTextView.visibility = View.INVISIBLE
        binding.hideTextView.isVisible = true
        binding.coveragesTextView.isVisible = true
    }

    private fun collapseCoverages() {
        binding.showTextView.isVisible = true
        binding.hideTextView.isVisible = false
        binding.coveragesTextView.isVisible = false
    }

    private fun bindSaveQuotation() {
        // Hidden unless the configuration explicitly enables it; any missing level counts as
        // disabled.
        val saveQuotationEnabled = viewModel.savedState.initialData?.configuration?.saveOfferButtonEnabled ?: false

        binding.saveQuotationView.isVisible = saveQuotationEnabled

        binding.saveQuotationView.setOnClick {
            // The email is lowercased when present and passed as null otherwise.
            val email = offerSummary.policyInput?.insurer?.email?.lowercase()

            navigateDirections(OfferSummaryActions.createSaveQuotationAction(email))
        }
    }

    private fun onSaveQuotationResult(requestKey: String, bundle: Bundle) {
        val message = getString(StringResources.offer_saved_message)

        // The key and bundle are ignored, so any result posted under the key shows the same
        // message.
        dialogHelper.showMessageDialog(context, message = message)
    }

    private fun onNextClick(view: View?) {
        navigateDirections(OfferSummaryActions.createDefaultAction())
    }

    private fun readVariantLabelArg(): String? = arguments?.getString("variant_label_extra_key")

    private fun readOfferEditableArg(): Boolean = arguments?.getBoolean("is_offer_editable_extra_key") ?: false

    private fun onEditOfferClick(view: View?) {
        analytics.logAppEvent("load_offer_voyager_edit_click")
        // The activity reference is taken before finish so it can still be handed to openVoyager;
        // finish only schedules the activity's closing.
        val parentActivity = activity
        parentActivity?.finish()

        tracker.openVoyager(
            parentActivity,
            VoyagerArguments(
                VoyagerProcessType.STANDARD,
                VoyagerSavedState.create(viewModel.savedState.processId2, true)
            )
        )
    }

    private fun showLoadError() {
        dialogHelper.showErrorDialog(context)
        popOrFinish()
    }

    /**
     * Each participant string becomes one bulleted row, spaced from the previous row by the list
     * item spacing dimension.
     */
    private fun createInfoItem(text: String) = PzuTextViewDrawableStartTop(requireContext()).apply {
        this.text = text
        setIconResource(ButtonDrawables.ic_list_bullet)
        setTopPadding(context.resources.getDimensionPixelSize(DimenResources.list_item_spacing))
    }

}
