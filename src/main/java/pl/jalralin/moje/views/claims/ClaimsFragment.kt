/*
 * Shows the claims screen. It waits for settings from an activity-scoped view model, asks the
 * fragment's claims view model to load claims only if no claims state exists yet, and renders each
 * Resource state as progress, an error with retry, an empty view, or a renderer-driven list. Row
 * clicks go back through the claims view model and then the link navigator. A details click
 * navigates with a templated id. A fulfil click waits for the privileges state and picks a
 * destination from it. The lateinit settingsResponse is shared by every builder and must be set
 * before the empty view or list is built.
 */
package pl.jalralin.moje.views.claims

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import gy.LinkNavigator
import hy.ItemPadding
import hy.ViewUtils
import app.util3.observeNotNull
import mr.LinkSource
import au.HealthLinkType
import ny.ClaimListItem
import ny.ClaimsRenderer
import ny.ClaimsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HeaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.ListHeaderRenderer
import pl.jalralin.moje.common.state.SimpleState
import viewstate.Resource
import pl.jalralin.moje.databinding.FragmentClaimsBinding
import pl.jalralin.moje.feature.settings.general.GeneralSettingsResponse
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.models.Claim
import pl.jalralin.moje.models.ClaimsResponse
import pl.jalralin.moje.models.Privilege
import pl.jalralin.moje.models.PrivilegeCode
import pl.jalralin.moje.models.PrivilegeState
import pl.jalralin.moje.views.BaseInnerTabFragment
import pl.jalralin.moje.views.unavailability.ServiceUnavailabilityActivity
import app.error.ErrorHandler
import navigation.MenuType
import unnamed.viewBinding
import analytics.Analytics
import app.settings2.SettingsViewModel

class ClaimsFragment : BaseInnerTabFragment(R.layout.fragment_claims) {

    private val binding by viewBinding { FragmentClaimsBinding.bind(requireView()) }
    /**
     * Assigned only in the settings observer and read by buildTopButtons from showEmptyState and
     * showClaimsList; reading it before the first settings emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsResponse: GeneralSettingsResponse
    /**
     * Scoped to the activity, so its settings are shared with other fragments there, while
     * claimsViewModel below is scoped to this fragment.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModel()
    private val claimsViewModel: ClaimsViewModel by viewModel()
    private val privilegeService: ErrorHandler by inject()
    /**
     * The fragment's context is passed as a Koin parameter when the navigator is first used.
     */
    private val navigator: LinkNavigator by inject { parametersOf(context) }
    private val analytics: Analytics by inject()

    override fun getScreenTitle(): String? = null

    override fun shouldShowBottomBar(): Boolean = true

    override fun getTabState(): MenuType = MenuType.HAMBURGER_ICONS

    override fun getMenuItemId(): Int? {
        return R.id.desktop
    }

    /**
     * Makes one circle button per entry in claimsTopButtons, keeping their order; an empty entry
     * list gives an empty button row.
     */
    private fun buildTopButtons(settingsResponse: GeneralSettingsResponse): List<ItemModel> {
        val circleButtons = mutableListOf<ItemModel>()

        settingsResponse.claimsTopButtons.forEach { linkItem ->
            circleButtons.add(
                linkItem.mapCircleButtonItemClick {
                    // canClaim comes from the response passed in when the buttons were built, so a
                    // later settings emission only takes effect once the buttons are rebuilt.
                    if (settingsResponse.canClaim) {
                        navigator.navigate(linkItem, source = LinkSource.CLAIMS)
                    } else {
                        showServiceUnavailable()
                    }
                }
            )
        }

        return circleButtons
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Claims are loaded once the settings are known, unless a state already exists
        settingsViewModel.settingsFlow().observeNotNull(this) { settingsResponse ->
            this@ClaimsFragment.settingsResponse = settingsResponse
            // The null check keeps a later settings emission, or a recreated view whose view model
            // still holds a state, from starting a second load.
            if (claimsViewModel.claimsState().value == null) {
                claimsViewModel.loadClaims()
            }
        }

        // Registered separately from the settings observer, so an existing claims state is
        // rendered as soon as the view starts observing.
        observeClaims()
    }

