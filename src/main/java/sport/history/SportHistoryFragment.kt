/*
 * Shows a screen listing sport activity history entries, grouped under a header for each day. The
 * fragment reads an optional subscription id and name from the arguments that newInstance writes.
 * onViewCreated builds the renderer adapter, starts observing the view model's state and then
 * requests a fetch. viewStateDispatcher turns each state into one of three displays: the loader,
 * the rendered list, or an error view with a retry action. The adapter is cleared when the view is
 * destroyed, so list updates are applied only while a view exists.
 */
package sport.history

import historyitems.HistoryDateItem
import historyitems.HistoryListItem
import app.fragment.base.BaseDashboardFragment
import app.listitems.EmptyListHeaderListItem
import app.listitems.SeparatorListItem
import app.sport.details.SportDetailsFragment
import app.sport.details.SportFacilityDetailsArgument
import app.ui.ext.Margins
import app.util3.observeNotNullCopy
import navigation.NavigationType
import list.ListItem
import pl.jalralin.moje.R
import viewstate.Resource
import pl.jalralin.moje.databinding.FragmentSportHistoryBinding
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel
import pl.jalralin.moje.sport.views.common.adapter.EmptyListHeaderRenderer
import pl.jalralin.moje.sport.views.common.adapter.SeparatorRenderer
import pl.jalralin.moje.sport.views.history.adapter.HistoryDateRenderer
import pl.jalralin.moje.sport.views.history.adapter.HistoryListItemRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalItemDecoration
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import util.date.DateUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.viewModel

class SportHistoryFragment : BaseDashboardFragment() {

    private val sportHistoryViewModel: SportHistoryViewModel by viewModel()
    private lateinit var binding: FragmentSportHistoryBinding
    /**
     * Bundle.getLong returns 0 for a missing key, so when newInstance receives a null id this
     * value becomes 0 and is mapped to null. Any other non-positive id is also mapped to null, and
     * a missing arguments bundle returns null early.
     */
    private val subscriptionId: Long? by lazy {
        val id = arguments?.getLong("subscription_id") ?: return@lazy null
        if (id > 0) id else null
    }

    private val subscriptionName: String? by lazy { arguments?.getString("subscription_name") }

    /**
     * This is nullable because it lives only between onViewCreated and onDestroyView.
     * renderHistoryList therefore updates it through a safe call.
     */
    private var adapter: RendererAdapter? = null

    override fun getTitle(): String = R.string.manage_subscription_activities_history_title.run(::getString)

    override fun getSelectedItemId(): Int? = R.id.sportItem

    override fun getScreenState(): NavigationType = NavigationType.BACK_TITLE

    override fun shouldShowLoader(): Boolean? = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSportHistoryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One renderer is registered for each item type that renderHistoryList can produce. Only
        // the history entry renderer receives a click callback.
        adapter = RendererAdapter().apply {
            registerRenderer(EmptyListHeaderRenderer(requireContext()))
            registerRenderer(TitleRenderer(requireContext()))
            registerRenderer(SeparatorRenderer(requireContext()))
            registerRenderer(HistoryDateRenderer(requireContext()))
            registerRenderer(HistoryListItemRenderer(requireContext()) { onSelectHistoryItem(it) })
        }
        with(binding.historySportRecycleView) {
            // The qualified reference is required because inside with(), a plain `adapter` would
            // resolve to the RecyclerView's own adapter property.
            adapter = this@SportHistoryFragment.adapter
            addItemDecoration(HorizontalItemDecoration(context, R.dimen.divider_line_padding))
            setHasFixedSize(true)
        }

