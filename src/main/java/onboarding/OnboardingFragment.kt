/*
 * Shows the first onboarding step as a pager of three fixed cards with a tab indicator and a next
 * button. The cards are built from string resources on first use in onViewCreated. The next button
 * opens step 2 in full-onboarding mode, and back moves through the pages before leaving the step.
 * An injected EventLogger records a label for the next and back actions.
 */
package onboarding

import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import app.fragment.base.BaseDashboardFragment
import navigation.NavigationType
import app.sport.model.OnboardingCard
import toolbar.ToolbarHost
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportStep1OnboardingBinding
import sport.codes.OnboardingLabels

class OnboardingFragment : BaseDashboardFragment(R.layout.fragment_sport_step1_onboarding),
    ToolbarHost {
    private val binding by FragmentViewBindingDelegate(FragmentSportStep1OnboardingBinding::class.java, this)
    private val viewModel by inject<EventLogger>()
    /**
     * Lazy, so getString runs only after the fragment is attached and has resources, not at
     * construction time.
     */
    private val onboardingCards by lazy(::buildCards)

    override fun getSelectedItemId() = R.id.group_back_frag_home

    override fun getScreenState() = NavigationType.HAMBURGER_ICONS

    override fun getTitle(): String? = null

    override fun shouldShowLoader() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pager.adapter = OnboardingAdapter(onboardingCards)
        // The mediator needs a tab callback even though the tabs get no configuration here; the
        // number of tabs follows the adapter's item count.
        TabLayoutMediator(binding.tabLayout, binding.pager, ::onTabConfigured).attach()
        binding.nextButton.setOnClick(::onNextClicked)
    }

    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
        //no op
    }

    private fun onNextClicked(view: View?) {
        openFragment(SportStep2OnboardingFragment.newInstance(OnboardingProcessType.FULL_ONBOARDING))
        viewModel.setEventSink(OnboardingLabels.INSTANCE.nextLabel)
    }

    private fun buildCards() = listOf(
        OnboardingCard(getString(R.string.onboarding_registration_title_1), getString(R.string.onboarding_registration_description_1)),
        OnboardingCard(getString(R.string.onboarding_registration_title_2), getString(R.string.onboarding_registration_description_2)),
        OnboardingCard(getString(R.string.onboarding_registration_title_3), getString(R.string.onboarding_registration_description_3)),
    )

    /**
     * On the first page, back logs the back label and returns false, leaving the press unhandled
     * here. On any later page, it moves the pager one page left and returns true; for example,
     * page 2 goes to page 1.
     */
    override fun onBackPressed() = when (binding.pager.currentItem) {
        0 -> {
            viewModel.setEventSink(OnboardingLabels.INSTANCE.backLabel)
            false
        }

        else -> {
            binding.pager.currentItem -= 1
            true
        }
    }
}
