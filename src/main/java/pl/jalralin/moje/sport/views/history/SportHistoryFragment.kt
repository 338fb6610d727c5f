/*
 * Shows a user's past sport activities, optionally for one subscription, as a list grouped by day.
 * onViewCreated sets up a RendererAdapter, starts observing the view model's state and asks the
 * view model to load. viewStateDispatcher then routes each Loading, Success or Error state to the
 * matching screen state. On success, renderHistoryList turns the models into title, date header,
 * separator and entry items. Tapping an entry opens the facility details screen. The binding and
 * rendererAdapter fields must be set, in onCreateView and onViewCreated, before any state arrives.
 */
package pl.jalralin.moje.sport.views.history

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import util.date.DateUtils
import app.listitems.EmptyListHeaderListItem
import app.listitems.SeparatorListItem
import itemspacing.ItemPadding
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.SportHistoryBinding
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalItemDecoration
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import viewstate.Resource
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel
import pl.jalralin.moje.sport.views.common.adapter.EmptyListHeaderRenderer
import pl.jalralin.moje.sport.views.common.adapter.SeparatorRenderer
import pl.jalralin.moje.sport.views.details.SportFacilityDetailsFragment
import pl.jalralin.moje.sport.views.history.adapter.HistoryDateRenderer
import pl.jalralin.moje.sport.views.history.adapter.HistoryListItemRenderer
import pl.jalralin.moje.views.home.HomeBaseFragment
import facilitydetails.DetailsArguments
import sport.history.SportHistoryViewModel
import navigation.MenuType
import historyitems.HistoryDateItem
import historyitems.HistoryListItem

class SportHistoryFragment : HomeBaseFragment() {

    private val viewModel: SportHistoryViewModel by viewModel()

    /**
     * Resolves to null when the argument is absent, because Bundle.getLong then returns 0, or when
     * it is not positive. For example, an id of 0 is passed to load as null.
     */
    private val subscriptionId by lazy {
        arguments?.getLong(ARGUMENT_SUBSCRIPTION_ID)?.takeIf { it > 0 }
    }

    private val subscriptionName by lazy {
        arguments?.getString(ARGUMENT_SUBSCRIPTION_NAME)
    }

    private lateinit var binding: SportHistoryBinding
    private lateinit var rendererAdapter: RendererAdapter

    override fun getTabState(): MenuType = MenuType.BACK_TITLE

    override fun getScreenTitle(): String = getString(R.string.settings_sport_history)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SportHistoryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The five renderers cover each item type that renderHistoryList emits. The entry
        // renderer's click callback hands the tapped model to onSelectHistoryItem.
        rendererAdapter = RendererAdapter().apply {
            registerRenderer(EmptyListHeaderRenderer(requireContext()))
            registerRenderer(TitleRenderer(requireContext()))
            registerRenderer(SeparatorRenderer(requireContext()))
            registerRenderer(HistoryDateRenderer(requireContext()))
            registerRenderer(HistoryListItemRenderer(requireContext()) { onSelectHistoryItem(it) })
        }

        binding.historySportRecycleView.run {
            adapter = rendererAdapter
            addItemDecoration(HorizontalItemDecoration(context, R.dimen.default_horizontal_inner_padding))
            setHasFixedSize(true)
        }

        // Registered before loadHistory runs, and bound to viewLifecycleOwner so delivery follows
        // the view's lifecycle rather than the fragment's.
        viewModel.viewState.observeNotNullCopy(viewLifecycleOwner) { viewStateDispatcher(it) }

        loadHistory()
    }

    private fun loadHistory() {
        viewModel.load(subscriptionId)
    }

    private fun onSelectHistoryItem(model: ActivityHistoryModel) {
        // Only the facility id is carried to the details screen, not the rest of the history
        // model.
        pushFragment(SportFacilityDetailsFragment.newInstance(DetailsArguments(model.facilityId)))
    }

    private fun showList() {
        resetBottomBar()
        binding.stateView.hide()
        binding.historySportRecycleView.isVisible = true
    }

    private fun showError() {
        resetBottomBar()
        // Retry reloads with the same subscriptionId the screen was opened with.
        binding.stateView.showError {
            loadHistory()
        }
        binding.historySportRecycleView.isVisible = false
    }

    /**
     * Builds a flat list whose item order is exactly the display order.
     */
    private fun renderHistoryList(state: Resource.Success<List<ActivityHistoryModel>>) {
        val items = mutableListOf<Any>()
        val hasItems = state.data.isNotEmpty()
        if (hasItems) {
            // The title is added only when the name is non-blank and at least one entry exists. An
            // empty history shows no title.
            if (!subscriptionName.isNullOrBlank()) {
                // The fallback is never reached after the isNullOrBlank check and only satisfies
                // the non-null type.
                val title = subscriptionName ?: ""
                val titleSize = resources.getDimensionPixelSize(R.dimen.standard_text_size_xx_large)
                val padding = resources.getDimensionPixelSize(R.dimen.spacing_3x)
                items += TitleListItem(
                    name = title,
                    size = titleSize,
                    textBold = true,
                    textColor = R.color.pzuDarkBlueTitle,
                    padding = ItemPadding(top = padding)
                )
            }
            // A date header and separator are added whenever the entry day changes
            var prevDate = ""
            // Grouping compares each entry with the previous one only, so it depends on the
            // incoming order. For example, days 3, 3, 2 give a header for the 3rd with two
            // entries, then a header for the 2nd with one entry. Days 3, 2, 3 would give three
            // headers. Entries differing only in time of day share a header because formatted
            // strings are compared.
            state.data.forEach { item ->
                val dateString = DateUtils.dateFormatter().format(item.entryDate)
                if (prevDate != dateString) {
                    val date = DateUtils.toLocalDate(item.entryDate)
                    val dateTitle = when {
                        DateUtils.isToday(date) -> getString(R.string.today)
                        DateUtils.isYesterday(date) -> getString(R.string.yesterday)
                        else -> dateString
                    }.uppercase(Locale.ROOT)
                    items += HistoryDateItem(dateTitle)
                    items += SeparatorListItem()
                    prevDate = dateString
                }
                items += HistoryListItem(item)
            }
        } else {
                // An empty result shows a single empty-state header instead of leaving the list
                // blank.
                items += EmptyListHeaderListItem(getString(R.string.activities_history_sport_empty_history))
            }

        // Replaces the adapter's whole list on every success state.
        rendererAdapter.updateList(items)
    }

    private fun viewStateDispatcher(state: Resource<List<ActivityHistoryModel>>) {
        when (state) {
            is Resource.Loading -> showLoadingState()
            is Resource.Success -> {
                // The list is made visible before it is filled, so the state view is hidden even
                // when the empty-state header is shown.
                showList()
                renderHistoryList(state)
            }
            is Resource.Error -> showError()
        }
    }

    override fun getMenuItemId(): Int? = R.id.sport

    override fun shouldShowBottomBar() = true

    companion object {
        private const val ARGUMENT_SUBSCRIPTION_ID = "subscription_id"
        private const val ARGUMENT_SUBSCRIPTION_NAME = "subscription_name"

        /**
         * A null id leaves the key out of the bundle, which subscriptionId then reads as null. The
         * name is stored even when null.
         */
        fun newInstance(subscriptionId: Long?, subscriptionName: String?): SportHistoryFragment {
            return SportHistoryFragment().apply {
                arguments = Bundle().apply {
                    subscriptionId?.let {
                        putLong(ARGUMENT_SUBSCRIPTION_ID, it)
                    }
                    putString(ARGUMENT_SUBSCRIPTION_NAME, subscriptionName)
                }
            }
        }
    }
}
