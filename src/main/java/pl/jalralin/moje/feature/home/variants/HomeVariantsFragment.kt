package pl.jalralin.moje.feature.home.variants

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import base.HomeBaseFragment
import app.buyoffer.carousel.BuyOfferVariantsView
import app.buyoffer.carousel.BuyOfferVariantsViewModel
import app.dialog.blue.BlueDialogFragment
import app.layouts.ComposeLayouts
import viewstate.Resource
import resources.ButtonDrawables
import resources.StringResources
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import loading.LoadingIndicator
import theme.ThemeSurface
import windowinfo.rememberWindowInfo
import buyoffer2.BuyOfferVariantPageItem
import kotlinx.coroutines.flow.FlowCollector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import payment.PaymentType
import ui.dialog.DialogHelper

class HomeVariantsFragment : HomeBaseFragment(ComposeLayouts.fragmentComposeView) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: BuyOfferVariantsViewModel by viewModel()
    private val navigator: DialogHelper by inject()
    /**
     * Read once on first use; missing arguments or key mean false, which disables the continue
     * button.
     */
    private val isOfferEditable: Boolean by lazy {
        this.arguments?.getBoolean("is_offer_editable_extra_key") ?: false
    }
    private val screenTitle: String get() = getString(StringResources.variantsScreenTitle)

    companion object

    private fun navigateToVariantSelection() {
        navigateDirections(
            ActionVariants.uploadAction(HomeUploadDataType.VARIANT_SELECTION)
        )
    }

    override fun onResume() {
        super.onResume()

        updateTitle(screenTitle)
        // Runs on every resume, so the progress indicator is reset each time this screen returns.
        updateProgress(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configRepository.logEvent("view_cart", sessionManager.session())

        observeViewStates()

        // Sections missing from the query data pass null quotations and infoboxes rather than
        // failing here.
        viewModel.loadVariants(
            quotations = sessionManager.session().offerData().queryData().sections?.variants?.variants,
            infoboxes = sessionManager.session().offerData().queryData().sections?.infobox?.variantData,
            selectedPaymentType = sessionManager.session().cart().paymentType,
        )
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            viewModel.uiState.collect(ViewStateCollector())
        }
    }

    private inner class ViewStateCollector : FlowCollector<Resource> {

        /**
         * An Error keeps the loading indicator on screen; only a Failure leaves this screen and
         * opens the support dialog.
         */
        override suspend fun emit(value: Resource) {
            when (value) {
                is Resource.Success -> setViewContent { SuccessContent() }
                is Resource.Error -> setViewContent { LoaderContent() }
                is Resource.Failure -> openSupportDialog()
            }
        }
    }

    /**
     * Each state replaces the whole composed content, always wrapped in the theme surface.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent(
            content = {
                ThemeSurface {
                    content()
                }
            },
        )
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    @Composable
    private fun SuccessContent() {
        BuyOfferVariantsView(
            windowInfo = rememberWindowInfo(),
            viewModel = viewModel,
            selectedId = sessionManager.session().selectedVariantId(),
            nextButtonIcon = ButtonDrawables.nextButton,
            continueVisible = true,
            continueEnabled = isOfferEditable,
            onCardClick = ::onVariantClicked,
            onSectionClick = ::onSectionCodeClicked,
            onInfoboxClick = ::showInfoDialog,
            onCloseClick = ::onItemRemoved,
            onCheckoutClick = ::onCheckoutClicked,
            onContinueClick = ::onContinueClicked,
        )
    }

    /**
     * Only the cart's payment type changes; the screen does not navigate.
     */
    private fun onVariantClicked(type: PaymentType) {
        sessionManager.session().cart().paymentType = type
    }

    /**
     * Other section codes go to the shared section screen with the code and the current title.
     */
    private fun onSectionCodeClicked(sectionCode: String) {
        when (sectionCode) {
            // The main movables section has its own destination
            "P1_MAIN_MOVABLES" ->
                navigateDirections(
                    ActionVariants.movablesAction(screenTitle)
                )
            else -> navigateDirections(
                ActionVariants.sectionAction(sectionCode, screenTitle)
            )
        }
    }

    private fun showInfoDialog(title: String, description: String) {
        BlueDialogFragment.newInstance(description, title).safeShow(parentFragmentManager, null)
    }

    private fun onItemRemoved(item: BuyOfferVariantPageItem) {
        // The cart is updated before navigating, so the selection screen sees the variant already
        // removed.
        sessionManager.session().cart().removeVariant(item.id)
        navigateDirections(
            ActionVariants.toVariantSelection()
        )
    }

    private fun onCheckoutClicked(item: BuyOfferVariantPageItem) {
        // The variant is added before logging, so the checkout event carries the updated session.
        sessionManager.session().cart().addVariant(item.id)
        configRepository.logEvent("begin_checkout", sessionManager.session())
        navigateToVariantSelection()
    }

    private fun onContinueClicked(item: BuyOfferVariantPageItem) {
        openOfferEdit()
    }

    private fun openSupportDialog() {
        // This screen is left first, then the support dialog is shown.
        popOrFinish()

        navigator.showSupportDialog(
            context = context,
        )
    }
}
