/*
 * Shows the consent statements a user sees before pairing accounts, in one of two variants, then
 * hands off to ServiceAccessFragment. newInstance stores the variant and product in arguments, and
 * both are read lazily on first use. onViewCreated checks the product, shows a loader, asks
 * StatementsViewModel for statements of the variant's PairType and observes the result.
 * onStatementsLoaded picks the required statements by content id, replaces the list and wires
 * pzuButton. Any missing piece shows a failure toast and pops the back stack.
 */
package app.ixtebex

import android.os.Build
import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import app.fragment.base.BaseDashboardFragment
import app.navigation.ProductsMenuLabels
import app.navigation3.Screen
import app.pairing.PairType
import app.products.ProductItem
import app.serviceaccess.ServiceAccessFragment
import app.settings2.SettingsViewModel
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.setOnClick
import app.ui.ext.showToastResource
import app.util3.observeNotNull
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.statement.UserStatement
import pl.jalralin.moje.databinding.FragmentConnectFinanceAccountsBinding
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.ItemTitleSmallRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderRenderer
import regulation.RegulationCheckboxListItem
import regulation.RegulationCheckboxRenderer
import navigation.NavigationType

class ConnectFinanceAccountsFragment : BaseDashboardFragment(
    R.layout.fragment_connect_finance_accounts,
) {
    /**
     * Selects which PairType is loaded, which statements are required and how the button behaves;
     * unreadable or absent arguments fall back to INPZU.
     */
    enum class ScreenVariant {
        INPZU,
        SOCOFE,
    }

    private val binding: FragmentConnectFinanceAccountsBinding by FragmentViewBindingDelegate(
        FragmentConnectFinanceAccountsBinding::class.java,
        this,
    )
    /**
     * Assigned in onViewCreated only after the product check, so it must not be read before then;
     * onStatementsLoaded and the click handlers run later.
     */
    private lateinit var adapter: RendererAdapter
    private val variant: ScreenVariant by lazy { readScreenVariant() }
    private val product: ProductItem.ActiveProduct? by lazy { readProductExtra() }
    private val tracker: EventLogger by inject()

    private val settingsViewModel: SettingsViewModel by activityViewModel()
    private val connectViewModel: StatementsViewModel by viewModel()

    /**
     * Returns INPZU when arguments are null, the key is missing or the stored value is not a
     * ScreenVariant. API 33+ uses the typed getSerializable; older versions cast the untyped
     * result.
     */
    private fun readScreenVariant(): ScreenVariant {
        val extras = arguments
        if (extras == null) return ScreenVariant.INPZU

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getSerializable(ARG_SCREEN_VARIANT, ScreenVariant::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getSerializable(ARG_SCREEN_VARIANT) as? ScreenVariant
        }
            ?: ScreenVariant.INPZU
    }

    /**
     * Null when arguments or the key are missing; onViewCreated treats null as a failure and
     * closes the screen.
     */
    private fun readProductExtra(): ProductItem.ActiveProduct? {
        val extras = arguments ?: return null

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(ARG_PRODUCT_EXTRA, ProductItem.ActiveProduct::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable(ARG_PRODUCT_EXTRA) as? ProductItem.ActiveProduct
        }
    }

    /**
     * Shared failure path: toast the generic error, then pop this fragment from the parent back
     * stack.
     */
    private fun popWithError() {
        showToastResource(R.string.general_failure)
        parentFragmentManager.popBackStack()
    }

    override fun getSelectedItemId(): Int = R.id.account

    override fun getScreenState(): NavigationType = NavigationType.BACK_TITLE

    override fun getTitle(): String = getString(R.string.connect_factory_accounts_pair_header)

    override fun shouldShowLoader(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled so it can't be tapped while the loader shows; each variant's display
        // method then sets its own state.
        binding.pzuButton.showDisabled()

        // The handoff to ServiceAccessFragment needs a product, so without one the screen closes
        // before the adapter and observer are created.
        if (product == null) {
            popWithError()
            return
        }

        adapter = RendererAdapter()
        adapter.registerRenderer(StatementItemRenderer(requireContext()))
        adapter.registerRenderer(RegulationCheckboxRenderer(requireContext(), ::setButtonEnabled))
        adapter.registerRenderer(LoaderRenderer(requireContext()))
        adapter.registerRenderer(ItemTitleSmallRenderer(requireContext()))
        adapter.registerRenderer(AdditionalInfoListRenderer(requireContext()))

        // Placeholder row until statements arrive; setList in the display methods replaces it.
        adapter.setList(listOf(LoaderListItem()))

        binding.recyclerView.adapter = adapter

        when (variant) {
            ScreenVariant.INPZU -> connectViewModel.loadStatements(PairType.PAIR_INPZU)
            ScreenVariant.SOCOFE -> connectViewModel.loadStatements(PairType.PAIR_SOCOFE)
        }

        // Each emitted statement collection is copied into a List and drives onStatementsLoaded;
        // observation is bound to viewLifecycleOwner, not the fragment.
        connectViewModel.getStatements().observeNotNull(viewLifecycleOwner) { onStatementsLoaded(it.toList()) }
    }

    private fun onStatementsLoaded(statements: List<UserStatement>) {
        // An empty result is handled like a missing required statement.
        if (statements.isEmpty()) {
            popWithError()
            return
        }

        when (variant) {
            ScreenVariant.INPZU -> showInpzuStatements(statements)
            ScreenVariant.SOCOFE -> showSocofeStatements(statements)
        }
    }

    /**
     * Unlike the SOCOFE variant, the button is enabled at once here with no checkbox to confirm.
     */
    private fun showInpzuStatements(statements: List<UserStatement>) {
        binding.pzuButton.showEnabled()

        // If no statement id contains this key, the screen closes with an error. The match is
        // by substring, not equality.
        val inpzuStatements =
            statements.firstOrNull {
                it.pakContentId?.contains("ZGODA_PAROWANIE_KONT_mojePZU_inPZU") == true
            } ?: return popWithError()

        // Two fixed rows plus the matched statement. With shortContent "A" and content "B", the
        // row reads "A" with subtitle "B". With shortContent null, it reads "B" with no subtitle.
        // If both are null, the description is "".
        val items =
            listOf(
                StatementItem(
                    iconRes = R.drawable.shield,
                    description = getString(R.string.connection_accounts_title),
                    bold = false,
                ),
                StatementItem(
                    iconRes = R.drawable.letter,
                    description = getString(R.string.connection_accounts_subtitle),
                    bold = false,
                ),
                StatementItem(
                    iconRes = R.drawable.chevron_site_first,
                    description = inpzuStatements.shortContent ?: inpzuStatements.content ?: "",
                    subtitle =
                    if (inpzuStatements.shortContent != null) {
                        inpzuStatements.content
                    } else {
                        null
                    },
                    bold = false,
                ),
            )

        adapter.setList(items)

        // Set only after the required statement was found, so a failed match leaves no handler
        // attached.
        binding.pzuButton.setOnClick { onPairInpzuClicked() }
    }

    /**
     * product!! holds because this handler is set only after onViewCreated passed its null check.
     * destinationUrl is null when settings have no value or no PAIR_INPZU link. If the context is
     * not a DashboardActivity, only the pop happens.
     */
    private fun onPairInpzuClicked() {
        tracker.setEventSink(ProductsMenuLabels.linkAccountPortalNext)
        parentFragmentManager.popBackStack()
        (context as? DashboardActivity)?.showFragment(
            ServiceAccessFragment.forProduct(
                product = product!!,
                destinationUrl = settingsViewModel.getSettings().value
                    ?.getLinkItem(Screen.PAIR_INPZU)
                    ?.url,
                context = "pairFromMojePzu",
            ),
        )
    }

    /**
     * The button stays disabled here; only setButtonEnabled, passed to RegulationCheckboxRenderer,
     * can enable it.
     */
    private fun showSocofeStatements(statements: List<UserStatement>) {
        binding.pzuButton.showDisabled()

        // Both consents must be present. A missing one closes the screen with an error.
        val socofePairing = statements.firstOrNull { it.pakContentId?.contains("ZGODA_PAROWANIE_KONT_mojePZU_nOFE") == true }
            ?: return popWithError()
        // This second statement is shown as the checkbox declaration rather than a plain row.
        val socofeInsurance = statements.firstOrNull { it.pakContentId?.contains("ZGODA_UDOST_DANYCH_TAJ_ZAW") == true }
            ?: return popWithError()

        // Rows are a title, the pairing statement (same short/full rule as the INPZU variant), an
        // unchecked checkbox folded to shortContent and unfolded to content, and an info note.
        // Margins get the small size as first positional argument and as bottom.
        val items =
            listOf(
                StatementItem(
                    iconRes = R.drawable.chevron_site_first,
                    description = getString(R.string.connection_accounts_socofe_title),
                    bold = false,
                ),
                StatementItem(
                    iconRes = R.drawable.letter,
                    description = socofePairing.shortContent ?: socofePairing.content ?: "",
                    subtitle =
                    if (socofePairing.shortContent != null) {
                        socofePairing.content
                    } else {
                        null
                    },
                    bold = false,
                ),
                RegulationCheckboxListItem(
                    declarationText = socofeInsurance.shortContent ?: socofeInsurance.content ?: "",
                    false,
                    null,
                    declarationTextUnfolded = if (socofeInsurance.shortContent != null) socofeInsurance.content else null,
                ),
                AdditionalInfoListItem(
                    text = getString(R.string.voyager_social_policy_regulations_info),
                    margins =
                    Margins(
                        resources.getDimensionPixelSize(R.dimen.marqin_size_s),
                        bottom = resources.getDimensionPixelSize(R.dimen.marqin_size_s),
                    ),
                ),
            )

        adapter.setList(items)

        // Set only after both statements were found.
        binding.pzuButton.setOnClick { onPairSocofeClicked() }
    }

    private fun onPairSocofeClicked() {
        // Reads the check state from the first checkbox row in adapter.items; null if the list has
        // no such row, and then the tap does nothing.
        val isChecked = (adapter.items.firstOrNull { it is RegulationCheckboxListItem } as RegulationCheckboxListItem?)?.isChecked

        // Navigates like the INPZU path but with the SOCOFE label and the PAIR_SOCOFE link.
        if (isChecked == true) {
            tracker.setEventSink(ProductsMenuLabels.linkAccountSocofeNext)
            parentFragmentManager.popBackStack()
            (context as? DashboardActivity)?.showFragment(
                ServiceAccessFragment.forProduct(
                    product = product!!,
                    destinationUrl = settingsViewModel.getSettings().value
                        ?.getLinkItem(Screen.PAIR_SOCOFE)
                        ?.url,
                    context = "pairFromMojePzu",
                ),
            )
        } else if (isChecked == false) {
            // A tap while unchecked does not navigate; it only logs an IllegalStateException.
            AppLogger.instance.logException(
                IllegalStateException(
                    "ConnectFinanceAccountsFragment -> pzuButton clicked but checkbox is not checked",
                ),
                true,
            )
        }
    }

    /**
     * Handed to RegulationCheckboxRenderer as its callback; it sets isEnabled directly rather than
     * going through showEnabled or showDisabled.
     */
    private fun setButtonEnabled(enabled: Boolean) {
        binding.pzuButton.isEnabled = enabled
    }

    companion object {
        private const val ARG_SCREEN_VARIANT = "ScreenVariantExtras"
        private const val ARG_PRODUCT_EXTRA = "ProductExtra"

        /**
         * Stores the variant as Serializable and the product as Parcelable under the same keys
         * that readScreenVariant and readProductExtra read.
         */
        fun newInstance(
            product: ProductItem.ActiveProduct,
            screenVariant: ScreenVariant,
        ): ConnectFinanceAccountsFragment {
            return ConnectFinanceAccountsFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable(ARG_SCREEN_VARIANT, screenVariant)
                        putParcelable(ARG_PRODUCT_EXTRA, product)
                    }
            }
        }
    }
}
