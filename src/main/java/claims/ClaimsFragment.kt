/*
 * Renders the claims screen by collecting the claims view model's UI state while the view is
 * started and routing each state to one show method. Each show method toggles which of the
 * progress, error, empty, list and unavailability views is visible. A successful load is turned
 * into a renderer-based list: top circle buttons, a personal-claims section, an other-claims
 * section and a contact footer. Claim rows call back into this fragment. A details tap opens a
 * settings-provided link. A fulfil tap waits for the view model's fulfil state and picks a link
 * from the bank-account disposition privilege. The activity-scoped settings view model supplies
 * every link item used here.
 */
package claims

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.view.isVisible
import app.analytics2.EventLogger
import app.arguments.WebViewSource
import list.ListItem
import app.error.ErrorHandler
import base.BaseLayoutFragment
import app.intent.ActivityNavigator
import app.links.UrlOpener
import app.mapping.toButton
import app.navigation3.Screen
import app.network.ImageLoaderHolder
import app.settings2.SettingsViewModel
import app.storage.UserDataStorage
import theme.ThemeSurface
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.dpToPx
import app.ui.ext.launchRepeatOnViewStarted
import navigation.NavigationType
import app.module.ModuleType
import feature.unavailability.view.UnavailabilityView
import app.util3.observeNotNullCopy
import windowinfo.rememberWindowInfo
import java.time.LocalDateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.core.state.SimpleState
import viewstate.ViewState
import viewstate.isLoading
import pl.jalralin.moje.databinding.FragmentClaimsBinding
import pl.jalralin.moje.feature.claims.usecase.LoadClaimsUseCase
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.network.model.dashboard.Claim
import pl.jalralin.moje.network.model.dashboard.ClaimsResponse
import pl.jalralin.moje.session.model.SessionPrivilege
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HeaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.ListHeaderRenderer
import tokens.SessionTokenCode as SessionPrivilegeCode
import tokens.SessionTokenState as SessionPrivilegeState

/**
 * The layout resource is handed to the base class, which inflates it; the binding delegate below
 * reads views from that layout.
 */
internal class ClaimsFragment : BaseLayoutFragment(R.layout.fragment_claims) {

    private val binding by FragmentViewBindingDelegate(FragmentClaimsBinding::class.java, this)

    /**
     * Scoped to the activity rather than this fragment, so its settings outlive fragment
     * recreation and are shared with other screens of the same activity.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModel()

    private val claimsViewModel: ClaimsViewModel by viewModel()

    /**
     * Not read in this class apart from being passed to the unavailability composable.
     */
    private val systemAvailability by inject<UserDataStorage>()

    private val errorHandler by inject<ErrorHandler>()

    /**
     * Resolved lazily on first use, with the fragment's context at that moment as the injection
     * parameter.
     */
    private val appLinkHandler by inject<UrlOpener> { parametersOf(context) }

    private val navigator by inject<ActivityNavigator>()

    private val analytics: EventLogger by inject<EventLogger>()

    private val imageResolver by inject<ImageLoaderHolder>()

    // Ensures the possible-issues message is shown only once per fragment instance
    private var issueMessageShown = false

    /**
     * Hooks read by the base fragment: show its loader, highlight the claims navigation entry, use
     * no title and show hamburger-style navigation icons.
     */
    override fun shouldShowLoader(): Boolean? = true

    override fun getSelectedItemId() = R.id.navigation_claims

    override fun getTitle(): String? = null

    override fun getScreenState() = NavigationType.HAMBURGER_ICONS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty observer only keeps the settings source active while the view lives. Later
        // link lookups read `getSettings().value` and tolerate null through `?.`.
        settingsViewModel.settingsOrLoad().observeNotNullCopy(viewLifecycleOwner) { }

        // Collection is started before a load is requested, so the resulting Loading and Content
        // emissions reach the handler.
        collectClaimsStates()

