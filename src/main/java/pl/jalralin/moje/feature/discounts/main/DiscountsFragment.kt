/*
 * Shows a list of discount cards in one of two modes, display or select, driven by the state of a
 * view model. When the view is created, the fragment attaches the recycler adapter and starts
 * collecting state while the view is started. It asks for a load only if the state is not already
 * loaded. Each state shows exactly one of four panels: the full-screen loader, the content list,
 * the error view or a Compose unavailability view. In select mode, tapping a card returns its
 * number to the calling activity and finishes it.
 */
package pl.jalralin.moje.feature.discounts.main

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.arguments.DiscountsArguments
import app.arguments.DiscountsScreenType
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import app.navigation2.NavLayoutFragment
import app.storage.UserDataStorage
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import res.DiscountsLayoutIds
import res.DiscountsStrings
import res.DiscountsViewIds
import discounts.DiscountsViewModel
import feature.unavailability.view.UnavailabilityView
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState
import viewstate.isLoaded
import pl.jalralin.moje.databinding.FragmentDiscountsBinding
import discounts2.GetDiscountsUseCase
import pl.jalralin.moje.network.model.common.Discount
import pl.jalralin.moje.ui.standard.error.PzuErrorView
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import list.ListItem
import ui.discountcard.DiscountCardListener
import ui.discountcard.DiscountCardListItem
import ui.discountcard.DiscountCardRenderer
import ui.dialog.DialogHelper
import resources.ButtonColors
import resources.ButtonDrawables
import resources.DimenResources
import app.module.ModuleType
import theme.ThemeSurface
import app.ui.ext.Margins as UiMargins
import java.time.LocalDateTime
import windowinfo.rememberWindowInfo

