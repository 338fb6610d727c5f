/*
 * Shows the home offer variant summary as a Compose screen hosted in a view-binding layout and
 * routes the user onward from it. On view creation the view model is asked to build the summary
 * from the session's home state. The Compose content then collects the view model's UI state and
 * passes it to the shared summary view. Its three button callbacks lead to the quotation upload,
 * the next form, or offer editing. onResume resets the toolbar title and progress each time the
 * screen comes back to the foreground.
 */
package pl.jalralin.moje.feature.home.summary.variant

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.HomeBaseFragment
import resources.StringResources
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.resources.ids.StringIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import buyoffer.summary.variant.BuyOfferVariantSummaryView as buyOfferVariantSummary
import theme.ThemeSurface
import text.LocalizedText
import ralremex.HomeVariantSummaryViewModel
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo

internal class HomeVariantSummaryFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<HomeVariantSummaryViewModel>()

    /**
     * Read once, on first access; a missing arguments bundle or a missing key both give false,
     * which hides the secondary button.
     */
    private val isOfferEditable: Boolean by lazy {
        arguments?.getBoolean("is_offer_editable_extra_key") ?: false
    }

    override fun onResume() {
        super.onResume()

        updateTitle(getString(StringResources.titleSummary))
        updateProgress(37)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        // Runs on every view creation, so the summary is rebuilt from the current session state
        // whenever the view is recreated, for example after returning from the back stack.
        viewModel.updateSummary(sessionManager.homeState, context)
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED; each
        // new state recomposes the summary view below.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // A null saveOfferButtonEnabled in the session configuration hides the save-quotation
        // card, and the secondary button appears only for editable offers.
        buyOfferVariantSummary(
            windowInfo = rememberWindowInfo(),
            summaryCardViewData = uiState.summaryCardViewData,
            coverages = uiState.coveragesText,
            showSaveQuotationCard = sessionManager.homeState.processData.configuration.saveOfferButtonEnabled ?: false,
            hasSecondaryButton = isOfferEditable,
            infoText = LocalizedText.UiTextRef(StringIds.variantSummaryHeader),
            onSaveQuotationClick = ::navigateToQuotation,
            onPrimaryClick = ::navigateToNextScreen,
            onSecondaryClick = ::openOfferEdit,
        )
    }

    // Owner data already present: skip the owner form.
    private fun navigateToNextScreen() = navigateDirections(
        if (sessionManager.homeState.ownerContacts.hasValidAddress()) {
            VariantSummaryDirections.toSummaryFallback()
        } else {
            VariantSummaryDirections.toFillOwner(
                viewType = HomeFillOwnerViewType.ADD_RESIDENTIAL,
            )
        },
    )

    /**
     * Handler for the save-quotation card; it starts the upload flow in QUOTATION_START mode.
     */
    private fun navigateToQuotation() = navigateDirections(
        VariantSummaryDirections.toUploadData(
            uploadType = HomeUploadDataType.QUOTATION_START,
        ),
    )

    companion object
}
