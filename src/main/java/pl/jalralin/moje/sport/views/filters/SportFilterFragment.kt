/*
 * Builds the sport filter screen and holds its in-progress selection. On view creation it shows
 * loading, registers renderers on a RendererAdapter, observes the view model's state and result
 * count, and then asks the view model to load. A Loaded state becomes one flat list of section
 * headers, dividers, activity groups and filter items, with each item's selection seeded from the
 * activity-scoped FilterManager. Toggling, clearing and applying all read or change the isSelected
 * flags on those adapter item objects in place, and pushFilterState sends the current selection to
 * the view model after each change. An Applied state writes the returned ids back into
 * FilterManager and pops the screen.
 */
package pl.jalralin.moje.sport.views.filters

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import ax.FilterSelection
import ax.FilterViewData
import hy.ItemPadding
import app.ui.ext.dpToPx
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ox.FilterManager
import pl.jalralin.moje.R
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.databinding.FragmentSportFilterBinding
import pl.jalralin.moje.sport.models.CategoryDictionaryModel
import pl.jalralin.moje.sport.models.SubscriptionDetailsDTO
import pl.jalralin.moje.sport.views.filters.adapter.HeaderSportFilterRenderer
import pl.jalralin.moje.views.home.HomeBaseFragment
import px.ActivityGroup
import px.ActivityGroupRenderer
import app.filter.sport.ApplyFilterSportListItem
import px.ApplyFiltersRenderer
import px.ClearFiltersRenderer
import px.FilterItem
import px.FilterItemRenderer
import px.FilterType
import px.SectionHeaderItem
import px.SpacerItem
import navigation.MenuType
import unnamed.viewBinding
import search.FiltersViewState

class SportFilterFragment : HomeBaseFragment(R.layout.fragment_sport_filter) {

    /**
     * Bound lazily from requireView(), so it can only be used once the view exists, from
     * onViewCreated onward.
     */
    private val binding by viewBinding { FragmentSportFilterBinding.bind(requireView()) }

    private val viewModel by viewModel<SportFilterViewModel>()

    /**
     * Assigned in onViewCreated before any observer is registered, so the renderer callbacks and
     * observers below can use it.
     */
    private lateinit var rendererAdapter: RendererAdapter

    /**
     * Scoped to the activity rather than the fragment, so applied selections outlive this screen
     * and seed the isSelected flags the next time it opens.
     */
    private val filterManager by activityViewModel<FilterManager>()

    override fun getMenuItemId(): Int? = R.id.sport

    override fun getTabState() = MenuType.BACK_TITLE

    override fun getScreenTitle() = getString(R.string.filters_sport_title)

    override fun shouldShowBottomBar(): Boolean? = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLoadingState()

        rendererAdapter = RendererAdapter().apply {
            registerRenderer(ClearFiltersRenderer(context = requireContext()) { clearSelections() })
            // When a group is toggled, a copy of the list gets the group's children inserted right
            // after the group. For example, a group at index 5 with 3 children puts them at 6, 7
            // and 8. When a selection is removed, every item in it is dropped from a copy of the
            // list.
            registerRenderer(
                ActivityGroupRenderer(
                    context = requireContext(),
                    onSelectionToggled = { group ->
                        val updated = rendererAdapter.itemsAsCopy
                        val index = updated.indexOf(group)
                        updated.addAll(index + 1, group.items)
                        updateList(updated)
                    },
                    onSelectionRemoved = { selection ->
                        val updated = rendererAdapter.itemsAsCopy
                        updated.removeAll(selection)
                        updateList(updated)
                    }
                )
            )
            registerRenderer(HeaderSportFilterRenderer(context = requireContext()))

            registerRenderer(FilterItemRenderer(context = requireContext()) {
                onItemToggled(it)
            })
            registerRenderer(ApplyFiltersRenderer(context = requireContext()) { applyFilters() })
            registerRenderer(HorizontalDividerRenderer(context = requireContext()))
        }

