/*
 * Shows the home offer variants as Compose content inside a view-bound ComposeView. On view
 * creation it logs a "view_cart" event, starts collecting the view model's UI state and asks the
 * view model to load variants, subscriptions and the initial payment type from the session's home
 * state. Each state replaces the screen content: a loading indicator, the variants view, or, on
 * error, leaving the screen and opening a support dialog. Callbacks from the variants view write
 * choices into sessionManager.homeState.variantData and navigate through ActionVariants.
 */
package pl.jalralin.moje.feature.home.variants

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import base.HomeBaseFragment
import app.buyoffer.carousel.BuyOfferVariantsView
import app.buyoffer.carousel.BuyOfferVariantsViewModel
import app.dialog.blue.BlueDialogFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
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

class HomeVariantsFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: BuyOfferVariantsViewModel by viewModel()
    private val dialogHelper: DialogHelper by inject()
    /**
     * Read once, on first access; false when the fragment has no arguments or the key is absent.
     */
    private val isOfferEditable: Boolean by lazy {
        this.arguments?.getBoolean("is_offer_editable_extra_key") ?: false
    }
    /**
     * Resolved again on each access, so it needs the fragment attached to a context.
     */
    private val screenTitle: String get() = getString(StringResources.variantsScreenTitle)

    companion object

    /**
     * Only checkout reaches this, after the selected variant id has been stored in the session.
     */
    private fun navigateToVariantSelection() {
        navigateDirections(
            ActionVariants.upload(HomeUploadDataType.VARIANT_SELECTION)
        )
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first, so the title and a progress of zero are
        // set again whenever the fragment returns to the foreground.
        updateTitle(screenTitle)
        updateProgress(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configRepository.logEvent("view_cart", sessionManager.homeState)

        observeViewStates()

        // When sections is null, the safe calls pass null for both the variants and the
        // subscriptions.
        viewModel.loadVariants(
            regularProductVariants = sessionManager.homeState.processData.queryData.sections?.variants?.variants,
            subscriptions = sessionManager.homeState.processData.queryData.sections?.infobox?.variantData,
            initialPaymentType = sessionManager.homeState.variantData.paymentType,
        )
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            viewModel.uiState.collect(ViewStateCollector())
        }
    }

    /**
     * Success and Loading each replace the whole Compose content; Error changes no content here.
     */
    private inner class ViewStateCollector : FlowCollector<Resource<Unit>> {

        /**
         * Loading keeps the loading indicator on screen; an Error leaves this screen and opens the
         * support dialog.
         */
        override suspend fun emit(value: Resource<Unit>) {
            when (value) {
                is Resource.Success -> setViewContent { SuccessContent() }
                is Resource.Loading -> setViewContent { LoaderContent() }
                is Resource.Error -> openSupportDialog()
            }
        }
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        // Every state's content is wrapped in ThemeSurface, so the loader and the variants view
        // share one theme.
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
        // The button is always enabled and never loading, and both icons are the same. The
        // customise, choose and edit buttons map to onItemRemoved, onCheckoutClicked and
        // onContinueClicked.
        BuyOfferVariantsView(
            windowInfo = rememberWindowInfo(),
            viewModel = viewModel,
            iconResId = ButtonDrawables.nextButton,
            noSubscriptionIconResId = ButtonDrawables.nextButton,
            isButtonEnabled = true,
            isButtonLoading = false,
            onPaymentTypeChange = ::onVariantClicked,
            onCoverageHeaderClick = { onSectionCodeClicked(it.id) },
            onDetailedCoverageInfoIconClickListener = ::showInfoDialog,
            onCustomizeButtonClick = ::onItemRemoved,
            onChooseButtonClick = ::onCheckoutClicked,
            onOfferEditButtonClick = ::onContinueClicked,
        )
    }

    /**
     * Only the chosen payment type changes; the screen does not navigate.
     */
    private fun onVariantClicked(type: PaymentType) {
        // The session and the view model both get the type, so the session copy and the shown
        // selection stay the same.
        sessionManager.homeState.variantData.setPaymentType(type)
        viewModel.setPaymentType(type)
    }

    private fun onSectionCodeClicked(sectionCode: String) {
        // For example, "P1_MAIN_MOVABLES" opens the movables page, while any other code is passed
        // on with the title to the general information page.
        when (sectionCode) {
            // The main movables section has its own destination
            "P1_MAIN_MOVABLES" ->
                navigateDirections(
                    ActionVariants.movablesMoreInformation(screenTitle)
                )
            else -> navigateDirections(
                ActionVariants.moreInformation(sectionCode, screenTitle)
            )
        }
    }

    private fun showInfoDialog(title: String, description: String) {
        // newInstance takes the description before the title; the dialog is shown with no tag.
        BlueDialogFragment.newInstance(description, title).show(parentFragmentManager, null)
    }

    private fun onItemRemoved(item: BuyOfferVariantPageItem) {
        // The variant is taken for customising before navigating, so the customising screen sees
        // it with no changes yet.
        sessionManager.homeState.variantData.selectVariant(item.id)
        navigateDirections(
            ActionVariants.defaultAction()
        )
    }

    private fun onCheckoutClicked(item: BuyOfferVariantPageItem) {
        // The id is stored before logging, so the begin_checkout event gets the home state with
        // this variant chosen.
        sessionManager.homeState.variantData.setSelectedVariantId(item.id)
        configRepository.logEvent("begin_checkout", sessionManager.homeState)
        navigateToVariantSelection()
    }

    private fun onContinueClicked(item: BuyOfferVariantPageItem) {
        // The item is ignored; the edit screen opens the same way for any variant.
        openOfferEdit()
    }

    private fun openSupportDialog() {
        // The screen is left first, and then the support dialog is shown with the fragment's
        // current context.
        popOrFinish()

        dialogHelper.showSupportDialog(
            context = context,
        )
    }
}
