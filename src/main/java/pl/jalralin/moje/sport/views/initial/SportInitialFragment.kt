/*
 * Chooses which sport screen to show, or an error view, from the sport settings. Settings from the
 * activity-scoped SportViewModel pass their module state to the fragment-scoped
 * SportInitialViewModel, which emits an event that this fragment turns into navigation. Errors
 * from the shared view model show the error view, whose retry subscribes to the settings again.
 */
package pl.jalralin.moje.sport.views.initial

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.view.View
import unnamed.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportInitialBinding
import pl.jalralin.moje.sport.views.inactivity.SportInactivityFragment
import pl.jalralin.moje.sport.views.initial.SportInitialViewModel.SportInitialEvent
import pl.jalralin.moje.sport.views.onboarding.Step1OnboardingSportFragment
import pl.jalralin.moje.sport.views.onboarding.Step2OnboardingSportFragment
import pl.jalralin.moje.sport.views.tab.SportTabFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import process.ProcessType
import sport.SportViewModel
import navigation.MenuType

class SportInitialFragment : HomeBaseFragment(R.layout.fragment_sport_initial) {
    companion object {
        fun newInstance(): SportInitialFragment {
            return SportInitialFragment()
        }
    }

    /**
     * Built from requireView(), so it must only be read once the view exists, as the
     * viewLifecycleOwner observers ensure.
     */
    private val binding by viewBinding { FragmentSportInitialBinding.bind(requireView()) }

    private val viewModel: SportInitialViewModel by viewModel()
    /**
     * Scoped to the activity, so the settings and errors seen here are shared with other screens
     * in that activity.
     */
    private val sportViewModel: SportViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        observeSettings()
    }

    private fun observeSettings() {
        // Each settings emission is handed on, and the resulting screen choice comes back through
        // getEvents().
        sportViewModel.getSportSettings().observe(viewLifecycleOwner) {
            viewModel.handleSportModuleState(it.sportModuleState)
        }
    }

    private fun observeEvents() {
        // Both inactivity events open the same screen, and the step-two onboarding screen is
        // always created for a regulations update.
        viewModel.getEvents().observeNotNullCopy(viewLifecycleOwner) { event ->
            when (event) {
                is SportInitialEvent.ShowInitialContent -> setupContent()
                is SportInitialEvent.ShowHome -> openHome()
                is SportInitialEvent.ShowSportTab -> navigateTo(SportTabFragment.newInstance())
                is SportInitialEvent.ShowOnboardingStep1 -> navigateTo(Step1OnboardingSportFragment())
                is SportInitialEvent.ShowOnboardingStep2 -> navigateTo(
                    Step2OnboardingSportFragment.create(
                        ProcessType.REGULATIONS_UPDATE
                    )
                )
                is SportInitialEvent.ShowInactivity -> navigateTo(SportInactivityFragment.newInstance())
                is SportInitialEvent.ShowInactivityAlt -> navigateTo(SportInactivityFragment.newInstance())
            }
        }
        // An error shows the error view rather than navigating anywhere.
        sportViewModel.getError().observeNotNullCopy(viewLifecycleOwner) {
            setupContent()
        }
    }

    private fun setupContent() {
        binding.errorView.showError()
        // Retrying reloads the sport settings
        binding.errorView.setOnRetryClick {
            observeSettings()
        }
        resetBottomBar()
    }

    /**
     * The bottom bar is reset and the stack popped before the push, so the new screen is not
     * stacked on this one.
     */
    private fun navigateTo(fragment: HomeBaseFragment) {
        resetBottomBar()
        popBackStackAndReset()
        pushFragment(fragment)
    }

    override fun getMenuItemId(): Int = R.id.sport

    override fun getScreenTitle(): String? = null

    /**
     * The tab uses hamburger icons with no title, and the bottom bar is shown.
     */
    override fun getTabState(): MenuType? = MenuType.HAMBURGER_ICONS

    override fun shouldShowBottomBar(): Boolean? = true
}
