/*
 * Shows a commission statement and a payment statement from a VoyagerStatementsResponse passed in
 * the arguments, plus an optional attendant line. newInstance stores the response; onViewCreated
 * reads it back and needs both statements before bindStatements fills the views and wires the
 * scroll-to-top button. A missing bundle, response or statement goes to handleMissingStatements,
 * which reports an error and pops the back stack.
 */
package pl.jalralin.moje.feature.voyager.distributordata

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import ui.ScrollToTopUtils
import ui.ViewUtils
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentVoyagerDistributorDataBinding
import pl.jalralin.moje.feature.voyager.api.model.VoyagerStatement
import pl.jalralin.moje.feature.voyager.api.model.VoyagerStatementsResponse
import pl.jalralin.moje.feature.voyager.base.VoyagerBaseFragment
import unnamed.viewBinding

class VoyagerDistributorDataFragment : VoyagerBaseFragment(R.layout.fragment_voyager_distributor_data) {

    private val binding by viewBinding { FragmentVoyagerDistributorDataBinding.bind(requireView()) }

    /**
     * Assigned only in onViewCreated before bindStatements runs; reading any of these three
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var statementsResponse: VoyagerStatementsResponse
    private lateinit var commissionStatement: VoyagerStatement
    private lateinit var paymentStatement: VoyagerStatement

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            it.getStatementsResponse()?.let { statementsResponse ->
                this.statementsResponse = statementsResponse
                commissionStatement = statementsResponse.commissionInformationStatement ?: run {
                    // The return inside the inline run exits onViewCreated itself, so
                    // bindStatements is skipped once either statement is null.
                    return handleMissingStatements()
                }
                paymentStatement = statementsResponse.paymentInformationStatement ?: run {
                    return handleMissingStatements()
                }
                bindStatements()
            } ?: handleMissingStatements()
        } ?: handleMissingStatements()
    }

    /**
     * From API 33 the typed overload is used; older versions use the untyped call with a safe
     * cast, so a value of another type yields null and counts as missing.
     */
    private fun Bundle.getStatementsResponse(): VoyagerStatementsResponse? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(STATEMENTS_RESPONSE_KEY, VoyagerStatementsResponse::class.java)
        } else {
            @Suppress("DEPRECATION") (getParcelable<Parcelable>(STATEMENTS_RESPONSE_KEY) as? VoyagerStatementsResponse)
        }

    private fun handleMissingStatements() {
        errorHandler().handleError(context)
        popBackStackAndReset()
    }

    private fun bindStatements() {
        // Full content wins; shortContent is the fallback, and an empty string is shown when both
        // are null.
        binding.commissionStatementTextView.text =
            commissionStatement.content ?: commissionStatement.shortContent.orEmpty()
        binding.paymentStatementTextView.text = paymentStatement.content ?: paymentStatement.shortContent.orEmpty()
        bindAttendantText()
        ScrollToTopUtils.attachFab(binding.distributorDataScrollView, binding.scrollToTopFab)
        ViewUtils.setOnClickAction(binding.scrollToTopFab) { binding.distributorDataScrollView.smoothScrollTo(0, 0) }
    }

    private fun bindAttendantText() {
        with(binding.attendantTextView) {
            // A null summary or a null attendantExists is treated like false and hides the view.
            if (viewModel.offerSummaryState().currentValue()?.attendantExists != true) {
                isVisible = false
                return
            }

            val displayingText = viewModel.offerSummaryState().currentValue()?.attendantData
                ?.getAttendantText(this@VoyagerDistributorDataFragment.context)

            // An attendant whose text is null, empty or whitespace also stays hidden.
            if (displayingText.isNullOrBlank()) {
                isVisible = false
                return
            }

            isVisible = true
            text = displayingText
        }
    }

    override fun getScreenTitle() = getString(R.string.voyager_regulations_distributor_data)

    companion object {

        private const val STATEMENTS_RESPONSE_KEY = "voyager_statements_response_extra_key"

        // Builds the arguments bundle that onViewCreated expects; without it the screen reports an
        // error and closes.
        fun newInstance(statementsResponse: VoyagerStatementsResponse) = VoyagerDistributorDataFragment().apply {
            arguments = Bundle().apply {
                putParcelable(STATEMENTS_RESPONSE_KEY, statementsResponse)
            }
        }
    }
}
