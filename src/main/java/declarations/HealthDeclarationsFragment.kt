/*
 * Shows a health declarations screen built from settings shared at activity scope. Once settings
 * arrive it builds a list of top buttons, a header row with a see-all action and a loader, then
 * fetches refunds and swaps the loader for refund rows or a message naming the date range.
 * healthSettings is shared state read by every build, fetch and click, so settings must arrive
 * before any of them. Any non-null stateData value is treated as a failure and replaces the list
 * with an error view, whose retry rebuilds the list and fetches again.
 */
package declarations

import app.analytics2.EventLogger
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import base.BaseLayoutFragment
import app.mapping.toButton
import util.date.DateUtils
import app.navigation.HealthClaimLabels
import health.AppLinkHandler
import health.HealthEmptyListItem
import health.HealthDeclarationListItem
import health.settings.HealthSettingsViewModel
import app.navigation3.Screen
import app.links.UrlOpener
import list.ListItem
import app.util3.observeNotNullCopy
import app.applinks.AppLinkSection
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.core.model.applinks.AppLinkItem
import pl.jalralin.moje.databinding.FragmentHealthDeclarationsBinding
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.HealthDeclarationRenderer
import pl.jalralin.moje.health.views.list.HealthDeclarationsEmptyRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.network.model.health.HealthRefund
import pl.jalralin.moje.network.model.health.HealthRefundsResponse
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderRenderer
import sticky.header.StickyHeaderItemDecoration
import sticky.header.StickyHeaderTouchListener
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import java.text.DateFormat
import java.util.Date

class HealthDeclarationsFragment : BaseLayoutFragment(R.layout.fragment_health_declarations) {
    private val binding: FragmentHealthDeclarationsBinding by FragmentViewBindingDelegate(
        FragmentHealthDeclarationsBinding::class.java,
        this
    )

    private val settingsViewModel: HealthSettingsViewModel by activityViewModel()
    private val healthDeclarationsViewModel: HealthDeclarationsViewModel by viewModel()

    private val analytics: EventLogger by inject()
    private val navigator: AppLinkHandler by inject { parametersOf(context) }
    private val linkHandler: UrlOpener by inject { parametersOf(context) }

    /**
     * Assigned in handleSettingsLoaded before showContent and loadRefunds run, and read by both
     * and by the see-all click.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    private var adapter: RendererAdapter? = null
    private var touchListener: StickyHeaderTouchListener? = null
    private var itemDecoration: StickyHeaderItemDecoration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each non-null state value is cast to Exception and shown as a load error.
        healthDeclarationsViewModel.stateData.observeNotNullCopy(viewLifecycleOwner) { handleLoadError(it as Exception) }
        settingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner, ::handleSettingsLoaded)
    }

    private fun handleSettingsLoaded(settingsResponse: HealthSettingsResponse) {
        // Stored first, because showContent and loadRefunds both read this field.
        healthSettings = settingsResponse
        showContent()
        loadRefunds()
    }

    private fun loadRefunds() {
        // The range is not passed to fetchRefunds; it only feeds the empty-list message, and it is
        // computed when the fetch starts, not when the response arrives.
        val (startDate, endDate) = DateUtils.lastDaysRange(DAYS_RANGE)
        healthDeclarationsViewModel.fetchRefunds(healthSettings)
            .observeNotNullCopy(viewLifecycleOwner) { response -> handleRefunds(startDate, endDate, response) }
    }

    private fun handleRefunds(startDate: Date, endDate: Date, response: HealthRefundsResponse) {
        renderRefunds(response.refunds, startDate, endDate)
    }

    private fun handleLoadError(e: Exception) {
        showError()
    }

    private fun showContent() = with(binding) {
        recycleView.isVisible = true
        progressView.isVisible = false
        errorView.hide()

        val headerTitle = getString(R.string.health_refunds_list_header_title)

        // The first link whose key matches supplies the button label; null links or no match fall
        // back to the generic label.
        val linkItem = healthSettings.links?.firstOrNull { it.key == Screen.REFUND_AND_REPAYMENT_LIST }
        val headerButtonLabel = linkItem?.buttonLabel ?: getString(R.string.button_all)
        // The decoration gets the same title and label as the StickyHeaderListItem below, so what
        // it draws matches the list row.
        val header = StickyHeaderItemDecoration(
            headerTitle,
            null,
            historyText = headerButtonLabel,
            historyVisible = true
        )
        // One lambda is shared by the list row and the touch listener, so a tap through either
        // runs onSeeAllClicked.
        val clickAction: () -> Unit = { onSeeAllClicked() }

        val buttons = healthSettings.getDeclarationsTopButtons().map { item ->
            item.toButton { openDeclarationLink(item) }
        }
        // The loader is the placeholder that renderRefunds later removes and replaces.
        val list = listOf<ListItem>(
            CircleButtonsListItem(buttons),
            StickyHeaderListItem(
                headerTitle,
                null,
                historyText = headerButtonLabel,
                historyClickListener = clickAction
            ),
            LoaderListItem()
        )

        // A new adapter is made on every call, with a renderer for each item type this fragment
        // puts in the list.
        adapter = RendererAdapter().apply {
            registerRenderer(CircleButtonsRenderer(requireContext()))
            registerRenderer(StickyHeaderRenderer(requireContext()))
            registerRenderer(HorizontalDividerRenderer(requireContext()))
            registerRenderer(HealthDeclarationRenderer(requireContext(), healthSettings))
            registerRenderer(HealthDeclarationsEmptyRenderer(requireContext()))
            registerRenderer(LoaderRenderer(requireContext()))
        }
        binding.recycleView.apply {
            adapter = this@HealthDeclarationsFragment.adapter
            // A retry or a new settings emission replaces the header of the previous showContent.
            touchListener?.let { removeOnItemTouchListener(it) }
            itemDecoration?.let { removeItemDecoration(it) }
            addOnItemTouchListener(
                StickyHeaderTouchListener(recycleView, header, clickAction).also { touchListener = it }
            )
            addItemDecoration(header.also { itemDecoration = it })
        }
        adapter?.setList(list)
    }

    private fun openDeclarationLink(item: AppLinkItem) {
        navigator.handleAppLink(item, AppLinkSection.DECLARATIONS)
    }

    private fun showError() {
        binding.recycleView.isVisible = false
        binding.progressView.isVisible = false
        binding.errorView.show()
        // Retry goes through showContent again, so a fresh adapter brings back the loader before
        // the new fetch.
        binding.errorView.setOnRetryClickListener {
            retryLoad()
        }
    }

    private fun onSeeAllClicked() {
        // The analytics event is recorded before the refund list link is opened.
        analytics.setEventSink(HealthClaimLabels.INSTANCE.fullHistory)
        linkHandler.openLinkItem(healthSettings.getLinkItem(Screen.REFUND_AND_REPAYMENT_LIST))
    }

    /**
     * The order matters: loadRefunds needs the adapter that showContent creates, or the results
     * would merge into stale items.
     */
    private fun retryLoad() {
        showContent()
        loadRefunds()
    }

