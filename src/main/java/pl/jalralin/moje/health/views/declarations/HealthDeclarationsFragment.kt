/*
 * Shows a tab with health refund declarations: a row of circle buttons, a sticky header with a
 * show-all link and, below it, the refunds from the last 60 days. Each settings emission rebuilds
 * the whole list with a loader at the bottom, then requests refunds. When the refunds arrive, the
 * loader is replaced by one row and divider per refund, or by a single empty-state row. A refunds
 * error hides the list and shows a retry view that repeats the rebuild-and-load sequence.
 */
package pl.jalralin.moje.health.views.declarations

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import java.text.DateFormat
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import analytics.FormAnalytics
import analytics.Analytics
import util.date.DateUtils
import gy.LinkNavigator
import hy.ItemPadding
import au.HealthLinkType
import jv.ClickHandler
import health.HealthDeclarationListItem
import jv.HealthDeclarationsEmptyListItem
import iv.HealthRefundsViewModel
import health.settings.HealthSettingsViewModel
import kv.StickyHeaderModel
import kv.StickyHeaderDecoration
import unnamed.viewBinding
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentHealthDeclarationsBinding
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.common.recyclerview.listitem.LoaderListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.LoaderRenderer
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthRefund
import pl.jalralin.moje.health.views.list.CircleButtonsListItem
import pl.jalralin.moje.health.views.list.CircleButtonsRenderer
import pl.jalralin.moje.health.views.list.HealthDeclarationRenderer
import pl.jalralin.moje.health.views.list.HealthDeclarationsEmptyRenderer
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderRenderer
import pl.jalralin.moje.models.ViewType
import pl.jalralin.moje.views.BaseInnerTabFragment

class HealthDeclarationsFragment : BaseInnerTabFragment(R.layout.fragment_health_declarations) {

    companion object {
        fun newInstance() = HealthDeclarationsFragment()
    }

