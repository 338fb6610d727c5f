/*
 * Shows a summary of the current variant in a Compose view inside the fragment's layout and routes
 * the user to the next step. The shared view model's state is turned into card data and coverage
 * text by BuyOfferSummaryViewModel, and its configuration decides whether the save-quotation card
 * appears. onViewCreated installs the Compose content, and onResume resets the title, progress and
 * navigation type on every resume. The primary action picks a destination from the owner's and
 * co-owners' address validity. The save action opens the upload screen in quotation-start mode.
 */
package pl.jalralin.moje.feature.auto.summary.variant

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import windowinfo.rememberWindowInfo
import composeui.R
import resources.StringResources
import app.ui.ext.FragmentViewBindingDelegate
import buyoffer.summary.variant.BuyOfferVariantSummaryView as buyOfferVariantSummary
import navigation.NavigationType
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.ownersdata.coowner.AutoFillCoOwnerViewType
import pl.jalralin.moje.feature.auto.ownersdata.owner.solteza.AutoFillOwnerViewType
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.ThemeSurface
import app.buyoffer2.BuyOfferSummaryViewModel
import ui.base.BaseAutoFragment

class AutoVariantSummaryFragment : BaseAutoFragment(R.layout.fragment_compose_view) {

    private val viewModel: BuyOfferSummaryViewModel by viewModel()
    /**
     * setupViews reads this binding from onViewCreated, once the view holding composeView exists.
     */
    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private fun setupViews() {
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        // Every value here is read from the shared state each time ViewContent composes, so the
        // card reflects whatever that state holds at that moment.
        val coverageText = viewModel.createCoverageText(sharedViewModel.getOrCreateState().findCurrentVariant(), context)
        val summaryCardData = viewModel.createCardViewData(sharedViewModel.getOrCreateState())
        val saveOfferButtonEnabledValue =
            sharedViewModel.getOrCreateState().processData.configuration.saveOfferButtonEnabled ?: false
        buyOfferVariantSummary(
            windowInfo = rememberWindowInfo(),
            summaryCardViewData = summaryCardData,
            coverages = coverageText,
            showSaveQuotationCard = saveOfferButtonEnabledValue,
            onSaveQuotationClick = { navigateToQuotation() },
            onPrimaryClick = { navigateToNextScreen() },
        )
    }

    // The owner's and co-owners' addresses have to be valid before moving on.
    private fun navigateToNextScreen() {
        // The owner check comes first: an owner without a valid registered address goes to the
        // owner screen in ADDRESS mode whatever the co-owners hold.
        if (!sharedViewModel.getOrCreateState().owner.hasValidRegisteredAddress()) {
            navigateDirections(
                VariantSummaryFragmentDirections.toFillOwnerFragment(
                    AutoFillOwnerViewType.ADDRESS
                )
            )
        } else {
            val coOwners = sharedViewModel.getOrCreateState().coOwners
            // A null or empty co-owner list needs no further checks and goes straight to the
            // default destination.
            if (coOwners.isNullOrEmpty()) {
                navigateDirections(
                    VariantSummaryFragmentDirections.toDefaultDestination()
                )
            } else if (coOwners.first().address?.isValid() == true) {
                // Example: two co-owners, the first valid and the second with a null address.
                // null?.isValid() gives null, and null != true is true, so the second co-owner's
                // address screen opens. With one valid co-owner the size test fails and the
                // default destination is used.
                if (coOwners.size > 1 && coOwners[1].address?.isValid() != true) {
                    navigateDirections(
                        VariantSummaryFragmentDirections.toFillCoOwnerFragment2(
                            AutoFillCoOwnerViewType.ADDRESS
                        )
                    )
                } else {
                    navigateDirections(
                        VariantSummaryFragmentDirections.toDefaultDestination()
                    )
                }
            } else {
                // Reached when the first co-owner's address is null or not valid. The second
                // co-owner is not looked at in this case.
                navigateDirections(
                    VariantSummaryFragmentDirections.toFillCoOwnerFragment1(
                        AutoFillCoOwnerViewType.ADDRESS
                    )
                )
            }
        }
    }

    private fun navigateToQuotation() {
        navigateDirections(
            VariantSummaryFragmentDirections.toUploadDataFragment(
                AutoUploadDataType.QUOTATION_START
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // These run on every resume, so the title and progress are restored when the user comes
        // back to this screen.
        updateTitle(getString(StringResources.variantSummaryTitle))
        updateProgress(29)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
