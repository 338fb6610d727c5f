/*
 * Shows the purchase variants for an auto offer as Compose content and sends the user's choices
 * back into the shared flow state. On view creation it starts collecting the view model's uiState
 * and then asks it to load variants, subscriptions and the initial payment type taken from
 * sharedViewModel. Loading and Success each replace the Compose content, while Error leaves the
 * screen and shows an error. Callbacks from BuyOfferVariantsView write the selected variant or
 * payment type into shared state and navigate onward.
 */
package pl.jalralin.moje.feature.auto.variants

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import ui.base.BaseAutoFragment
import app.dialog.blue.BlueInfoDialogFragment
import app.buyoffer.carousel.BuyOfferVariantsView
import app.buyoffer.carousel.BuyOfferVariantsViewModel
import ui.dialog.DialogHelper
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import loading.LoadingIndicator
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentType
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import res.ButtonDrawables
import resources.StringResources
import viewstate.Resource
import theme.ThemeSurface
import buyoffer2.BuyOfferVariantPageItem
import windowinfo.rememberWindowInfo

class AutoVariantsFragment : BaseAutoFragment(
    FragmentComposeViewBindingFactory,
) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel by viewModel<BuyOfferVariantsViewModel>()

    private val navigator by inject<DialogHelper>()

    /**
     * Runs on every resume, so the toolbar type, title and progress value of 25 are set again when
     * the user returns from a later screen.
     */
    override fun onResume() {
        super.onResume()

        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(getString(StringResources.variantsScreenTitle))
        updateProgress(25)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is launched before loadVariants is called; launchRepeatOnViewStarted ties it
        // to the view's started state.
        observeViewStates()

        // Any of sections, variants or infobox may be null, and the resulting null values are
        // passed straight to the view model.
        viewModel.loadVariants(
            regularProductVariants = sharedViewModel.getOrCreateState().processData.queryData.sections?.variants?.variants,
            subscriptions = sharedViewModel.getOrCreateState().processData.queryData.sections?.infobox?.variantData,
            initialPaymentType = sharedViewModel.getOrCreateState().variantData.paymentType,
        )
    }

    private fun observeViewStates() {
        launchRepeatOnViewStarted {
            // Each emission calls setContent again and swaps the whole screen; Error sets no
            // content.
            viewModel.uiState.collect { state ->
                when (state) {
                    is Resource.Loading -> setViewContent { LoaderContent() }
                    is Resource.Success -> setViewContent { SuccessContent() }
                    is Resource.Error -> {
                        showNavigatorDialog()
                    }
                }
            }
        }
    }

    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }

    private fun showNavigatorDialog() {
        // The fragment is popped first, and the error is then shown using this fragment's context.
        popOrFinish()
        navigator.showError(context)
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    private fun onVariantSelected(item: BuyOfferVariantPageItem) {

        // The chosen id is stored in shared state before navigating to upload data with the
        // VARIANT_SELECTION type.
        sharedViewModel.getOrCreateState().variantData.selectedVariantId = item.id

        navigateDirections(
            directions = VariantsFragmentDirections.toUploadData(uploadType = AutoUploadDataType.VARIANT_SELECTION)
        )
    }

    private fun onVariantDeselected(item: BuyOfferVariantPageItem) {
        // The customize button goes through selectVariant instead of assigning the id directly,
        // then takes the default direction.
        sharedViewModel.getOrCreateState().variantData.selectVariant(item.id)

        navigateDirections(
            directions = VariantsFragmentDirections.toDefault()
        )
    }

    /**
     * Clicks on the offer edit button arrive here and are dropped.
     */
    private fun ignoreChange(item: BuyOfferVariantPageItem) {
        //ignore variant change
    }

    private fun onVariantChanged(item: PaymentType) {
        // Only shared state changes here; loadVariants reads this value as initialPaymentType the
        // next time the view is created.
        sharedViewModel.getOrCreateState().variantData.paymentType = item
    }

    @Composable
    private fun SuccessContent() {

        val windowInfo = rememberWindowInfo()
        // Despite its name, this holds the vehicle category icon from the picker data and is
        // passed as iconResId.
        val variantCount = sharedViewModel.getOrCreateState().vehiclePickerData.getCategoryIcon()

        BuyOfferVariantsView(
            windowInfo = windowInfo,
            viewModel = viewModel,
            iconResId = variantCount,
            noSubscriptionIconResId = ButtonDrawables.variantsDecoration,
            isButtonEnabled = true,
            isButtonLoading = false,
            onPaymentTypeChange = ::onVariantChanged,
            onCoverageHeaderClick = { onSelectionTitle(it.name) },
            onDetailedCoverageInfoIconClickListener = ::showInfoDialog,
            onCustomizeButtonClick = ::onVariantDeselected,
            onChooseButtonClick = ::onVariantSelected,
            onOfferEditButtonClick = ::ignoreChange,
        )
    }

    private fun onSelectionTitle(item: String) {

        // The header name becomes the toolbar title, and this string resource is passed as the
        // code argument.
        val link = getString(StringResources.variantsMoreInfoLink)

        navigateDirections(
            directions = VariantsFragmentDirections.toMoreInformation(
                toolbarTitle = item,
                code = link,
            )
        )
    }

    private fun showInfoDialog(name: String, description: String) {

        // Shown on the parent fragment manager with a null tag, using the coverage name as the
        // title and its description as the content.
        BlueInfoDialogFragment.newInstance(
            content = description,
            title = name,
        ).show(
            parentFragmentManager, null
        )
    }
}