    /**
     * Wired into ClaimsRenderer as the details callback; it records the selected claim and clears
     * earlier details in the view model before navigating.
     */
    private fun handleClaimDetailsClick(claimId: String, detailsId: String?) {
        claimsViewModel.selectClaim(claimId)
        claimsViewModel.clearDetails()

        // The link item is null when the settings LiveData holds no value yet, and that null is
        // passed to the navigator as is.
        val linkItem = settingsViewModel.settingsLiveData().value?.getLinkItem(HealthLinkType.CLAIM_DETAILS)
        // A missing detailsId is sent as an empty string under the "id" template key.
        val templateValues = buildMap { put("id", detailsId ?: "") }

        navigator.navigate(linkItem, templateValues = templateValues, source = LinkSource.CLAIMS)
        analytics.track("Claims - claim details clicked")
    }

    /**
     * Does not request privileges itself; it reacts to whatever privilegesState holds or emits
     * next.
     */
    private fun handleClaimFulfillClick(claim: Claim) {
        showProgress()
        // Dropping earlier observers stops repeated taps from stacking handlers that would each
        // open fulfilment for an older claim.
        claimsViewModel.privilegesState().removeObservers(viewLifecycleOwner)
        // A LiveData observer added while a value is set receives that value at once, so an
        // already loaded privileges state opens fulfilment straight away.
        claimsViewModel.privilegesState().observeNotNull(viewLifecycleOwner) { state ->
            when (state) {
                is SimpleState.SuccessState -> {
                    hideProgress()
                    openClaimFulfillment(state.data, claim)
                }
                else -> {
                    // Every state other than SuccessState ends here, so progress is hidden and the
                    // error handler is called.
                    hideProgress()
                    privilegeService.handle(this.context)
                }
            }
        }
    }

    /**
     * Picks the target by the state of the CLAIM_BANK_ACCOUNT_DISPOSITION privilege. GRANTED goes
     * to the CLAIM_UPDATE_DATA link and ADDITIONAL_AUTHENTICATION_REQUIRED goes to
     * ADDITIONAL_AUTHENTICATION, both with the same template values. Any other state navigates
     * nowhere.
     */
    private fun openClaimFulfillment(privileges: List<Privilege>, claim: Claim) {
        val privilege =
            privileges.find { it.code == PrivilegeCode.CLAIM_BANK_ACCOUNT_DISPOSITION }

        // A privilege list without the bank account disposition code is handled like a failed
        // privileges load.
        if (privilege == null) {
            privilegeService.handle(this.context)
            return
        }

        claimsViewModel.clearDetails()

        val templateValues = hashMapOf<String, String>().apply {
            put("claimId", claim.claimId)
            // A claim without a companyScope sends an empty string.
            put("companyScope", claim.companyScope?.name ?: "")
        }


        if (privilege.state == PrivilegeState.GRANTED) {
            val linkItem = settingsViewModel.settingsLiveData()
                .value?.getLinkItem(HealthLinkType.CLAIM_UPDATE_DATA)
            navigator.navigate(linkItem, templateValues = templateValues, source = LinkSource.CLAIMS)

        } else if (privilege.state == PrivilegeState.ADDITIONAL_AUTHENTICATION_REQUIRED) {
            val linkItem = settingsViewModel.settingsLiveData()
                .value?.getLinkItem(HealthLinkType.ADDITIONAL_AUTHENTICATION)
            navigator.navigate(linkItem, templateValues = templateValues, source = LinkSource.CLAIMS)
        }
    }

    private fun hideProgress() {
        binding.progressView.isVisible = false
    }

