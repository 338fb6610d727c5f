/*
 * Shows a consent screen for pairing a finance product account, in one of two variants, from a
 * product and a variant that newInstance stores in the arguments. On view creation it sets up a
 * renderer-backed list that shows a loader, asks StatementsViewModel for the statements of the
 * pair type that matches the variant, and rebuilds the list when they arrive. Each variant binder
 * fills the title, the list rows and the button click. A click tracks an analytics event, pops
 * this fragment and opens ServiceAccessLoaderFragment with the product and a link URL read from
 * the activity-shared ConnectViewModel. A missing product or an empty statement list shows an
 * error dialog and pops back.
 */
package pl.jalralin.moje.views.ixteBexAccounts

import app.util3.observeNotNullCopy
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import analytics.Analytics
import checkbox.CheckboxListItem
import checkbox.CheckboxListRenderer
import events.PagedViewAction
import extensions.ItemPadding
import extensions.setSafeOnClickListener
import extensions.showErrorDialog
import header.HeaderRenderer
import links.HealthLinkType
import logging.AppLogger
import navigation.MenuType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pairing.PairType
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListRenderer
import pl.jalralin.moje.common.recyclerview.listitem.LoaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderRenderer
import pl.jalralin.moje.databinding.FragmentConnectFinanceAccountsBinding
import pl.jalralin.moje.models.UserStatement
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.views.home.HomeBaseFragment
import pl.jalralin.moje.views.serviceAccess.ServiceAccessLoaderFragment
import products.ProductModel.FinanceProductItem
import settings.ConnectViewModel
import statements.IconListItem
import statements.IconListRenderer
import statements.StatementsViewModel
import unnamed.viewBinding

class ConnectFinanceAccountsFragment : HomeBaseFragment(R.layout.fragment_connect_finance_accounts) {