        binding.recyclerView.apply {
            adapter = rendererAdapter
            // Turns off RecyclerView item animations, which would otherwise run on each of the
            // many notifyItemChanged calls made as items change in place.
            itemAnimator = null
        }

        viewModel.viewState().observeNotNullCopy(viewLifecycleOwner, ::viewStateDispatcher)

        // Writes the count into the existing apply item and refreshes only that row. Before a
        // Loaded state has been rendered there is no such item, so the count is ignored.
        viewModel.resultCount().observeNotNullCopy(viewLifecycleOwner) { count ->
            val idx = rendererAdapter.items.indexOfFirst { it is ApplyFilterSportListItem }
            if (idx < 0) return@observeNotNullCopy
            val item = rendererAdapter.items[idx] as ApplyFilterSportListItem
            item.count = count!!
            rendererAdapter.notifyItemChanged(idx)
        }

        // Called after both observers are registered, so the states that load emits reach this
        // fragment.
        viewModel.load()
    }

    private fun viewStateDispatcher(state: FiltersViewState) {
        when (state) {
            is FiltersViewState.Loading -> showLoadingState()

            is FiltersViewState.Loaded -> renderLoaded(state)

            is FiltersViewState.Applied -> applyResult(state)
        }
    }

    /**
     * If any of the four lists is null, the method returns without touching the adapter, so the
     * previous content, such as the loading state, stays on screen.
     */
    private fun renderLoaded(state: FiltersViewState.Loaded) {
        val activityItems =
            state.activities?.let { buildActivityItems(activities = it) }
                ?: return
        val categoryItems =
            state.categories?.let { buildCategoryItems(categories = it) }
                ?: return
        val convenienceItems =
            state.conveniences?.let { buildConvenienceItems(conveniences = it) }
                ?: return
        val subscriberItems =
            state.subscribers?.let { subscribers ->
                buildSubscriberItems(subscribers = subscribers)
            }
                ?: return

        // The list order is a spacer, then subscribers, categories, activities and conveniences,
        // then the apply item that the result-count observer looks for.
        val items = mutableListOf<ItemModel>().apply {
            add(SpacerItem())
            addAll(subscriberItems + categoryItems + activityItems + convenienceItems)
            add(ApplyFilterSportListItem())
        }

        // setList replaces the adapter's items first, so the selections read below come from
        // the new list.
        rendererAdapter.setList(items)
        // Called after setList, because pushFilterState reads its selected ids from the adapter's
        // current items.
        pushFilterState()
        resetBottomBar()
    }

    private fun buildActivityItems(activities: List<CategoryDictionaryModel>): List<ItemModel> {
        val items = mutableListOf<ItemModel>()

        items.add(
            SectionHeaderItem(
                title = getString(R.string.filters_sport_activities_title),
                itemPadding = ItemPadding(top = 16.dpToPx(), bottom = 16.dpToPx())
            )
        )

        // Categories with no activities are dropped and the rest are sorted by name. Each becomes
        // a group whose children carry the category name as their parent. The children are not in
        // the flat list here; they are inserted only when the group is toggled.
        val parents = activities
            .filter { it.activities.isNotEmpty() }
            .sortedBy { it.name }
            .map { category ->
                ActivityGroup(
                    name = category.name,
                    items = category.activities.map { activity ->
                        FilterItem(
                            id = activity.id,
                            label = activity.name,
                            type = FilterType.ACTIVITIES,
                            parent = category.name,
                            isSelected = filterManager.isActivitySelected(id = activity.id)
                        )
                    }
                )
            }

        // A divider goes before each group and one more after the last. For example, two groups
        // give header, divider, group, divider, group, divider.
        parents.forEach { parent ->
            items.add(HorizontalDividerListItem(ItemPadding(top = 16.dpToPx(), bottom = 16.dpToPx())))
            items.add(parent)
        }

        items.add(HorizontalDividerListItem(ItemPadding(top = 16.dpToPx(), bottom = 16.dpToPx())))
        return items
    }

    private fun buildCategoryItems(categories: List<CategoryDictionaryModel>): List<ItemModel> {
        val items = mutableListOf<ItemModel>()

        items.add(
            SectionHeaderItem(
                title = getString(R.string.filters_sport_categories_title),
                itemPadding = ItemPadding(top = 16.dpToPx(), bottom = 24.dpToPx())
            )
        )

        // Categories keep their input order, unlike activity groups, which are sorted by name.
        items.addAll(categories.map { category ->
            FilterItem(
                id = category.id,
                label = category.name,
                type = FilterType.CATEGORIES,
                isSelected = filterManager.isCategorySelected(id = category.id),
                parent = getString(R.string.filters_sport_categories_title)
            )
        })

        return items
    }

    private fun buildConvenienceItems(conveniences: List<CategoryDictionaryModel>): List<ItemModel> {
        val items = mutableListOf<ItemModel>()

        items.add(
            SectionHeaderItem(
                title = getString(R.string.filters_sport_convenience_title),
                itemPadding = ItemPadding(top = 16.dpToPx(), bottom = 24.dpToPx())
            )
        )

        items.addAll(conveniences.map { convenience ->
            FilterItem(
                id = convenience.id,
                label = convenience.name,
                type = FilterType.CONVENIENCES,
                isSelected = filterManager.isConvenienceSelected(id = convenience.id),
                parent = getString(R.string.filters_sport_convenience_title)
            )
        })

        return items
    }

    private fun buildSubscriberItems(subscribers: List<SubscriptionDetailsDTO>): List<ItemModel> {
        val items = mutableListOf<ItemModel>()

        items.add(
            SectionHeaderItem(
                title = getString(R.string.filters_sport_users),
                itemPadding = ItemPadding(top = 16.dpToPx(), bottom = 24.dpToPx())
            )
        )

        // Each parent subscription is followed directly by its related subscriptions. Both kinds
        // check their selection with isSubscriberSelected, using the subscriptionId.
        subscribers.forEach { details ->
            items.add(
                FilterItem(
                    id = details.parentSubscriptionDTO.subscriptionId,
                    label = details.parentSubscriptionDTO.ownerFullName,
                    type = FilterType.PARENT_SUBSCRIBERS,
                    isSelected = filterManager.isSubscriberSelected(details.parentSubscriptionDTO.subscriptionId),
                    parent = getString(R.string.filters_sport_users)
                )
            )

            items.addAll(details.relatedSubscriptionDataDTOs.map { subscriber ->
                FilterItem(
                    id = subscriber.subscriptionId,
                    label = subscriber.ownerFullName,
                    type = FilterType.RELATED_SUBSCRIBERS,
                    isSelected = filterManager.isSubscriberSelected(subscriber.subscriptionId),
                    parent = getString(R.string.filters_sport_users)
                )
            })
        }

        return items
    }

    private fun getActivityGroups(): List<FilterItem> {
        // Returns the children of every group, whether or not the group is currently expanded in
        // the list.
        return rendererAdapter.items.filterIsInstance<ActivityGroup>()
            .flatMap { group -> group.items }
    }

    private fun getFilterItems(): List<FilterItem> {
        // ACTIVITIES items are left out here because any that sit in the list were inserted from a
        // group's items, and getActivityGroups already returns those.
        return rendererAdapter.items
            .filterIsInstance<FilterItem>()
            .filter { it.type in listOf(FilterType.CATEGORIES, FilterType.CONVENIENCES, FilterType.PARENT_SUBSCRIBERS, FilterType.RELATED_SUBSCRIBERS) }
    }

    private fun getSelectableItems() = getFilterItems() + getActivityGroups()

    /**
     * Applies the new state to every entry with this activity id, both flat rows and children
     * inside groups. A group that contains the id is notified once for each matching child.
     */
    private fun updateActivitySelection(id: Long, selected: Boolean) {
        rendererAdapter.items.forEachIndexed { index, item ->
            if (item is FilterItem && item.type == FilterType.ACTIVITIES && item.id == id) {
                item.isSelected = selected
                rendererAdapter.notifyItemChanged(index)
            } else if (item is ActivityGroup) {
                item.items.forEach { filterItem ->
                    if (filterItem.id == id) {
                        filterItem.isSelected = selected
                        rendererAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Each item's flag is changed in place across every section, so the whole list is refreshed
     * rather than single rows.
     */
    private fun clearSelections() {
        getSelectableItems()
            .filter { it.isSelected }
            .forEach { it.isSelected = false }

        rendererAdapter.notifyDataSetChanged()
        pushFilterState()
    }

    /**
     * Sends the selected ids read from the current adapter items, not the ones stored in
     * FilterManager.
     */
    private fun applyFilters() {
        viewModel.updateSelection(
            selectedConvenienceIds = getSelectedIds(FilterType.CONVENIENCES),
            selectedCategoryIds = getSelectedIds(FilterType.CATEGORIES),
            selectedActivityIds = getSelectedIds(FilterType.ACTIVITIES),
            selectedParentSubscribersIds = getSelectedIds(FilterType.PARENT_SUBSCRIBERS),
            selectedRelatedSubscribersIds = getSelectedIds(FilterType.RELATED_SUBSCRIBERS)
        )
    }

    /**
     * Title and summary come from FilterManager's stored state, while the selection lists come
     * from the unapplied flags on the adapter items.
     */
    private fun pushFilterState() {
        val (title, summary) = filterManager.summary()
        viewModel.updateView(
            FilterViewData(
                title = title,
                summary = summary.text(context = requireContext()),
                selection = FilterSelection(
                    selectedActivityIds = getSelectedIds(FilterType.ACTIVITIES),
                    selectedConvenienceIds = getSelectedIds(FilterType.CONVENIENCES),
                    selectedCategoryIds = getSelectedIds(FilterType.CATEGORIES),
                    selectedParentSubscribersIds = getSelectedIds(FilterType.PARENT_SUBSCRIBERS),
                    selectedRelatedSubscribersIds = getSelectedIds(FilterType.RELATED_SUBSCRIBERS)
                ),
                latitude = summary.coordinates()?.latitude,
                longitude = summary.coordinates()?.longitude,
                count = summary.count()
            )
        )
    }

    /**
     * distinct() collapses repeats: if activity id 7 is a child of two groups and selected in
     * both, it is reported once as [7].
     */
    private fun getSelectedIds(type: FilterType): List<Long> {
        return getSelectableItems()
            .filter { it.type == type && it.isSelected }
            .map { it.id }
            .distinct()
    }

    /**
     * The returned ids are written into the activity-scoped FilterManager before the screen is
     * popped, so the next screen sees them.
     */
    private fun applyResult(result: FiltersViewState.Applied) {
        resetBottomBar()
        val selection = FilterSelection(
            selectedActivityIds = result.activities,
            selectedConvenienceIds = result.conveniences,
            selectedCategoryIds = result.categories,
            selectedParentSubscribersIds = result.parentSubscribers,
            selectedRelatedSubscribersIds = result.relatedSubscribers,
        )
        filterManager.applySelection(selection = selection)
        popBackStackAndReset()
    }

    /**
     * Only activities need syncing, because the same activity id can sit in several groups as
     * separate objects. Every toggle then updates the view model's filter view data.
     */
    private fun onItemToggled(item: FilterItem) {
        if (item.type == FilterType.ACTIVITIES) {
            updateActivitySelection(id = item.id, selected = item.isSelected)
        }
        pushFilterState()
    }
}
