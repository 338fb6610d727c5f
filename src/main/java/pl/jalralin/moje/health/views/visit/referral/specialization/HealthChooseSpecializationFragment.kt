/*
 * Shows a searchable list of specializations and records the user's pick in the shared visit
 * state. Loading is chained: once the shared settings emit, specializations are requested for the
 * first service code in the visit state, and only when that list arrives are the search field and
 * the adapter built. Typing filters the stored full list into the adapter. Tapping an item writes
 * its specialization into the shared visit state and pops this screen. A load error also pops the
 * screen and hands the exception to the error handler.
 */
package pl.jalralin.moje.health.views.visit.referral.specialization

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import health.settings.HealthSettingsViewModel
import app.error.ErrorHandler
import app.ui.ext.hideKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.itemdecoration.HorizontalDividerItemDecoration
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText
import pl.jalralin.moje.databinding.FragmentVisitChooseItemBinding
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import app.fragment.base.BaseDashboardFragment
import specializationlist.SpecializationItem
import specializationlist.SpecializationRenderer
import specializations.SpecializationViewModel
import textmatching.TextMatcher
import navigation.MenuType
import unnamed.viewBinding
import visit.VisitViewModel

class HealthChooseSpecializationFragment : BaseDashboardFragment(
    R.layout.fragment_visit_choose_item
) {

    companion object {
        fun newInstance() = HealthChooseSpecializationFragment()
    }

    private var adapter: RendererAdapter? = null
    private var settingsResponse: HealthSettingsResponse? = null
    private val binding by viewBinding { FragmentVisitChooseItemBinding.bind(requireView()) }
    private val specializationViewModel: SpecializationViewModel by viewModel()
    private val settingsViewModel: HealthSettingsViewModel by sharedViewModel()
    private val visitViewModel: VisitViewModel by sharedViewModel()
    private val textMatcher: TextMatcher by inject()
    private val errorHandler: ErrorHandler by inject()
    /**
     * Full unfiltered list; every filter pass starts from it, so clearing the query brings all
     * items back.
     */
    private var specializations = listOf<SpecializationItem>()

    override fun getTitle() = getString(R.string.health_visit_referral_specialization_toolbar_title)

    override fun getScreenState() = MenuType.BACK_TITLE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removing the animator lets each filter pass replace rows without change animations.
        binding.recyclerView.itemAnimator = null
        showFullScreenLoader()
        observeSettings()
        // On failure the screen leaves the back stack before the error is reported, so the user
        // returns to the previous screen.
        specializationViewModel.errors.observe(viewLifecycleOwner) { exception ->
            resetBottomBar()
            parentFragmentManager.popBackStack()
            errorHandler.handleError(exception, context)
        }
    }

    override fun getSelectedItemId() = R.id.nav_health

    private fun closeScreen() {
        activity?.hideKeyboard()
        parentFragmentManager.popBackStack()
    }

    /**
     * sortedBy is stable, so each group keeps its original order. For an empty query every name
     * contains "", all keys are false and the matched order stays unchanged.
     */
    private fun filterSpecializations(query: String) {
        // Items whose name contains the query are listed first
        val filtered = specializations.filter { textMatcher.matches(query, it.name, true) }.sortedBy { !it.name.contains(query, true) }
        adapter?.updateList(filtered)
        // Jumps to the top so the best matches are visible after each keystroke.
        binding.recyclerView.scrollToPosition(0)
        if (filtered.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyState.root.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyState.root.visibility = View.GONE
        }
    }

    private fun setupViews() {
        binding.searchEditText.hint = getString(R.string.select_specialization_hint)
        binding.searchEditText.setupView(object : PzuSearchEditText.SearchListener {
            override fun onTextChanged(text: String?) {
                // A null text becomes "", which goes through the same filtering as any other
                // query.
                filterSpecializations(text.orEmpty())
            }

            override fun onClear() {}
        })
        adapter = RendererAdapter().apply {
            registerRenderer(SpecializationRenderer(requireContext()) { item ->
                visitViewModel.visitState.referral.specialization = item.specialization
                closeScreen()
            })
            // The first display is the whole list; filtering starts only when the user types.
            setList(specializations)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(HorizontalDividerItemDecoration(requireContext()))
        // The keyboard opened here is hidden again in closeScreen before the screen is popped.
        binding.searchEditText.showKeyboard()
    }

    private fun observeSettings() {
        settingsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) {
            settingsResponse = it
            loadSpecializations()
        }
    }

    private fun loadSpecializations() {
        // With no services, or an empty list, the code passed is null.
        specializationViewModel.specializationsFor(visitViewModel.visitState.services?.firstOrNull()?.service?.serviceCode).observeNotNullCopy(viewLifecycleOwner) {
            resetBottomBar()
            // The list is built only once the data arrives; until then the search field has no
            // listener.
            specializations = it.map { SpecializationItem(it) }
            setupViews()
        }
    }

    override fun shouldShowLoader() = false
}
