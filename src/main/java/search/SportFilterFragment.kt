/*
 * Shows a sport search filter screen as one flat RecyclerView list built from filter data. The
 * list holds subscribers, categories, activities and conveniences, with a clear-all row at the top
 * and an apply row at the end. The checked items in the adapter's list are the only record of the
 * current selection. After each change, the selected ids of each choice type are read back out of
 * that list and sent as a search query, so the view model can update the result count shown on the
 * apply row. Applying sends the same ids to the view model. The resulting navigate-back state
 * copies them into the activity-scoped search view model and leaves the screen.
 */
package search

import app.filter.sport.ActivitiesParentListItem
import app.filter.sport.ApplyFilterSportListItem
import app.filter.sport.ApplyFilterSportRenderer
import app.filter.sport.ChoiceType
import app.filter.sport.ClearFiltersListItem
import app.filter.sport.ClearFiltersSportRenderer
import app.filter.sport.HeaderSportFilterItem
import app.filter.sport.MultiselectedSectionRenderer
import app.filter.sport.SingleChoiceFilterItem
import app.filter.sport.SingleChoiceFilterRenderer
import app.fragment.base.BaseDashboardFragment
import app.sport.model.FiltersSearchSportArgument
import app.sport.model.SearchQuerySportModel
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.Margins
import app.ui.ext.dpToPx
import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import navigation.NavigationType
import list.ListItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportFilterBinding
import pl.jalralin.moje.network.model.sport.CategoryDictionaryModel
import pl.jalralin.moje.network.model.sport.SubscriptionDetailsDTO
import pl.jalralin.moje.sport.views.filters.adapter.HeaderSportFilterRenderer
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer

class SportFilterFragment : BaseDashboardFragment(R.layout.fragment_sport_filter) {

    /**
     * Creates the view binding for this fragment's layout through the delegate, so `binding` below
     * resolves to the current view's binding.
     */
    private val bindingDelegate = FragmentViewBindingDelegate(FragmentSportFilterBinding::class.java,
        this@SportFilterFragment)
    private val binding by bindingDelegate

    /**
     * Scoped to this fragment by Koin, so filter loading and counting state is dropped with the
     * screen.
     */
    private val filtersViewModel: SearchFiltersViewModel by viewModel()
    /**
     * Scoped to the activity, so the selection written in renderLoaded is still there after
     * popBackStack returns to the search screen.
     */
    private val selectionViewModel: SearchViewModel by activityViewModel()

    /**
     * Tied to the view's lifetime and nulled in onDestroyView, so every helper reads it with `?.`
     * and does nothing once the view is gone.
     */
    private var adapter: RendererAdapter? = null

    override fun getSelectedItemId(): Int? {
        return R.id.menu_sport
    }

    override fun getScreenState(): NavigationType {
        return NavigationType.BACK_TITLE
    }

    override fun getTitle(): String {
        return getString(R.string.sport_filters_title)
    }

    override fun shouldShowLoader(): Boolean? = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter with the view so the fragment doesn't keep the old list and its
        // renderers alive between view recreations.
        this.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader stays visible until a data state arrives and renderFilterState calls
        // showLoader's counterpart showHomeScreen.
        showLoader()

        val localAdapter = RendererAdapter().also { adapter = it }
        localAdapter.registerRenderer(ClearFiltersSportRenderer(requireContext(), ::clearAllSelections))
        // Folding removes a section's options from the list and unfolding inserts them after the
        // section, so the visible list changes shape while the parent keeps the options.
        localAdapter.registerRenderer(MultiselectedSectionRenderer(requireContext(),
            foldAction = { removeItemsFromList(localAdapter, it) },
            unfoldAction = { insertSubItems(localAdapter, it) }))
        localAdapter.registerRenderer(HeaderSportFilterRenderer(requireContext()))
        localAdapter.registerRenderer(SingleChoiceFilterRenderer(requireContext(),
            onSelectedFilterChange = (::onSingleChoiceChanged)))
        localAdapter.registerRenderer(ApplyFilterSportRenderer(requireContext(), ::submitFilters))
        localAdapter.registerRenderer(HorizontalDividerRenderer(requireContext()))

        binding.list.apply {
            adapter = localAdapter
            // Turns off the default item animations, so the frequent notifyItemChanged and
            // updateList calls redraw rows without them.
            itemAnimator = null
        }