        // Observation is tied to the view lifecycle so callbacks stop after onDestroyView. The
        // fetch starts after the observer is attached, so its Loading state and its result reach
        // this screen.
        sportHistoryViewModel.viewStateLiveData.observeNotNullCopy(viewLifecycleOwner, ::viewStateDispatcher)
        loadHistory()
    }

    private fun loadHistory() {
        sportHistoryViewModel.fetchHistory(subscriptionId)
    }

    private fun onSelectHistoryItem(activityHistoryModel: ActivityHistoryModel) {
        openFragment(SportDetailsFragment.newInstance(SportFacilityDetailsArgument(activityHistoryModel.facilityId)))
    }

    private fun showContent() {
        showHomeScreen()
        binding.errorView.hide()
        binding.historySportRecycleView.isVisible = true
    }

    private fun showError() {
        showHomeScreen()
        // The retry action passed to the error view runs the same fetch again.
        binding.errorView.show { loadHistory() }
        binding.historySportRecycleView.isVisible = false
    }

    private fun renderHistoryList(viewState: Resource.Success<List<ActivityHistoryModel>>) {
        val listItems = mutableListOf<ListItem>()
        if (viewState.data.isEmpty().not()) {
            // A header is added only when the formatted label differs from the previous entry's
            // label. Entries must therefore arrive grouped by day to get one header per day. For
            // example, entries dated 3, 3 and 2 May produce: header, entry, entry, header, entry.
            var lastVisitDateLabel = ""
            // The title row is added only for a non-blank name, and only when the list has
            // entries.
            if (subscriptionName.isNullOrBlank().not()) {
                listItems.add(
                    TitleListItem(
                        title = subscriptionName.orEmpty(),
                        minHeight = resources.getDimensionPixelSize(R.dimen.size_32dp),
                        withSeparator = true,
                        textAppearanceRes = R.style.DefaultListTitleRendererRegularDescriptionTextAppearance,
                        customMargins = Margins(
                            top = resources.getDimensionPixelSize(R.dimen.size_16dp),
                        ),
                    )
                )
            }
            viewState.data.forEach {
                val currentVisitDateLabel = DateUtils.longDateFormat().format(it.entryDate)
                // A date header starts each group of entries from the same day
                if (lastVisitDateLabel != currentVisitDateLabel) {
                    // The !! throws if the entry date cannot be converted to a local date.
                    val entryDate = DateUtils.toLocalDate2(it.entryDate)!!
                    lastVisitDateLabel = currentVisitDateLabel
                    // Today and yesterday get fixed strings instead of the formatted date, and the
                    // shown label is uppercased. Grouping still compares the unmodified formatted
                    // label kept in lastVisitDateLabel.
                    val dateToDisplayLabel = when {
                        DateUtils.isToday(entryDate) -> R.string.sport_activities_history_tag_today.run(::getString)
                        DateUtils.isYesterday(entryDate) -> R.string.sport_activities_history_tag_yesterday.run(::getString)
                        else -> lastVisitDateLabel
                    }.uppercase()

                    listItems.add(HistoryDateItem(dateToDisplayLabel))
                    listItems.add(SeparatorListItem())
                }
                listItems.add(HistoryListItem(it))
            }
        } else {
            // An empty result shows only a single "no results" header row.
            listItems.add(EmptyListHeaderListItem(R.string.sport_activities_list_no_results_yet_current_month.run(::getString)))
        }
        // The whole item list is rebuilt on every Success state and handed to the adapter in one
        // call.
        adapter?.updateList(listItems)
    }

    private fun viewStateDispatcher(viewState: Resource<List<ActivityHistoryModel>>) {
        when (viewState) {
            is Resource.Loading -> showLoader()
            is Resource.Success -> {
                showContent()
                renderHistoryList(viewState)
            }
            is Resource.Error -> showError()
        }
    }

    companion object {
        fun newInstance(subscriptionId: Long?, subscriptionName: String?): SportHistoryFragment {
            val fragment = SportHistoryFragment()
            val bundle = Bundle()
            // The id key is written only for a non-null id, which is why the subscriptionId
            // property falls back to 0 and then to null.
            if (subscriptionId != null) {
                bundle.putLong("subscription_id", subscriptionId)
            }
            bundle.putString("subscription_name", subscriptionName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