    companion object {
        /**
         * The argument keys set here must match the ones read by the lazy screenVariant and
         * product properties.
         */
        fun newInstance(
            product: FinanceProductItem,
            screenVariant: ScreenVariant
        ): ConnectFinanceAccountsFragment {
            return ConnectFinanceAccountsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ScreenVariantExtras", screenVariant)
                    putParcelable("ProductExtra", product)
                }
            }
        }
    }

    /**
     * Uses the class-typed getSerializable on API 33 and above and a cast below that; missing
     * arguments or a value of another type fall back to INPZU.
     */
    private val screenVariant by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("ScreenVariantExtras", ScreenVariant::class.java)
            } else {
                args.getSerializable("ScreenVariantExtras") as? ScreenVariant
            }
        } ?: ScreenVariant.INPZU
    }

    /**
     * Null when the arguments or the parcelable are missing or of another type; onViewCreated
     * treats null as an error.
     */
    private val product by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("ProductExtra", FinanceProductItem::class.java)
            } else {
                args.getParcelable<Parcelable>("ProductExtra") as? FinanceProductItem
            }
        }
    }

    /**
     * Scoped to the activity, so generalSettings read at click time is the state shared with the
     * host activity.
     */
    private val connectViewModel: ConnectViewModel by activityViewModel()

    private val accountsService: Analytics by inject()

    private val statementsViewModel: StatementsViewModel by viewModel()

    /**
     * Bound lazily from requireView, so it can only be read once the view exists.
     */
    private val binding: FragmentConnectFinanceAccountsBinding by viewBinding {
        FragmentConnectFinanceAccountsBinding.bind(requireView())
    }

    /**
     * Assigned in onViewCreated only after the product check passes; the bind methods and click
     * handlers depend on that.
     */
    private lateinit var adapter: RendererAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled until a binder runs: bindInpzu enables it, while bindSocofe leaves it to
        // the consent checkbox.
        binding.pzuButton.showDisabled()

        (product ?: return onEmptyStatements())

        // Reached only with a non-null product, because the elvis return above exits after the
        // error path without creating the adapter or the observer.
        adapter = RendererAdapter().apply {
            registerRenderer(IconListRenderer(requireContext()))
            // The checkbox callback drives the button's enabled state, so in the SOCOFE variant
            // the button follows the consent tick.
            registerRenderer(CheckboxListRenderer(requireContext()) { isChecked ->
                binding.pzuButton.isEnabled = isChecked
            })
            registerRenderer(LoaderRenderer(requireContext()))
            registerRenderer(HeaderRenderer(requireContext()))
            registerRenderer(AdditionalInfoListRenderer(requireContext()))

            // A single loader row stays visible until the statements observer replaces the list.
            setList(listOf(LoaderListItem()))
        }

        binding.recycler.adapter = adapter

        // INPZU fetches PAIR_INPZU and SOCOFE fetches PAIR_NOFE; the when covers both enum values.
        when (screenVariant) {
            ScreenVariant.INPZU -> statementsViewModel.fetchStatements(PairType.PAIR_INPZU)
            ScreenVariant.SOCOFE -> statementsViewModel.fetchStatements(PairType.PAIR_NOFE)
        }

        // Tied to the view lifecycle, so it stops with the view; an empty list takes the error
        // path instead of showing an empty screen.
        statementsViewModel.statements.observeNotNullCopy(viewLifecycleOwner) { statements ->
            if (statements.isEmpty()) {
                return@observeNotNullCopy onEmptyStatements()
            }

            when (screenVariant) {
                ScreenVariant.INPZU -> bindInpzu(statements)
                ScreenVariant.SOCOFE -> bindSocofe(statements)
            }
        }
    }

    private fun bindInpzu(statements: List<UserStatement>) {
        binding.pzuButton.showEnabled()

        binding.title.text = getString(R.string.connect_finance_accounts_inpzu_title)

        // first throws NoSuchElementException if no statement id starts with this prefix.
        val consentStatement = statements.first { it.pakContentId.startsWith("ZGODA_PAROWANIE_KONT_mojePZU_inPZU") }

        // In the consent row, shortContent is the visible text and content the extra detail. For
        // example, shortContent "A" with content "B" gives text A and detail B; shortContent null
        // with content "B" gives text B and detail null.
        adapter.setList(listOf(
            IconListItem(R.drawable.ic_hourglass, getString(R.string.connect_finance_accounts_inpzu_item1), null, false),
            IconListItem(R.drawable.ic_switch_person, getString(R.string.connect_finance_accounts_inpzu_item2), null, false),
            IconListItem(
                R.drawable.ic_key,
                consentStatement.shortContent ?: consentStatement.content ?: "",
                consentStatement.content.takeIf { consentStatement.shortContent != null },
                false
            )
        ))

        // The URL is null when the settings or the link item are absent. Nothing opens if the
        // context is not a DashboardActivity, though the pop has already run.
        binding.pzuButton.setSafeOnClickListener {
            accountsService.track(PagedViewAction.pairInpzu())
            parentFragmentManager.popBackStack()
            (context as? DashboardActivity)?.openFragment(
                ServiceAccessLoaderFragment.newInstance(
                    product!!,
                    connectViewModel.generalSettings.value?.getLinkItem(HealthLinkType.PAIR_INPZU)?.url,
                    "pairFromMojePzu"
                )
            )
        }
    }

    private fun bindSocofe(statements: List<UserStatement>) {
        // Set disabled again because only the checkbox callback enables it in this variant.
        binding.pzuButton.showDisabled()

        binding.title.text = getString(R.string.connect_finance_accounts_socofe_title)

        val consentStatement = statements.first { it.pakContentId.startsWith("ZGODA_PAROWANIE_KONT_mojePZU_nOFE") }
        // Both statements must be present; first throws if either prefix has no match.
        val additionalConsentStatement = statements.first { it.pakContentId.startsWith("ZGODA_UDOST_DANYCH_TAJ_ZAW") }

        // Typed as ItemModel so that the icon, checkbox and info rows share one list; the checkbox
        // starts unchecked.
        adapter.setList(mutableListOf<ItemModel>(
            IconListItem(R.drawable.ic_key, getString(R.string.connect_finance_accounts_socofe_item1), null, false),
            IconListItem(
                R.drawable.ic_switch_person,
                consentStatement.shortContent ?: consentStatement.content ?: "",
                consentStatement.content.takeIf { consentStatement.shortContent != null },
                false
            ),
            CheckboxListItem(
                additionalConsentStatement.shortContent ?: additionalConsentStatement.content ?: "",
                false,
                null,
                additionalConsentStatement.content.takeIf { additionalConsentStatement.shortContent != null },
                true
            ),
            AdditionalInfoListItem(
                getString(R.string.connect_finance_accounts_statements_required_additional_info),
                ItemPadding(
                    resources.getDimensionPixelSize(R.dimen.spacing_3_5x),
                    0,
                    resources.getDimensionPixelSize(R.dimen.spacing_3_5x),
                    0
                )
            )
        ))

        // Reads the checkbox row back from the adapter's items and navigates only when it is
        // checked; with no checkbox row the click does nothing.
        binding.pzuButton.setSafeOnClickListener {
            (adapter.items.firstOrNull { it is CheckboxListItem } as? CheckboxListItem)?.let { checkboxListItem ->
                if (checkboxListItem.isChecked) {
                    accountsService.track(PagedViewAction.pairSocofe())
                    parentFragmentManager.popBackStack()
                    (context as? DashboardActivity)?.openFragment(
                        ServiceAccessLoaderFragment.newInstance(
                            product!!,
                            connectViewModel.generalSettings.value?.getLinkItem(HealthLinkType.PAIR_SOCOFE)?.url,
                            "pairFromMojePzu"
                        )
                    )
                } else {
                    // An unchecked click only logs and does not navigate.
                    AppLogger.log("ConnectFinanceAccountsFragment -> pzuButton clicked but checkbox is not checked")
                }
            }
        }
    }

    /**
     * Shared error path for a missing product and for empty statements: it shows the dialog, then
     * pops this fragment off the parent back stack.
     */
    private fun onEmptyStatements() {
        showErrorDialog(R.string.error_dialog_message)
        parentFragmentManager.popBackStack()
    }

    /**
     * Screen chrome for HomeBaseFragment: no bottom bar, no title, the desktop menu item and
     * back-icon tabs.
     */
    override fun shouldShowBottomBar(): Boolean? = false
    override fun getScreenTitle(): String? = null
    override fun getMenuItemId(): Int? = R.id.desktop
    override fun getTabState(): MenuType = MenuType.BACK_ICONS

    /**
     * Chosen by the caller through newInstance; each value picks the pair type, title, statement
     * prefixes and link type used above.
     */
    enum class ScreenVariant {
        INPZU, SOCOFE
    }
}