    private fun renderRefunds(refunds: List<HealthRefund>?, startDate: Date, endDate: Date) {
        val list = copyItemsWithoutRefunds()
        // Both null and empty lists show the message. removePrefix strips only one leading zero
        // from the whole string, so 05/03/24 becomes 5/03/24 while inner zeros stay.
        if (refunds.isNullOrEmpty()) {
            // Short dates are shown without a leading zero
            val startString = DateFormat
                .getDateInstance(DateFormat.SHORT)
                .format(startDate)
                .removePrefix("0")
            val endString = DateFormat
                .getDateInstance(DateFormat.SHORT)
                .format(endDate)
                .removePrefix("0")
            val description = getString(R.string.health_no_refunds_desc, startString, endString)
            list += HealthEmptyListItem(description)
        } else {
            val dividerMargins = Margins(
                start = resources.getDimensionPixelSize(R.dimen.spacing_2dp),
                end = resources.getDimensionPixelSize(R.dimen.spacing_2dp)
            )
            // Every refund, the last one included, is followed by a divider, so three refunds add
            // six rows after the buttons and header.
            refunds.forEach { refund ->
                list += HealthDeclarationListItem(refund)
                list += HorizontalDividerListItem(dividerMargins)
            }
        }
        adapter?.updateList(list)
    }

    /**
     * Keeps the buttons and header row and drops loader, empty, refund and divider items, so
     * repeated renders never stack results; with no adapter it returns an empty list.
     */
    private fun copyItemsWithoutRefunds(): MutableList<ListItem> {
        val adapter = adapter ?: return mutableListOf()
        return adapter.itemsAsCopy.toMutableList().also { copy ->
            adapter.items.forEach { item ->
                if (item is LoaderListItem ||
                    item is HealthEmptyListItem ||
                    item is HealthDeclarationListItem ||
                    item is HorizontalDividerListItem
                ) {
                    // Removes one equal element per visited item, and the loop visits each
                    // original item once, so all matching items go.
                    copy -= item
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, adapter?. calls do nothing and copyItemsWithoutRefunds returns an empty
        // list.
        adapter = null
    }

    companion object {
        /**
         * Number of days given to DateUtils.lastDaysRange, whose dates appear only in the
         * empty-list message.
         */
        private const val DAYS_RANGE = 60
        fun createFragment(): HealthDeclarationsFragment = HealthDeclarationsFragment()
    }
}