        // Skips a new request when one is already running, for example after the view is recreated
        // mid-load. In every other case, returning to the screen reloads claims even if content is
        // already shown.
        if (!claimsViewModel.uiState().value.isLoading()) {
            retryClaimsLoad()
        }
    }

    @Composable
    private fun composeSystemUnavailableContent(date: LocalDateTime?) {
        val displayMetrics = rememberWindowInfo()
        UnavailabilityView(
            displayMetrics,
            systemAvailability,
            ModuleType.CLAIMS,
            date,
            onContactButtonClick = { navigator.openUnavailabilityContact(activity) }
        )
    }

    private fun collectClaimsStates() {
        // The block is relaunched each time the view reaches started, so the current state is
        // re-rendered after the screen comes back to the foreground.
        launchRepeatOnViewStarted {
            claimsViewModel.uiState().collect(::handleUseCaseState)
        }
    }

    /**
     * Loading shows the progress view and stops. Every other state is treated as Content and
     * unpacked to one of the four use-case states.
     */
    private fun handleUseCaseState(state: ViewState<LoadClaimsUseCase.LoadClaimsUseCaseState>) {
        if (state is ViewState.Loading) {
            showLoading()
            return
        }
        when (val data = (state as ViewState.Content<LoadClaimsUseCase.LoadClaimsUseCaseState>).data) {
            is LoadClaimsUseCase.LoadClaimsUseCaseState.ErrorState -> {
                showConnectionError()
            }
            is LoadClaimsUseCase.LoadClaimsUseCaseState.EmptyState -> {
                // The optional notice is shown before rendering in both the empty and the success
                // case. The once-only guard keeps repeated emissions from reopening it.
                showPossibleIssuesOnce(data.possibleIssuesMessage)
                showEmptyClaims(data.topButtons, data.canClaim)
            }
            is LoadClaimsUseCase.LoadClaimsUseCaseState.SuccessState -> {
                showPossibleIssuesOnce(data.possibleIssuesMessage)
                showClaimsList(data.claims, data.topButtons, data.canClaim)
            }
            is LoadClaimsUseCase.LoadClaimsUseCaseState.SystemUnavailableState -> {
                showSystemUnavailable(data.unavailabilityEndDate)
            }
        }
    }

    private fun showPossibleIssuesOnce(possibleIssuesMessage: String?) {
        // Null and blank messages are ignored. The flag is set only after a dialog is actually
        // shown.
        if (possibleIssuesMessage!= null && possibleIssuesMessage.isNotBlank() && !issueMessageShown) {
            dialogHelper.showInfo(context, possibleIssuesMessage)
            issueMessageShown = true
        }
    }

    private fun showSystemUnavailable(date: LocalDateTime?) {
        // The empty view is not touched here.
        binding.progressView.isVisible = false
        binding.errorView.hideError()
        binding.claimsList.isVisible = false
        binding.unavailabilityComposeView.isVisible = true
        // Each call sets new content, so a later unavailability state with a different end date
        // replaces the previous composition.
        binding.unavailabilityComposeView.setContent {
            ThemeSurface {
                composeSystemUnavailableContent(date = date)
            }
        }
    }

    private fun showLoading() {
        binding.progressView.isVisible = true
        binding.errorView.hideError()
        binding.claimsList.isVisible = false
        binding.unavailabilityComposeView.isVisible = false
    }

    private fun showConnectionError() {
        binding.progressView.isVisible = false
        binding.emptyView.isVisible = false
        binding.claimsList.isVisible = false
        // The retry listener is set on every error render and requests a fresh load from the view
        // model.
        binding.errorView.showError()
        binding.errorView.setOnRetry { retryClaimsLoad() }
    }

    private fun retryClaimsLoad() = claimsViewModel.loadClaims()

    /**
     * Each top link becomes a button. When `canClaim` is true the button opens its own link with
     * the claims source; otherwise it navigates home.
     */
    private fun showEmptyClaims(topButtons: List<AppLinkItem>, canClaim: Boolean) {
        binding.emptyView.setContent(
            getString(R.string.claims_empty_title),
            null,
            topButtons.map { item ->
                item.toButton {
                    if (canClaim) {
                        appLinkHandler.openLinkItem(item, source = WebViewSource.CLAIMS)
                    } else {
                        navigator.openHome(activity)
                    }
                }
            },
            null,
            imageResolver.imageLoader
        )
        binding.claimsList.isVisible = false
        binding.errorView.hideError()
        binding.emptyView.isVisible = true
        binding.progressView.isVisible = false
    }

    private fun showClaimsList(
        claimsResponse: ClaimsResponse,
        topButtons: List<AppLinkItem>,
        canClaim: Boolean
    ) {
        // A fresh adapter is built on each success render. A renderer is registered for every list
        // item type added below.
        val adapter = RendererAdapter()
        adapter.registerRenderer(CircleButtonsRenderer(requireContext()))
        adapter.registerRenderer(ListHeaderRenderer(requireContext()))
        adapter.registerRenderer(
            ClaimRenderer(requireContext(), ::handleClaimDetailsClick, ::handleClaimFulfillClick)
        )
        adapter.registerRenderer(AdditionalInfoListRenderer(requireContext()))
        adapter.registerRenderer(HorizontalDividerRenderer(requireContext()))
        val listItems = ArrayList<ListItem>()
        // The same 16-unit side margins are reused for the dividers and the contact footer.
        val horizontalDividerMargins = Margins(
            start = resources.getDimensionPixelSize(R.dimen.height_16),
            end = resources.getDimensionPixelSize(R.dimen.height_16)
        )

        // Same button mapping and `canClaim` rule as on the empty screen.
        val circleButtons = topButtons.map { item ->
            item.toButton {
                if (canClaim) {
                    appLinkHandler.openLinkItem(item, source = WebViewSource.CLAIMS)
                } else {
                    navigator.openHome(activity)
                }
            }
        }

        listItems.add(
            CircleButtonsListItem(circleButtons)
        )

        // The section is header, divider, then each claim followed by a divider. For two personal
        // claims that is header, divider, claim, divider, claim, divider: six items. The second
        // constructor argument is true only for this section.
        if (claimsResponse.claimsReportedByAccount.isNotEmpty()) {
            listItems.add(
                HeaderListItem(
                    headerText = getString(R.string.claims_personal),
                    customTopMargin = requireContext().resources.getDimensionPixelSize(
                        R.dimen.font_total_32
                    ),
                    customStartMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                    customEndMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                    customBottomMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                )
            )
            listItems.add(HorizontalDividerListItem(horizontalDividerMargins))
            claimsResponse.claimsReportedByAccount.forEach {
                listItems.add(ClaimListItem(it, true))
                listItems.add(HorizontalDividerListItem(horizontalDividerMargins))
            }
        }

        if (claimsResponse.claimsToOwnerPolicies.isNotEmpty()) {
            // When a personal section precedes it, the "other" header gets an extra 40 dp of top
            // margin to separate the two sections. Otherwise it uses the same top margin as the
            // first header.
            if (claimsResponse.claimsReportedByAccount.isNotEmpty()) {
                listItems.add(
                    HeaderListItem(
                        headerText = getString(R.string.claims_other),
                        customTopMargin = requireContext().resources.getDimensionPixelSize(
                            R.dimen.font_total_32
                        ) + dpToPx(40),
                        customStartMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                        customEndMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                        customBottomMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                    )
                )
            } else {
                listItems.add(
                    HeaderListItem(
                        headerText = getString(R.string.claims_other),
                        customTopMargin = requireContext().resources.getDimensionPixelSize(
                            R.dimen.font_total_32
                        ),
                        customStartMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                        customEndMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                        customBottomMargin = resources.getDimensionPixelSize(R.dimen.height_16),
                    )
                )
            }
            // Same header, divider and claim-plus-divider pattern as above, with the row flag set
            // to false.
            listItems.add(HorizontalDividerListItem(horizontalDividerMargins))
            claimsResponse.claimsToOwnerPolicies.forEach {
                listItems.add(ClaimListItem(it, false))
                listItems.add(HorizontalDividerListItem(horizontalDividerMargins))
            }
        }

        // The contact footer is always the last item, even when both claim sections are empty.
        listItems.add(
            AdditionalInfoListItem(
                text = getString(R.string.claims_contact_info, "tel:+48000000000", "000 000 000"),
                margins = horizontalDividerMargins
            )
        )

        // The list is set before the adapter is attached. The other state views are then hidden
        // and the list shown.
        adapter.setList(listItems)
        binding.claimsList.adapter = adapter
        binding.emptyView.isVisible = false
        binding.errorView.hideError()
        binding.progressView.isVisible = false
        binding.claimsList.isVisible = true
    }

    /**
     * The claim id is stored and the view model state reset before the details link opens. A null
     * row id is sent as an empty `id` parameter.
     */
    private fun handleClaimDetailsClick(id: String, rowId: String?) {
        claimsViewModel.setClaimId(id)
        claimsViewModel.resetState()
        appLinkHandler.openLinkItem(
            item = settingsViewModel.getSettings().value?.getLinkItem(Screen.CLAIM_DETAILS),
            params = buildMap { put("id", rowId.orEmpty()) },
            source = WebViewSource.CLAIMS
        )
        analytics.logAppEvent("claim_details_click")
    }

    /**
     * The progress view stays visible until fulfilState emits a value. Observers are removed
     * first, so repeated taps leave a single observer instead of stacking handlers that would each
     * open a link.
     */
    private fun handleClaimFulfillClick(claim: Claim) {
        binding.progressView.isVisible = true
        claimsViewModel.fulfillState().removeObservers(viewLifecycleOwner)
        claimsViewModel.fulfillState().observeNotNullCopy(viewLifecycleOwner) { state ->
            binding.progressView.isVisible = false
            if (state is SimpleState.Success<*>) {
                // A success payload is read as the session privilege list; any other state shows
                // the generic error dialog.
                val privileges = state.data as List<SessionPrivilege>
                handleFulfillPrivilege(privileges, claim)
            } else {
                errorHandler.showErrorDialog(context)
            }
        }
    }

    private fun handleFulfillPrivilege(privileges: List<SessionPrivilege>, claim: Claim) {
        // Only the first privilege with the bank-account disposition code is considered. If none
        // exists, the error dialog is shown.
        val privilege = privileges.firstOrNull {
            it.code == SessionPrivilegeCode.CLAIM_BANK_ACCOUNT_DISPOSITION
        }
        if (privilege == null) {
            errorHandler.showErrorDialog(context)
        } else {
            // Both link parameters are filled before the branch below. A claim without a company
            // scope sends an empty `companyScope`.
            claimsViewModel.resetState()
            val params = HashMap<String, String>()
            params["claimId"] = claim.claimId
            params["companyScope"] = claim.companyScope?.name ?: ""
            // GRANTED opens the update-data link and ADDITIONAL_AUTHENTICATION_REQUIRED opens the
            // extra-authentication link. Any other state opens nothing, and no error is shown.
            if (privilege.state == SessionPrivilegeState.GRANTED) {
                appLinkHandler.openLinkItem(
                    item = settingsViewModel.getSettings().value
                        ?.getLinkItem(Screen.CLAIM_UPDATE_DATA),
                    params = params,
                    source = WebViewSource.CLAIMS
                )
            } else if (privilege.state == SessionPrivilegeState.ADDITIONAL_AUTHENTICATION_REQUIRED) {
                appLinkHandler.openLinkItem(
                    item = settingsViewModel.getSettings().value
                        ?.getLinkItem(Screen.ADDITIONAL_AUTHENTICATION),
                    params = params,
                    source = WebViewSource.CLAIMS
                )
            }
        }
    }
}
