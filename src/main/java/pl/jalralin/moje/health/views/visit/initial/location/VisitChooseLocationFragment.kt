package pl.jalralin.moje.health.views.visit.initial.location

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import bw.SuggestionsViewModel
import cw.LocationListItem
import cw.LocationRenderer
import hy.ItemPadding
import app.ui.ext.hideKeyboard
import pl.jalralin.moje.databinding.FragmentVisitChooseItemBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ov.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.views.home.HomeBaseFragment
import app.error.ErrorHandler
import navigation.MenuType
import unnamed.viewBinding
import zt.BuyPackageViewModel

class VisitChooseLocationFragment : HomeBaseFragment(R.layout.fragment_visit_choose_item) {

    private val binding by viewBinding { FragmentVisitChooseItemBinding.bind(requireView()) }
    private lateinit var healthSettings: HealthSettingsResponse
    private var adapter: RendererAdapter? = null

    private val locationViewModel: BuyPackageViewModel by sharedViewModel()
    private val settingsViewModel: VisitViewModel by sharedViewModel()
    private val suggestionsViewModel: SuggestionsViewModel by viewModel()

    private val errorHandler: ErrorHandler by inject()

    override fun getScreenTitle() = getString(R.string.select_city)
    override fun getTabState() = MenuType.BACK_TITLE
    override fun shouldShowBottomBar(): Boolean = false
    override fun getMenuItemId() = R.id.health
    private val mostPopularTitle by lazy {
        TitleListItem(getString(R.string.most_popular_header),
                padding = ItemPadding(bottom = resources.getDimensionPixelSize(R.dimen.spacing_1x)),
                colorRes = R.color.title_list_item_gray_color)
    }
    private val divider by lazy { HorizontalDividerListItem() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No animations when the whole list is replaced on each query.
        binding.list.itemAnimator = null
        setupToolbar()
        observeHealthSettings()
    }

    private fun observeHealthSettings() {
        locationViewModel
            .getHealthSettings()
            .observeNotNullCopy(viewLifecycleOwner) {
                resetBottomBar()
                // Must be assigned before setupSearchView and showDefaultCities, which both read
                // this lateinit value; setupSearchView must also run first so showDefaultCities
                // has an adapter to fill.
                healthSettings = it
                setupSearchView()
                showDefaultCities()
            }

        // Registered once, outside the settings callback, so a repeated settings emission does not
        // add more suggestion observers.
        observeLocations()
    }

    private fun observeLocations() {
        suggestionsViewModel
            .getSuggestions()
            .observeNotNullCopy(viewLifecycleOwner) { suggestions ->
                if (binding.search.text.length < 3) {
                    return@observeData
                }
                // Dividers go between rows, not after the last one: 3 suggestions give item,
                // divider, item, divider, item (5 rows). An empty result gives an empty list and
                // the empty state.
                val list = suggestions!!.mapIndexedNotNull { index, suggestion ->
                    val item = LocationListItem(suggestion)
                    if (index < suggestions.size - 1) {
                        listOf(item, divider)
                    } else {
                        listOf(item)
                    }
                }.flatten()
                adapter?.updateList(list)
                binding.list.scrollToPosition(0)
                if (list.isEmpty())
                    showEmptyState()
                else
                    showList()
            }

        suggestionsViewModel
            .getError()
            .observe(viewLifecycleOwner) {
                resetBottomBar()
                parentFragmentManager.popBackStack()
                errorHandler.handle(it, context)
            }
    }

    private fun setupSearchView() {
        binding.search.hint = getString(R.string.select_city_hint)
        binding.search.setupView(object : PzuSearchEditText.SearchListener {
            override fun onTextChanged(text: String) {
                // Shorter text queries nothing and shows the default cities again.
                if (text.length >= 3) {
                    suggestionsViewModel.get(settingsViewModel.getVisit().serviceId, text)
                } else {
                    showDefaultCities()
                }
            }

            override fun onClear() {
            }
        })
        // Every row type put in the list (location, divider, title) needs a renderer registered
        // here.
        adapter = RendererAdapter().apply {
            registerRenderer(LocationRenderer(requireContext()) { location ->
                settingsViewModel.getVisit().locationId = location.getId()
                closeFragment()
            })
            registerRenderer(HorizontalDividerRenderer(requireContext()))
            registerRenderer(TitleRenderer(requireContext()))
        }
        binding.list.adapter = adapter
        binding.search.showKeyboard()
    }

    private fun closeFragment() {
        activity?.hideKeyboard()
        parentFragmentManager.popBackStack()
    }

    private fun showEmptyState() {
        binding.list.visibility = View.GONE
        binding.emptyState.asView().visibility = View.VISIBLE
    }

    private fun showList() {
        binding.list.visibility = View.VISIBLE
        binding.emptyState.asView().visibility = View.GONE
    }

    private fun showDefaultCities() {
        val cities = healthSettings.getDefaultCitiesSuggestions() ?: listOf()
        // Null defaults count as none; the list is cleared but its visibility and the empty state
        // are left unchanged.
        if (cities.isEmpty()) {
            adapter?.updateList(emptyList())
            return
        }
        // The header is shown only when there is at least one default city.
        val sectionHeader = listOf(mostPopularTitle)

        val list = cities.mapIndexedNotNull { index, city ->
            val item = LocationListItem(city)
            if (index < cities.size - 1) {
                listOf(item, divider)
            } else {
                listOf(item)
            }
        }.flatten()
        val cityContent = sectionHeader + list
        adapter?.updateList(cityContent)

        showList()
    }

    companion object {
        fun create() = VisitChooseLocationFragment()
    }
}
