package pl.jalralin.moje.feature.home.summary.variant

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui2.BaseFragment
import resources.StringResources
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.resources.ids.StringIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeSolteZaViewType
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import summaryui.buyOfferVariantSummary
import theme.ThemeSurface
import text.LocalizedText
import ralremex.RalreMexSummaryViewModel
import app.ui.ext.FragmentViewBindingDelegate
import windowinfo.rememberWindowInfo

internal class RalreMexSummaryFragment : BaseFragment(FragmentComposeViewBindingFactory.inflater) {
    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<RalreMexSummaryViewModel>()

    /**
     * Missing arguments or a missing key both read as false. The value is read once, on first
     * access.
     */
    private val isOfferEditable: Boolean by lazy {
        arguments?.getBoolean("is_offer_editable_extra_key") ?: false
    }

    /**
     * This runs on every resume rather than once, so the title and progress are set again each
     * time this screen returns to the foreground.
     */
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
        // This runs on each view creation, so coming back to this screen rebuilds the summary from
        // the offer the session holds at that moment.
        viewModel.updateSummary(sessionManager.getOffer(), context)
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        // Collection pauses while the lifecycle is below STARTED, so no updates arrive in the
        // background.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Button visibility is read straight from the session offer on each recomposition, not
        // from uiState. A null flag hides the button.
        buyOfferVariantSummary(
            windowInfo = rememberWindowInfo(),
            summaryCardViewData = uiState.summaryCardViewData,
            coveragesText = uiState.coveragesText,
            buyOfferButtonVisible = sessionManager.getOffer().getOfferData().getDetails().saveOfferButtonEnabled ?: false,
            isOfferEditable = isOfferEditable,
            screenTitle = LocalizedText.UiTextRef(StringIds.variantSummaryHeader),
            onAddQuotationFile = ::navigateToQuotation,
            onBuyOfferPressed = ::navigateToNextScreen,
            onEditOfferPressed = ::navigateToOfferEdit,
        )
    }

    // Owner data already present: skip the owner form.
    private fun navigateToNextScreen() = navigate(
        if (sessionManager.getOffer().hasOwnerData()) {
            VariantSummaryDirections.toSummaryFallback()
        } else {
            VariantSummaryDirections.toSolteZa(
                viewType = HomeSolteZaViewType.ADD_RESIDENTIAL,
            )
        },
    )

    private fun navigateToQuotation() = navigate(
        VariantSummaryDirections.toUploadData(
            uploadType = HomeUploadDataType.QUOTATION_START,
        ),
    )

    companion object
}
