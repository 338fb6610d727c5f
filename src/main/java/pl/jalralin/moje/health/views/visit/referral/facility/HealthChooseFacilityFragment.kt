/*
 * Lets the user pick a medical facility for a referral from a searchable list, or keep a name they
 * typed themselves. Once the view exists, it waits for health settings, then loads facilities for
 * the referral's specialization code, wraps them as list items and only then builds the adapter
 * and search field. Each change in the search text filters and reorders the list, puts a custom
 * entry first and writes the typed name into the shared visit state. Tapping a row stores that
 * facility and pops the screen, and a load error also pops it before passing the error on.
 */
package pl.jalralin.moje.health.views.visit.referral.facility

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalDividerItemDecoration
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText
import pl.jalralin.moje.databinding.FragmentVisitChooseItemBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.MedicalFacility
import app.fragment.base.BaseDashboardFragment
import facilitylist.CustomFacilityItem
import facilitylist.CustomFacilityRenderer
import facilitylist.FacilityItem
import facilitylist.FacilityRenderer
import specializations.SpecializationViewModel
import textmatching.TextMatcher
import app.error.ErrorHandler
import health.settings.HealthSettingsViewModel
import list.ListItem
import visit.VisitViewModel
import app.ui.ext.hideKeyboard
import navigation.MenuType
import unnamed.viewBinding

class HealthChooseFacilityFragment : BaseDashboardFragment(R.layout.fragment_visit_choose_item) {
    private val binding: FragmentVisitChooseItemBinding by viewBinding { FragmentVisitChooseItemBinding.bind(requireView()) }
    private val facilityRepository: SpecializationViewModel by viewModel()
    /**
     * Scoped to the activity, so the facility written here is still there after this screen is
     * popped.
     */
    private val selectionStore: VisitViewModel by activityViewModel()
    private val settingsStore: HealthSettingsViewModel by activityViewModel()
    private val textMatcher: TextMatcher by inject()
    private val errorHandler: ErrorHandler by inject()

    private var adapter: RendererAdapter? = null
    private var settings: HealthSettingsResponse? = null
    private var facilities: List<FacilityItem> = emptyList()

    override fun getSelectedItemId(): Int? = R.id.nav_health

    override fun getScreenState() = MenuType.BACK_TITLE

    override fun getTitle() = getString(R.string.health_visit_referral_facility_toolbar_title)

    override fun shouldShowLoader(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no item animator, each list replacement made while typing shows at once instead of
        // animating.
        binding.recyclerView.itemAnimator = null
        observeSettings()

        // The bottom bar is reset and the screen leaves before the error is handled, so the user
        // is not left on an empty list.
        facilityRepository.errors.observe(viewLifecycleOwner) {
            resetBottomBar()
            parentFragmentManager.popBackStack()
            errorHandler.handleError(it, context)
        }
    }

    private fun closeScreen() {
        activity?.hideKeyboard()
        parentFragmentManager.popBackStack()
    }

    private fun filterFacilities(query: String) {
        // Entries containing the query come first
        val filtered = facilities
            .filter { textMatcher.matches(query, it.name, includeDiacritics = true) }
            .sortedBy { !it.name.contains(query, ignoreCase = true) }
            .toMutableList<ListItem>()

        // A blank query adds no custom entry, so clearing the field shows only the matching
        // facilities.
        if (query.isNotBlank()) {
            filtered.add(0, CustomFacilityItem(query))
        }

        adapter?.updateList(filtered)
        // Jumps to the top so the newly inserted first entry is in view.
        binding.recyclerView.scrollToPosition(0)

        // A non-blank query always adds the custom entry, so the empty state can only appear for a
        // blank query with no matches.
        if (filtered.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyState.root.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyState.root.visibility = View.GONE
        }
    }

    private fun setupViews() {
        binding.searchEditText.hint = getString(R.string.select_facility_hint)
        binding.searchEditText.setupView(object : PzuSearchEditText.SearchListener {
            override fun onClear() {}

            override fun onTextChanged(query: String?) {
                filterFacilities(query.orEmpty())
                // The selection follows the text on every keystroke, even before any row is
                // tapped, and a cleared field stores an empty name.
                setSelectedFacilityName(query.orEmpty())
            }
        })

        val rendererAdapter = RendererAdapter()
        adapter = rendererAdapter
        rendererAdapter.registerRenderer(
            FacilityRenderer(requireContext()) {
                selectionStore.visitState.referral.facility = it.facility
                closeScreen()
            }
        )
        rendererAdapter.registerRenderer(
            CustomFacilityRenderer(requireContext()) {
                // A typed entry becomes a facility that carries only a name.
                selectionStore.visitState.referral.facility = MedicalFacility(name = it.name)
                closeScreen()
            }
        )
        // The first list is all facilities without the custom entry, until the search text
        // changes.
        rendererAdapter.setList(facilities)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(HorizontalDividerItemDecoration(requireContext()))

        binding.searchEditText.showKeyboard()
    }

    private fun observeFacilities() {
        // A referral with no specialization passes a null code to the loader.
        facilityRepository.facilitiesFor(selectionStore.visitState.referral.specialization?.code).observeNotNullCopy(viewLifecycleOwner) { medicalFacilities ->
            resetBottomBar()
            facilities = medicalFacilities.map { facility -> FacilityItem(facility) }
            // The views are built only after facilities arrive, so the search field and list never
            // start empty.
            setupViews()
        }
    }

    private fun observeSettings() {
        settingsStore.getSettings().observeNotNullCopy(viewLifecycleOwner) {
            settings = it
            // Facilities are requested only after the settings have arrived.
            observeFacilities()
        }
    }

    // Typed text becomes a custom facility unless it already is the selected one
    private fun setSelectedFacilityName(name: String) {
        if (selectionStore.visitState.referral.facility?.fullName != name) {
            selectionStore.visitState.referral.facility = MedicalFacility(name = name)
        }
    }

    companion object {
        /**
         * Takes no arguments, because the screen reads its input from the shared visit state.
         */
        fun newInstance() = HealthChooseFacilityFragment()
    }
}
