/*
 * Shows the company list and the consent withdrawal statement from a VoyagerStatementsResponse
 * handed over in the fragment arguments. newInstance stores the response in a bundle, and
 * onViewCreated reads it back with the API-level-specific call and then picks out the withdrawal
 * statement. If either is missing, or no company has any text to show, an error dialog is shown
 * and the back stack is popped. Otherwise populateViews fills the text views, wires the show/hide
 * toggle for the statement and connects the scroll-to-top button.
 */
package pl.jalralin.moje.feature.voyager.companydata

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import hy.applyBoldSpan
import hy.attachScrollToTop
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.FragmentVoyagerCompanyDataBinding
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.voyager.api.model.VoyagerStatement
import pl.jalralin.moje.feature.voyager.api.model.VoyagerStatementsResponse
import pl.jalralin.moje.feature.voyager.base.VoyagerBaseFragment
import unnamed.viewBinding

class VoyagerCompanyDataFragment : VoyagerBaseFragment(R.layout.fragment_voyager_company_data) {

    companion object {
        fun newInstance(statementsResponse: VoyagerStatementsResponse) = VoyagerCompanyDataFragment().apply {
            arguments = Bundle().apply {
                // This key must match the one read back in onViewCreated, or the fragment falls
                // into the error path.
                putParcelable("voyager_statements_response_extra_key", statementsResponse)
            }
        }
    }

    /**
     * Bound from requireView, so the binding can only be used once the view exists, that is from
     * onViewCreated on.
     */
    private val binding by viewBinding { FragmentVoyagerCompanyDataBinding.bind(requireView()) }

    /**
     * Both lateinit fields are assigned only when their value is non-null; on an early return they
     * stay unset, so populateViews must not run.
     */
    private lateinit var statementsResponse: VoyagerStatementsResponse
    private lateinit var consentWithdraw: VoyagerStatement

    override fun getScreenTitle() = getString(R.string.voyager_regulations_company_data)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statementsResponse = arguments?.let {
            // From API 33 the typed getParcelable is used; older versions use the untyped call
            // with a safe cast, so a value of the wrong type becomes null and leads to the error
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("voyager_statements_response_extra_key", VoyagerStatementsResponse::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("voyager_statements_response_extra_key") as? VoyagerStatementsResponse
            }
        }
        if (statementsResponse != null) {
            this.statementsResponse = statementsResponse
        } else {
            showErrorAndFinish()
            return
        }

        // A response without a withdrawal statement cannot fill the statement section, so it is
        // treated the same as a missing response.
        val withdrawalStatement = statementsResponse.getWithdrawalStatement()
        if (withdrawalStatement != null) {
            this.consentWithdraw = withdrawalStatement
        } else {
            showErrorAndFinish()
            return
        }

        populateViews()
    }

    private fun showErrorAndFinish() {
        dialogController.showError(context)
        // Leaves the screen right after showing the error, so the user is not left on a
        // half-filled view.
        popBackStackAndReset()
    }

    private fun populateViews() {
        binding.companyDataTextView.text = buildCompaniesText()
        // This is blank when companies is null or when no company passes the filter in
        // buildCompaniesText, since nothing is appended then.
        if (binding.companyDataTextView.text.isNullOrBlank()) {
            showErrorAndFinish()
            return
        }

        binding.statementContentTextView.text = consentWithdraw.shortContent

        binding.showContentButton.onClick {
            // The toggle state is read from the button's current label: the show label expands to
            // the full content, and any other label switches back to the short content.
            when (binding.showContentButton.text) {
                getString(R.string.statement_show_content) -> {
                    binding.statementContentTextView.text = consentWithdraw.content
                    binding.showContentButton.text = getString(R.string.statement_hide_content)
                }
                else -> { // default to short content
                    binding.statementContentTextView.text = consentWithdraw.shortContent
                    binding.showContentButton.text = getString(R.string.statement_show_content)
                }
            }
        }

        // The scroll listener and the click handler together let the button bring the scroll view
        // back to the top.
        attachScrollToTop(binding.companyDataScrollView, binding.scrollToTopFab)
        binding.scrollToTopFab.onClick { binding.companyDataScrollView.smoothScrollTo(0, 0) }
    }

    private fun buildCompaniesText(): SpannedString {
        val resultStringBuilder = SpannableStringBuilder()
        // A company is kept if at least one of shortName, name or address is non-blank. For
        // example, shortName "ABC", name "Alpha", address "Main 1" gives the line "ABC - Alpha
        // Main 1".
        statementsResponse.companies
                ?.filter { !it.shortName.isNullOrBlank() || !it.name.isNullOrBlank() || !it.address.isNullOrBlank() }
                ?.forEach { company ->
                    val companyInfoText = SpannableString("${company.shortName} - ${company.name} ${company.address}")
                    // The short name plus " -" is passed as the text to bold, so in the example
                    // the part "ABC -" is bolded.
                    applyBoldSpan(companyInfoText, company.shortName + " -")
                    resultStringBuilder.append(companyInfoText)
                    // Puts each company on its own line, and the last line also ends with a
                    // newline.
                    resultStringBuilder.append('\n')
                }
        // Wraps the builder in an immutable SpannedString so the text view gets fixed text with
        // its spans kept.
        return SpannedString(resultStringBuilder)
    }
}