    private val binding by viewBinding { FragmentHealthDeclarationsBinding.bind(requireView()) }
    private val healthSettingsViewModel by activityViewModel<HealthSettingsViewModel>()
    private val refundsViewModel by viewModel<HealthRefundsViewModel>()
    private val analytics by inject<Analytics>()
    private val clickHandler: ClickHandler by inject { parametersOf(context) }
    private val navigator: LinkNavigator by inject { parametersOf(context) }
    /**
     * Set by the settings observer before showContent and loadRefunds read it.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    /**
     * Replaced with a new adapter on every showContent call.
     */
    private var adapter: RendererAdapter? = null
    /**
     * The previous decoration and scroll listener are kept so the next showContent can detach them
     * before attaching new ones.
     */
    private var stickyHeaderDecoration: StickyHeaderDecoration? = null
    private var stickyHeaderScrollListener: StickyHeaderModel? = null
    /**
     * Counts refund requests so that only the newest request's results reach the list.
     */
    private var refundsRequest = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refundsViewModel.errors().observeNotNullCopy(viewLifecycleOwner) {
            showError()
        }
        // Every settings emission rebuilds the list from scratch and starts a new refunds load.
        healthSettingsViewModel.settings().observeNotNullCopy(viewLifecycleOwner) { settingsResponse ->
            healthSettings = settingsResponse
            showContent()
            loadRefunds()
        }
    }

    // Copy of the adapter items without the loader and previously shown declarations
    private fun getDeclarationItems(): MutableList<ItemModel> {
        // With no adapter yet, the caller builds its list from nothing, so only the declaration
        // rows are shown.
        val adapter = adapter ?: return mutableListOf()
        val currentlyDisplayedItems = adapter.itemsAsCopy
        // Iterates the live list and removes from the copy, so the loop never changes the list it
        // walks; what remains is the circle buttons and the header.
        adapter.items.forEach { item ->
            when (item) {
                is LoaderListItem,
                is HealthDeclarationsEmptyListItem,
                is HealthDeclarationListItem,
                is HorizontalDividerListItem -> currentlyDisplayedItems.remove(item)
            }
        }
        return currentlyDisplayedItems
    }

    private fun showContent() {
        binding.recycleView.visibility = View.VISIBLE
        binding.progressView.visibility = View.GONE
        binding.stateView.hideError()

        val title = getString(R.string.health_declarations_tab)

        // Uses the settings' own label for the refund list link when it exists, else the fixed
        // full-history text.
        val buttonText = healthSettings.links?.firstOrNull { it.key == HealthLinkType.REFUND_AND_REPAYMENT_LIST }
            ?.buttonLabel
            ?: getString(R.string.health_visits_full_history)

        // The same model serves as the decoration's header and as a scroll listener on the
        // RecyclerView.
        val headerModel = StickyHeaderModel(
            title,
            null,
            buttonText = buttonText,
            showAll = true
        )

        // Shared by the in-list header and the sticky decoration, so both track the same analytics
        // event and open the same link.
        val onShowAllClick: () -> Unit = {
            analytics.track(FormAnalytics.declarationsTap())
            navigator.openLink(healthSettings.getLinkItem(HealthLinkType.REFUND_AND_REPAYMENT_LIST))
        }

        // The loader stays last until updateDeclarationsList strips it and appends the results.
        val items = listOf(
            CircleButtonsListItem(
                healthSettings.declarationsTopButtons.map { item ->
                    item.mapCircleButtonItemClick {
                        clickHandler.onItemClick(item = item, viewType = ViewType.DECLARATIONS)
                    }
                }
            ),
            StickyHeaderListItem(
                title,
                null,
                buttonText = buttonText,
                onShowAll = onShowAllClick
            ),
            LoaderListItem(),
        )

        RendererAdapter().also { renderer ->
            adapter = renderer

            renderer.registerRenderer(CircleButtonsRenderer(requireContext()))
            renderer.registerRenderer(StickyHeaderRenderer(requireContext()))
            renderer.registerRenderer(HorizontalDividerRenderer(requireContext()))
            renderer.registerRenderer(HealthDeclarationRenderer(requireContext(), healthSettings))
            renderer.registerRenderer(HealthDeclarationsEmptyRenderer(requireContext()))
            renderer.registerRenderer(LoaderRenderer(requireContext()))

            binding.recycleView.adapter = adapter
            // Detaching the old decoration and listener first stops repeated showContent calls,
            // from new settings or retries, from stacking duplicate sticky headers.
            stickyHeaderDecoration?.let { binding.recycleView.removeItemDecoration(it) }
            stickyHeaderScrollListener?.let { binding.recycleView.removeOnScrollListener(it) }
            val decoration = StickyHeaderDecoration(
                recyclerView = binding.recycleView,
                stickyHeaderModel = headerModel,
                onShowAll = onShowAllClick
            )
            binding.recycleView.addItemDecoration(decoration)
            binding.recycleView.addOnScrollListener(headerModel)
            stickyHeaderDecoration = decoration
            stickyHeaderScrollListener = headerModel
        }
        adapter?.setList(items)
    }

    private fun loadRefunds() {
        // The range is fixed when the request starts, so the empty-state text names the dates that
        // were actually asked for.
        val (dateFrom, dateTo) = DateUtils.dateRangeForLastDays(60)
        // Each call opens a new observer on the view model. Older observers stay attached, so this
        // snapshot filters them: after a retry, refundsRequest is 2, and an emission reaching the
        // first observer (request 1) is ignored.
        val request = ++refundsRequest
        refundsViewModel.refunds(healthSettings).observeNotNullCopy(viewLifecycleOwner) {
            if (request == refundsRequest) {
                updateDeclarationsList(
                    healthRefunds = it.refunds,
                    dateFrom = dateFrom,
                    dateTo = dateTo
                )
            }
        }
    }

    private fun showError() {
        binding.recycleView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.stateView.showError()
        // A retry first rebuilds the list with its loader and then loads the refunds again.
        binding.stateView.setOnRetryClickListener {
            showContent()
            loadRefunds()
        }
    }

    private fun updateDeclarationsList(
        healthRefunds: List<HealthRefund>?,
        dateFrom: Date,
        dateTo: Date,
    ) {
        // Starts from the buttons and header only, so results replace the loader and any earlier
        // declarations instead of adding to them.
        val currentlyDisplayedItems = getDeclarationItems()

        if (healthRefunds.isNullOrEmpty()) {
            // Both ends of the range use the locale's short date format, minus one leading zero,
            // e.g. "05.03.24" becomes "5.03.24".
            val formattedDates = getString(
                R.string.health_declarations_empty_list_pattern,
                DateFormat.getDateInstance(DateFormat.SHORT)
                    .format(dateFrom)
                    .removePrefix("0"),
                DateFormat.getDateInstance(DateFormat.SHORT)
                    .format(dateTo)
                    .removePrefix("0"),
            )
            currentlyDisplayedItems.add(HealthDeclarationsEmptyListItem(formattedDates))
        } else {
            // Every divider gets the same 2x horizontal inset, resolved once for the whole list.
            val padding = resources.run {
                ItemPadding(
                    start = getDimensionPixelSize(R.dimen.spacing_2x),
                    end = getDimensionPixelSize(R.dimen.spacing_2x)
                )
            }
            // Each refund is followed by its own divider, including the last one.
            healthRefunds.forEach {
                currentlyDisplayedItems.add(HealthDeclarationListItem(it))
                currentlyDisplayedItems.add(HorizontalDividerListItem(padding))
            }
        }

        // Skipped when no adapter exists, which cannot happen once showContent has run.
        adapter?.updateList(currentlyDisplayedItems)
    }
}
