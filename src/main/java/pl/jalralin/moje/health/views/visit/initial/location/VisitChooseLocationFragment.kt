/*
 * Lets the user pick a city for a visit, either from default suggestions or from a search. Each
 * emission of the shared health settings stores them, rebuilds the search field and adapter, and
 * shows the default cities. Typing at least three characters asks the suggestions view model for
 * matches, filtered by the first selected service's code. The results replace the list, or switch
 * to the empty state when there are none. Tapping a location writes it into the shared visit state
 * and pops this fragment, and a suggestions error pops it as well.
 */
package pl.jalralin.moje.health.views.visit.initial.location

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import bw.SuggestionsViewModel
import cw.LocationListItem
import cw.LocationRenderer
import app.ui.ext.Margins
import health.settings.HealthSettingsViewModel
import app.ui.ext.hideKeyboard
import pl.jalralin.moje.databinding.FragmentVisitChooseItemBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import visit.VisitViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.HorizontalDividerRenderer
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleListItem
import pl.jalralin.moje.ui.standard.recyclerview.listitem.TitleRenderer
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import app.fragment.base.BaseDashboardFragment
import app.error.ErrorHandler
import navigation.MenuType
import unnamed.viewBinding

class VisitChooseLocationFragment : BaseDashboardFragment(R.layout.fragment_visit_choose_item) {

    private val binding by viewBinding { FragmentVisitChooseItemBinding.bind(requireView()) }
    /**
     * Assigned in the settings observer before anything reads it; showDefaultCities would throw if
     * it ran before the first settings emission.
     */
    private lateinit var healthSettings: HealthSettingsResponse
    /**
     * Null until setupSearchView runs, so the safe calls that update it do nothing before then.
     */
    private var adapter: RendererAdapter? = null

    private val locationViewModel: HealthSettingsViewModel by sharedViewModel()
    private val settingsViewModel: VisitViewModel by sharedViewModel()
    private val suggestionsViewModel: SuggestionsViewModel by viewModel()

    private val errorHandler: ErrorHandler by inject()

    override fun getTitle() = getString(R.string.select_city)
    override fun getScreenState() = MenuType.BACK_TITLE
    override fun shouldShowLoader(): Boolean = false
    override fun getSelectedItemId() = R.id.nav_health
    private val mostPopularTitle by lazy {
        TitleListItem(getString(R.string.most_popular_header),
                margins = Margins(bottom = resources.getDimensionPixelSize(R.dimen.spacing_1x)),
                textColor = R.color.title_list_item_gray_color)
    }
    private val divider by lazy { HorizontalDividerListItem() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off item animations so each full list replacement is drawn without change
        // animations.
        binding.recyclerView.itemAnimator = null
        observeHealthSettings()
    }

    private fun observeHealthSettings() {
        locationViewModel
            .getSettings()
            .observeNotNullCopy(viewLifecycleOwner) {
                // Order matters: healthSettings must be set and the adapter created before
                // showDefaultCities reads them.
                resetBottomBar()
                healthSettings = it
                setupSearchView()
                showDefaultCities()
            }

        observeLocations()
    }

    private fun observeLocations() {
        suggestionsViewModel
            .getSuggestions()
            .observeNotNullCopy(viewLifecycleOwner) { suggestions ->
                if (binding.searchEditText.text.length < 3) {
                    return@observeNotNullCopy
                }
                // Puts a divider after every item except the last, so three suggestions become
                // item, divider, item, divider, item (five rows). The lambda never returns null,
                // so nothing is filtered out.
                val list = suggestions!!.mapIndexedNotNull { index, suggestion ->
                    val item = LocationListItem(suggestion)
                    if (index < suggestions.size - 1) {
                        listOf(item, divider)
                    } else {
                        listOf(item)
                    }
                }.flatten()
                adapter?.updateList(list)
                // Jumps back to the top so a new result set is not shown from the old scroll
                // position.
                binding.recyclerView.scrollToPosition(0)
                if (list.isEmpty())
                    showEmptyState()
                else
                    showList()
            }

        suggestionsViewModel
            .getError()
            .observe(viewLifecycleOwner) {
                // On a suggestions error, the screen is left first and the error is then passed to
                // the shared handler with the current context.
                resetBottomBar()
                parentFragmentManager.popBackStack()
                errorHandler.handleError(it, context)
            }
    }

    private fun setupSearchView() {
        binding.searchEditText.hint = getString(R.string.select_city_hint)
        binding.searchEditText.setupView(object : PzuSearchEditText.SearchListener {
            override fun onTextChanged(text: String?) {
                // Uses the same three-character threshold as the suggestions observer. Shorter or
                // null text falls back to the default list.
                if (text != null && text.length >= 3) {
                    // The service code comes from the first selected service only and is passed as
                    // null when no service is chosen.
                    suggestionsViewModel.get(settingsViewModel.visitState.services?.firstOrNull()?.service?.serviceCode, text)
                } else {
                    showDefaultCities()
                }
            }

            override fun onClear() {
            }
        })
        adapter = RendererAdapter().apply {
            registerRenderer(LocationRenderer(requireContext()) { location ->
                settingsViewModel.visitState.location = location
                closeFragment()
            })
            registerRenderer(HorizontalDividerRenderer(requireContext()))
            registerRenderer(TitleRenderer(requireContext()))
        }
        binding.recyclerView.adapter = adapter
        binding.searchEditText.showKeyboard()
    }

    private fun closeFragment() {
        activity?.hideKeyboard()
        parentFragmentManager.popBackStack()
    }

    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyState.root.visibility = View.VISIBLE
    }

    private fun showList() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyState.root.visibility = View.GONE
    }

    private fun showDefaultCities() {
        // A null list counts as empty. In that case the adapter is cleared and the method returns
        // without calling showList, so view visibility stays as it was.
        val cities = healthSettings.defaultCitiesSuggestions ?: listOf()
        if (cities.isEmpty()) {
            adapter?.updateList(emptyList())
            return
        }
        val sectionHeader = listOf(mostPopularTitle)

        val list = cities.mapIndexedNotNull { index, city ->
            val item = LocationListItem(city)
            if (index < cities.size - 1) {
                listOf(item, divider)
            } else {
                listOf(item)
            }
        }.flatten()
        // The header comes first, so two cities give title, city, divider, city.
        val cityContent = sectionHeader + list
        adapter?.updateList(cityContent)

        showList()
    }

    companion object {
        fun newInstance() = VisitChooseLocationFragment()
    }
}