    private fun observeClaims() {
        // Loading only turns the progress view on and leaves the current list or empty view as it
        // is.
        claimsViewModel.claimsState().observeNotNullCopy(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.Success -> handleClaimsResponse(state.data)
                is Resource.Loading -> showProgress()
                is Resource.Error -> showFailedState()
            }
        }
    }

    private fun handleClaimsResponse(response: ClaimsResponse) {
        // The empty state needs both lists to be empty. For example, 0 claims reported by the
        // account and 2 to owner policies still builds the list.
        if (response.claimsReportedByAccount.isEmpty() && response.claimsToOwnerPolicies.isEmpty()) {
            showEmptyState()
        } else {
            showClaimsList(response)
        }
    }

    private fun showEmptyState() {
        binding.run {
            // The empty view still gets the top buttons, so claiming stays reachable with no
            // claims.
            emptyView.bindContent(
                getString(R.string.claims_no_claims_title),
                null,
                buildTopButtons(settingsResponse),
                null
            )
            claimsList.isVisible = false
            statusView.hide()
            emptyView.isVisible = true
            hideProgress()
        }
    }

    private fun showFailedState() {
        binding.run {
            progressView.isVisible = false
            emptyView.isVisible = false
            claimsList.isVisible = false
            statusView.showError()
            // Retry calls loadClaims again, and the resulting states reach the observer set up in
            // observeClaims.
            statusView.setOnRetryClickListener { claimsViewModel.loadClaims() }
        }
    }

    private fun showProgress() {
        binding.run {
            progressView.isVisible = true
        }
    }

    /**
     * Builds a new adapter on every success, with a renderer for each item type added below. For 2
     * claims reported by the account and 1 to owner policies, the list has 12 items: 1 button row,
     * then 1 header, 1 divider and 2 claim-divider pairs, then 1 header, 1 divider and 1 pair,
     * then the info footer.
     */
    private fun showClaimsList(response: ClaimsResponse) {
        with(RendererAdapter()) {
            registerRenderer(CircleButtonsRenderer(requireContext()))
            registerRenderer(ListHeaderRenderer(requireContext()))
            registerRenderer(
                ClaimsRenderer(
                    requireContext(),
                    ::handleClaimDetailsClick,
                    ::handleClaimFulfillClick
                )
            )
            registerRenderer(AdditionalInfoListRenderer(requireContext()))
            registerRenderer(HorizontalDividerRenderer(requireContext()))

            val items: MutableList<ItemModel> = mutableListOf(
                CircleButtonsListItem(buildTopButtons(settingsResponse))
            )

            val padding = ItemPadding(
                left = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
                right = resources.getDimensionPixelSize(R.dimen.default_screen_padding)
            )


            if (response.claimsReportedByAccount.isNotEmpty()) {
                items += HeaderListItem(
                    title = getString(R.string.claims_your_damages),
                    bottomMargin = requireContext().resources.getDimensionPixelSize(R.dimen.spacing_1x),
                    startMargin = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
                    endMargin = resources.getDimensionPixelSize(R.dimen.default_screen_padding)
                )

                items += HorizontalDividerListItem(padding)

                response.claimsReportedByAccount.forEach {
                    // The flag is true for claims reported by the account and false for claims to
                    // owner policies; ClaimsRenderer receives it with the claim.
                    items += ClaimListItem(it, true)
                    items += HorizontalDividerListItem(padding)
                }
            }

            if (response.claimsToOwnerPolicies.isNotEmpty()) {
                // The extra 40 top margin, converted by ViewUtils.toPx, only separates the second
                // header from a first section above it; otherwise the header sits directly under
                // the buttons.
                if (response.claimsReportedByAccount.isNotEmpty()) {
                    items += HeaderListItem(
                        title = getString(R.string.claims_to_your_policy),
                        topMargin = ViewUtils.toPx(40),
                        bottomMargin = requireContext().resources.getDimensionPixelSize(R.dimen.spacing_1x),
                        startMargin = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
                        endMargin = resources.getDimensionPixelSize(R.dimen.default_screen_padding)
                    )
                } else {
                    items += HeaderListItem(
                        title = getString(R.string.claims_to_your_policy),
                        bottomMargin = requireContext().resources.getDimensionPixelSize(R.dimen.spacing_1x),
                        startMargin = resources.getDimensionPixelSize(R.dimen.default_screen_padding),
                        endMargin = resources.getDimensionPixelSize(R.dimen.default_screen_padding)
                    )
                }
                items += HorizontalDividerListItem(padding)

                response.claimsToOwnerPolicies.forEach {
                    items += ClaimListItem(it, false)
                    items += HorizontalDividerListItem(padding)
                }
            }

            items += AdditionalInfoListItem(
                additionalInfoText = getString(R.string.claims_call_for_claims),
                padding = padding
            )

            // The items are set before the adapter is attached, then the other views are hidden
            // and the list is shown.
            setList(items)
            binding.claimsList.setAdapter(this)
            binding.emptyView.isVisible = false
            binding.statusView.hide()
            binding.progressView.isVisible = false
            binding.claimsList.isVisible = true
        }
    }

    /**
     * Called from a top button when settings report that claiming is not allowed.
     */
    private fun showServiceUnavailable() {
        ServiceUnavailabilityActivity.start(
            requireContext(),
            getString(R.string.claims_system_unavailable),
            null,
            clearTask = false
        )
    }
}