        filtersViewModel.getFiltersLiveData().observeNotNullCopy(viewLifecycleOwner, ::viewStateDispatcher)
        filtersViewModel.getCountLiveData().observeNotNullCopy(viewLifecycleOwner, ::applyCount)
        // Observers are attached before the load starts, so the first emitted state reaches
        // viewStateDispatcher.
        filtersViewModel.collectFilters()
    }

    private fun viewStateDispatcher(viewState: FiltersViewState) {
        when (viewState) {
            is FiltersViewState.LoadingFiltersViewState -> showLoader()
            is FiltersViewState.DataFiltersViewState -> renderFilterState(viewState)
            is FiltersViewState.NavigateBackToSearchResult -> renderLoaded(viewState)
        }
    }

    /**
     * Activity options can sit both inside a section and in the list when unfolded, so their
     * checked state is pushed into every matching entry before the summary is rebuilt.
     */
    private fun onSingleChoiceChanged(singleChoice: SingleChoiceFilterItem) {
        if (singleChoice.type == ChoiceType.ACTIVITIES) {
            setActivityChecked(id = singleChoice.id, checked = singleChoice.isChecked)
        }
        publishFilterSummary()
    }

    // Shows the result count on the apply button item.
    private fun applyCount(count: Int?) {
        // The apply row is looked up on each call, because folding and unfolding shift its index.
        // A null count shows as 0.
        val items = adapter?.items ?: return
        val applyIndex = items.indexOfFirst { it is ApplyFilterSportListItem }
        if (applyIndex >= 0) {
            (items[applyIndex] as? ApplyFilterSportListItem)?.amountResult = count ?: 0
            adapter?.notifyItemChanged(applyIndex)
        }
    }

    private fun removeItemsFromList(adapter: RendererAdapter, listItems: List<ListItem>) {
        // Works on a copy of the current items and hands the whole new list to updateList instead
        // of editing the adapter's list in place.
        val list = this.adapter?.itemsAsCopy?.toMutableList() ?: return
        list.removeAll(listItems)
        adapter.updateList(list)
    }

    // Expands a section by inserting its options right after it.
    private fun insertSubItems(adapter: RendererAdapter, parentListItem: ActivitiesParentListItem) {
        // The options are the same objects the parent holds, so checking one in the expanded list
        // also checks it in the section. If the parent isn't in the copy, indexOf gives -1 and the
        // options go in at position 0.
        val list = this.adapter?.itemsAsCopy?.toMutableList() ?: return
        val parentIndex = list.indexOf(parentListItem)
        list.addAll(parentIndex + 1, parentListItem.options)
        adapter.updateList(list)
    }

    private fun renderFilterState(viewState: FiltersViewState.DataFiltersViewState) {
        // If any of the four sections is null, the method returns before touching the adapter, so
        // the list stays as it was and the loader remains shown.
        val activityList =
            buildActivityItems(activityDictionaryItemList = viewState.activities ?: return)
        val categoryList = buildCategoryItems(categoryList = viewState.categories ?: return)
        val convenienceList =
            buildConvenienceItems(conveniencesList = viewState.conveniences ?: return)
        val subscriptionList =
            buildSubscriberItems(subscriptionList = viewState.subscribers ?: return)

        // The final order is: clear row, subscribers, categories, activities, conveniences, then
        // the apply row. For example, one subscriber with one related subscription gives a header
        // followed by two choice rows.
        val listWithClearFilters = mutableListOf<ListItem>(
            ClearFiltersListItem(),
        )
        listWithClearFilters.addAll(subscriptionList +
            categoryList +
            activityList +
            convenienceList +
            ApplyFilterSportListItem())

        // This runs after setList, so the ids it reads come from the list built here.
        adapter?.setList(listWithClearFilters)
        publishFilterSummary()

        showHomeScreen()
    }

    // Activity choices live both as top-level items and inside expandable sections.
    private fun setActivityChecked(id: Long, checked: Boolean) {
        // Ids are matched across all rows. When a section's option matches, the row that changes
        // is the section itself at `index`, because the option may not be in the list while the
        // section is folded.
        val list = adapter?.items ?: return
        list.forEachIndexed { index, item ->
            if (item is SingleChoiceFilterItem && item.type == ChoiceType.ACTIVITIES) {
                if (item.id == id) {
                    item.isChecked = checked
                    adapter?.notifyItemChanged(index)
                }
            } else if (item is ActivitiesParentListItem) {
                item.options.forEach {
                    if (it.id == id) {
                        it.isChecked = checked
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun publishFilterSummary() {
        // Rebuilds the whole query on each call, from the activity's text and location plus the
        // ids currently checked in the list, and sends it to collectSportSearch.
        val (prefetchedText, location) = selectionViewModel.buildSearchParams()
        val locationName = location.getLocationName(requireContext())
        val convenienceArgs = selectedIdsOf(ChoiceType.CONVENIENCES)
        val categoriesArgs = selectedIdsOf(ChoiceType.CATEGORIES)
        val activitiesArgs = selectedIdsOf(ChoiceType.ACTIVITIES)
        val parentSubscribers =
            selectedIdsOf(ChoiceType.PARENT_SUBSCRIBERS)
        val relatedSubscribers =
            selectedIdsOf(ChoiceType.RELATED_SUBSCRIBERS)
        val filters = FiltersSearchSportArgument(activities = activitiesArgs,
            convenience = convenienceArgs,
            categories = categoriesArgs,
            parentSubscriptionIds = parentSubscribers,
            relatedSubscriptionIds = relatedSubscribers)
        filtersViewModel.collectSportSearch(SearchQuerySportModel(facility = prefetchedText,
            location = locationName,
            filtersArguments = filters,
            longitude = location.getPoint()?.longitude,
            latitude = location.getPoint()?.latitude,
            radius = location.getRadius()))
    }

    /**
     * Hides the loader, stores the ids carried by the state as the shared search arguments, then
     * leaves this screen.
     */
    private fun renderLoaded(viewState: FiltersViewState.NavigateBackToSearchResult) {
        showHomeScreen()
        val args = FiltersSearchSportArgument(activities = viewState.activities,
            convenience = viewState.conveniences,
            categories = viewState.categories,
            parentSubscriptionIds = viewState.parentSubscriptionIds,
            relatedSubscriptionIds = viewState.relatedSubscriptionIds)
        selectionViewModel.setSearchArgs(args)
        popBackStack()
    }

    /**
     * Reads the same five id lists as publishFilterSummary, but hands them to updateFilters
     * instead of starting a count search.
     */
    private fun submitFilters() {
        val convenienceArgs = selectedIdsOf(ChoiceType.CONVENIENCES)
        val categoriesArgs = selectedIdsOf(ChoiceType.CATEGORIES)
        val activitiesArgs = selectedIdsOf(ChoiceType.ACTIVITIES)
        val parentSubscribers = selectedIdsOf(ChoiceType.PARENT_SUBSCRIBERS)
        val relatedSubscribers = selectedIdsOf(ChoiceType.RELATED_SUBSCRIBERS)
        filtersViewModel.updateFilters(conveniencesFilter = convenienceArgs,
            activitiesFilter = activitiesArgs,
            categoriesFilter = categoriesArgs,
            parentSubscriptionIds = parentSubscribers,
            relatedSubscriptionIds = relatedSubscribers)
    }

    private fun clearAllSelections() {
        // Includes the options of folded sections, because those come from the section parents and
        // not from the visible rows.
        val selectedItems = getSelectableItems()
        for (choice in selectedItems) {
            if (choice.isChecked) {
                choice.isChecked = false
            }
        }

        // A full refresh is used because any number of rows, including section parents, may have
        // changed.
        adapter?.notifyDataSetChanged()
        publishFilterSummary()
    }

    private fun buildActivityItems(activityDictionaryItemList: List<CategoryDictionaryModel>): List<ListItem> {
        val childList = mutableListOf<ListItem>()
        childList.add(HeaderSportFilterItem(title = getString(R.string.sport_filters_section_activity),
            margins = Margins(top = 16.dpToPx(),
                bottom = 16.dpToPx())))

        // Only categories that have activities become sections, sorted by name, each preceded by a
        // divider. For example, categories Swim and Gym give: header, divider, Gym, divider, Swim,
        // then the trailing divider added below.
        childList.addAll(activityDictionaryItemList.filter { it.activities.isNotEmpty() }
            .sortedBy { it.name }.map { categoryDictionary ->
                ActivitiesParentListItem(title = categoryDictionary.name,
                    options = categoryDictionary.activities.map {
                        SingleChoiceFilterItem(id = it.id,
                            name = it.name,
                            type = ChoiceType.ACTIVITIES,
                            sectionName = categoryDictionary.name,
                            isChecked = selectionViewModel.hasConvenience(it.id))
                    })
            }.flatMap { multiselected ->
                listOf(HorizontalDividerListItem(margin = Margins(top = 16.dpToPx(),
                    bottom = 16.dpToPx())),
                    multiselected)
            })

        // Closes the activity block with a divider after the last section.
        childList.add(HorizontalDividerListItem(margin = Margins(top = 16.dpToPx(),
            bottom = 16.dpToPx())))
        return childList
    }

    /**
     * Builds a header followed by one CATEGORIES choice row per entry, keeping the input order.
     */
    private fun buildCategoryItems(categoryList: List<CategoryDictionaryModel>): List<ListItem> {
        val categoryHeader = mutableListOf<ListItem>()
        categoryHeader.add(HeaderSportFilterItem(title = getString(R.string.sport_filters_section_category),
            margins = Margins(top = 16.dpToPx(),
                bottom = 24.dpToPx())))
        categoryHeader.addAll(categoryList.map {
            SingleChoiceFilterItem(id = it.id,
                name = it.name,
                type = ChoiceType.CATEGORIES,
                sectionName = getString(R.string.sport_filters_section_category),
                isChecked = selectionViewModel.hasActivity(it.id))
        })
        return categoryHeader
    }

    /**
     * Builds a header followed by one CONVENIENCES choice row per entry, keeping the input order.
     */
    private fun buildConvenienceItems(conveniencesList: List<CategoryDictionaryModel>): List<ListItem> {
        val categoryHeader = mutableListOf<ListItem>()
        categoryHeader.add(HeaderSportFilterItem(title = getString(R.string.sport_filters_section_convenience),
            margins = Margins(top = 16.dpToPx(),
                bottom = 24.dpToPx())))
        categoryHeader.addAll(conveniencesList.map {
            SingleChoiceFilterItem(id = it.id,
                name = it.name,
                type = ChoiceType.CONVENIENCES,
                sectionName = getString(R.string.sport_filters_section_convenience),
                isChecked = selectionViewModel.hasCategory(it.id))
        })
        return categoryHeader
    }

    private fun buildSubscriberItems(subscriptionList: List<SubscriptionDetailsDTO>): List<ListItem> {
        val childList = mutableListOf<ListItem>()

        childList.add(HeaderSportFilterItem(title = getString(R.string.sport_filters_section_subscriber),
            margins = Margins(top = 16.dpToPx(),
                bottom = 24.dpToPx())))

        // Each parent subscription is followed directly by its related subscriptions, so related
        // rows sit under their owner. A missing owner name becomes an empty string.
        for (item in subscriptionList) {
            childList.add(SingleChoiceFilterItem(id = item.parentSubscriptionDTO.subscriptionId,
                name = item.parentSubscriptionDTO.ownerFullName.orEmpty(),
                type = ChoiceType.PARENT_SUBSCRIBERS,
                sectionName = getString(R.string.sport_filters_section_subscriber),
                isChecked = selectionViewModel.hasSubscription(item.parentSubscriptionDTO.subscriptionId)))
            childList.addAll(item.relatedSubscriptionDataDTOs.map {
                SingleChoiceFilterItem(
                    id = it.subscriptionId,
                    name = it.ownerFullName.orEmpty(),
                    type = ChoiceType.RELATED_SUBSCRIBERS,
                    sectionName = getString(R.string.sport_filters_section_subscriber),
                    isChecked = selectionViewModel.hasSubscription(it.subscriptionId))
            })
        }

        return childList
    }

    private fun selectedIdsOf(type: ChoiceType): List<Long> {
        // Duplicate ids are dropped, so an id checked in two places is sent once. The order
        // follows the list order, and the result is empty when nothing is checked or the adapter
        // is gone.
        return getSelectableItems().filter { it.type == type && it.isChecked }.map { it.id }.distinct()
    }

    /**
     * Takes options from every section in the list, folded or not, so activity selections are
     * found even when their rows aren't displayed.
     */
    private fun getSectionItems(): List<SingleChoiceFilterItem> {
        return adapter?.items?.filterIsInstance<ActivitiesParentListItem>()?.flatMap { it.options }
            ?: emptyList()
    }

    private fun getSelectableItems(): List<SingleChoiceFilterItem> {
        val filterItems = getFilterItems()
        val sectionItems = getSectionItems()
        // Activities come only from the section options, since getFilterItems leaves out
        // ACTIVITIES rows. This stops expanded options from being counted twice.
        return filterItems + sectionItems
    }

    private fun getFilterItems(): List<SingleChoiceFilterItem> {
        // Top-level ACTIVITIES rows are skipped here because they are the same objects already
        // returned through getSectionItems.
        return adapter?.items?.filterIsInstance<SingleChoiceFilterItem>()
            ?.filter { it.type in listOf(ChoiceType.CATEGORIES, ChoiceType.CONVENIENCES, ChoiceType.PARENT_SUBSCRIBERS, ChoiceType.RELATED_SUBSCRIBERS) }
            ?: emptyList()
    }
}
