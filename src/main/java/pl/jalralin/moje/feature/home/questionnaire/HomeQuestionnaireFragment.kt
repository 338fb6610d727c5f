/*
 * Shows the home questionnaire as a Compose screen and turns view model events into navigation,
 * dialogs and the discount card picker. Once the view exists, the fragment starts collecting
 * navigation events. It then hands the shared session home state to the view model before setting
 * the content. The discount card picker runs as a separate activity, and its result is written
 * both to the view model and to the session home state.
 */
package pl.jalralin.moje.feature.home.questionnaire

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.arguments.DiscountsScreenType
import base.HomeBaseFragment
import cardinfo.PzuCardInfoDialog
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import ui.dialog.DialogHelper
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import offer.BuyOfferProcessType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import app.home.questionnaire.HomeQuestionnaireView
import resources.StringResources
import theme.ThemeSurface
import windowinfo.rememberWindowInfo

class HomeQuestionnaireFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel: QuestionnaireViewModel by viewModel()

    private val uploadHelper: DialogHelper by inject()

    /**
     * The launcher is registered as a property initializer so it exists before the fragment is
     * created, as the activity result API requires. Results arrive in handleDiscountCardResult.
     */
    private val discountCardLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleDiscountCardResult,
    )

    /**
     * The title and progress are set again each time the fragment resumes, not only on first
     * display.
     */
    override fun onResume() {
        super.onResume()
        updateTitle(getString(StringResources.questionnaireTitle))
        updateProgress(89)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        setupViews()
    }

    private fun observeEvents() {
        launchRepeatOnViewStarted {
            viewModel.navigationEvent.collect { event ->
                when (event) {
                    QuestionnaireViewModel.ScreenEvent.NAVIGATE_TO_NEXT_SCREEN -> openUploadScreen()
                    QuestionnaireViewModel.ScreenEvent.CALLBACK -> openSalesDomainSelection()
                    QuestionnaireViewModel.ScreenEvent.ERROR -> uploadHelper.showErrorMessage(context)
                    else -> Unit
                }
                // Every collected event is cleared in the view model after it is handled,
                // including events that fall through to else.
                viewModel.resetNavigationEvent()
            }
        }
    }

    // Passes the picked discount card number on to the view model and the home state
    private fun handleDiscountCardResult(result: ActivityResult) {
        // A cancelled or failed pick, or a missing or blank number, leaves both the view model and
        // the session state unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        val number = result.data?.extras?.getString("discount_card_number_extra_key")
        if (!number.isNullOrBlank()) {
            viewModel.onCardNumberChanged(number)
            sessionManager.homeState.promoData.setDiscountCardNumber(number)
        }
    }

    private fun openUploadScreen() {
        navigateDirections(HomeQuestionnaireActions.toUpload(HomeUploadDataType.QUESTIONNAIRE))
    }

    private fun setupViews() {
        val homeState = sessionManager.homeState
        // The view model gets the session state before setContent, so the composed view starts
        // from that state.
        viewModel.initState(state = homeState)
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        HomeQuestionnaireView(
            viewModel = viewModel,
            savedState = sessionManager.homeState,
            windowInfo = rememberWindowInfo(),
            onYourDiscountsButtonClick = ::handleYourDiscountsButtonClick,
            onDiscountCardInfoIconClick = ::showPzuCardInfoDialog,
            onInfoClick = ::showErrorDialog,
            onNextButtonClick = { viewModel.restoreState(state = sessionManager.homeState) },
        )
    }

    private fun handleYourDiscountsButtonClick() {
        // Does nothing if the fragment is not attached to an activity, since both the intent and
        // the transition options need one.
        val activity = activity ?: return
        discountCardLauncher.launch(
            navigator.discountsIntent(
                activity = activity,
                screenType = DiscountsScreenType.SELECT,
                processType = BuyOfferProcessType.HOME,
            ),
            navigator.transitionOptions(activity = activity),
        )
    }

    private fun showPzuCardInfoDialog() {
        // Both links come from the session's process configuration, and the dialog is shown
        // without a tag.
        PzuCardInfoDialog.create(
            title = getString(StringResources.pzuCardInfoTitle),
            owuUrl = sessionManager.homeState.processData.configuration.owuUrl,
            additionalOwuUrl = sessionManager.homeState.processData.configuration.productInfoUrl,
        ).show(parentFragmentManager, null)
    }
}