internal class DiscountsFragment :
    NavLayoutFragment(DiscountsLayoutIds.fragmentDiscounts) {

    private val binding: FragmentDiscountsBinding by FragmentViewBindingDelegate(
        FragmentDiscountsBinding::class.java,
        this,
    )

    private val viewModel: DiscountsViewModel by viewModel()
    private val messageService: DialogHelper by inject()
    private val settings: UserDataStorage by inject()
    private val analyticsLogger: EventLogger by inject()
    private val activityNavigator: ActivityNavigator by inject()
    private val intentHelper: IntentHelper by inject()
    /**
     * Kept on the fragment rather than the view, so setupRecycler reuses the same adapter and
     * renderers when the view is recreated.
     */
    private var adapter: RendererAdapter? = null
    /**
     * Makes the possible-issues dialog appear at most once per fragment instance, even though the
     * same state can be dispatched again after the view restarts.
     */
    private var issuesMessageShown = false

    /**
     * Read lazily from the hosting activity's intent, using the typed overload on API 33 and above
     * and a cast below it. If the activity, the intent or the extra is missing, or the extra has
     * the wrong type, the first access throws on the non-null assertion.
     */
    private val args: DiscountsArguments by lazy {
        activity?.intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("discounts_arguments", DiscountsArguments::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("discounts_arguments") as? DiscountsArguments
            }
        }!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate rather than onViewCreated, so returning to a recreated view does not
        // log the screen again.
        analyticsLogger.setEventSink(DashboardAction.ScreenShown("Zniżki dla Ciebie"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeState()
        // Skips the request when the view model already holds loaded data, for example when the
        // view is rebuilt from the back stack.
        if (viewModel.state.value.isLoaded().not()) {
            loadDiscounts()
        }
    }

    private fun handleTitleClick() {
        // Only display mode navigates from the title; in select mode the click does nothing.
        when (args.screenType) {
            DiscountsScreenType.DISPLAY -> navigate(DiscountsViewIds.titleDestination)
            else -> {}
        }
    }

    private fun setupRecycler() {
        // The first call creates the adapter and stores it; later calls, after the view is
        // recreated, attach the stored one.
        val currentAdapter = adapter ?: createAdapter().also { adapter = it }
        binding.list.adapter = currentAdapter
    }

    private fun loadDiscounts(): Job = viewModel.loadDiscounts()

    private fun observeState() {
        // Collection stops when the view stops and starts again when it restarts, so dispatchState
        // can run several times for the same state.
        launchRepeatOnViewStarted {
            viewModel.state.collect { dispatchState(it) }
        }
    }

    private fun showContent(discounts: List<Discount>) {
        binding.fullScreenLoader.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        binding.errorView.hide()
        // The whole list is replaced on each Success, with the title first and then one card per
        // discount.
        adapter?.setList(buildListItems(discounts))
        binding.unavailabilityComposeView.visibility = View.GONE
    }

    private fun showError() {
        binding.fullScreenLoader.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.errorView.showErrorWithTitle(
            getString(DiscountsStrings.errorText),
            ButtonDrawables.errorImage,
        )
        // Called here without an action, unlike showRetryError, which wires the refresh to
        // loadDiscounts.
        binding.errorView.setRefreshAction()
        binding.unavailabilityComposeView.visibility = View.GONE
    }

    private fun showRetryError() {
        binding.fullScreenLoader.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.errorView.showDefaultError()
        binding.errorView.setRefreshAction { loadDiscounts() }
        binding.unavailabilityComposeView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.fullScreenLoader.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
        binding.errorView.hide()
        binding.unavailabilityComposeView.visibility = View.GONE
    }

    private fun showPossibleIssues(possibleIssuesMessage: String?) {
        // The dialog is skipped for a null or blank message, and also once it has been shown.
        if (possibleIssuesMessage != null && possibleIssuesMessage.isNotBlank() && !issuesMessageShown) {
            messageService.showErrorMessage(context, possibleIssuesMessage)
            issuesMessageShown = true
        }
    }

    private fun showUnavailabilityView(time: LocalDateTime?) {
        binding.fullScreenLoader.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.errorView.hide()
        binding.unavailabilityComposeView.visibility = View.VISIBLE

        // Replaces the Compose content on each call, so a newer unavailability end date takes
        // effect.
        binding.unavailabilityComposeView.setContent { ThemeSurface { SystemUnavailableContent(time) } }
    }

    @Composable
    private fun SystemUnavailableContent(time: LocalDateTime?) {
        // Keyed on the fragment, so the click lambda stays the same across recompositions;
        // activity is read only when the button is clicked.
        val onContact = remember(this) {
            {
                activityNavigator.openUnavailabilityContact(
                    activity
                )
            }
        }

        UnavailabilityView(
            windowInfo = rememberWindowInfo(),
            userDataStorage = settings,
            moduleType = ModuleType.DISCOUNTS,
            failureDate = time,
            onContactButtonClick = onContact
        )
    }

    private fun dispatchState(state: ViewState<GetDiscountsUseCase.DiscountsState>) {
        // Loading is handled first. Any other state is assumed to be Content, and the cast below
        // throws for anything else.
        if (state is ViewState.Loading) {
            showLoading()
            return
        }
        // NoDiscounts and Success may both carry a message shown as a dialog. NoDiscounts ends on
        // the error view without a reload action, while Error gets a retry that reloads.
        when (val result = (state as ViewState.Content<GetDiscountsUseCase.DiscountsState>).data) {
            is GetDiscountsUseCase.DiscountsState.NoDiscounts -> {
                showPossibleIssues(result.possibleIssuesMessage)
                showError()
            }
            is GetDiscountsUseCase.DiscountsState.Success -> {
                showPossibleIssues(result.possibleIssuesMessage)
                showContent(result.discounts)
            }
            is GetDiscountsUseCase.DiscountsState.Error -> showRetryError()
            is GetDiscountsUseCase.DiscountsState.SystemUnavailable -> showUnavailabilityView(
                result.unavailabilityEndDate
            )
        }
    }

    /**
     * Both the title text and its colour depend on the screen type; the same dimension is used for
     * the top and bottom margins.
     */
    private fun buildTitleItem() = TitleListItem(
        text = when (args.screenType) {
            DiscountsScreenType.SELECT -> getString(DiscountsStrings.selectTitle)
            DiscountsScreenType.DISPLAY -> getString(DiscountsStrings.displayTitle)
        },
        textSize = resources.getDimensionPixelSize(DimenResources.titleTextSize),
        false,
        textColor = when (args.screenType) {
            DiscountsScreenType.SELECT -> ButtonColors.selectColor
            DiscountsScreenType.DISPLAY -> ButtonColors.displayColor
        },
        margins = UiMargins(
            top = resources.getDimensionPixelSize(DimenResources.titleMargin),
            bottom = resources.getDimensionPixelSize(DimenResources.titleMargin),
        ),
    )

    /**
     * Three discounts give four items: the title, then three cards. Each card is flagged
     * selectable only in select mode.
     */
    private fun buildListItems(discounts: List<Discount>): List<ListItem> {
        return mutableListOf<ListItem>().apply {
            add(buildTitleItem())
            val selectable = args.screenType == DiscountsScreenType.SELECT
            addAll(discounts.map { DiscountCardListItem(it, selectable) })
        }.toList()
    }

    private fun createAdapter() = RendererAdapter().apply {
        // One renderer for each item type that buildListItems produces. requireContext is safe to
        // call here because the adapter is created from onViewCreated.
        registerRenderer(TitleRenderer(requireContext(), ::handleTitleClick))
        registerRenderer(DiscountCardRenderer(requireContext(), itemListener))
    }

    /**
     * Initialised when the fragment is constructed, so it is set before createAdapter passes it to
     * the card renderer.
     */
    private val itemListener = object : DiscountCardListener {
        override fun onSelect(item: DiscountCardListItem) {
            when (args.screenType) {
                // Ignored outside select mode. If the fragment is detached, activity is null and
                // nothing happens.
                DiscountsScreenType.SELECT -> activity?.run {
                    val intent = Intent().apply {
                        // The card number, which may be null, is returned under this key with
                        // RESULT_OK, and the activity is then closed.
                        putExtra("discount_card_number_extra_key", item.model.cardNumber)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                else -> {}
            }
        }

        override fun onShare(item: DiscountCardListItem) {
            // A null card number is passed on as an empty string.
            intentHelper.shareText(item.model.cardNumber ?: "", context)
        }

        override fun onCall(item: DiscountCardListItem) {
            // Passes the card number as the value to dial, or an empty string if it is null.
            intentHelper.dialPhone(item.model.cardNumber ?: "", context)
        }
    }

    companion object
}
