/*
 * Shows the first sport onboarding screen: a swipeable pager of three text cards with a tab
 * indicator, and a next button that opens the second step for the full onboarding flow. The system
 * back press first pages backwards through the cards, and only on the first card is it left
 * unhandled and tracked as an analytics event.
 */
package pl.jalralin.moje.sport.views.onboarding

import android.os.Bundle
import android.view.View

import app.sport.model.OnboardingCard

import com.google.android.material.tabs.TabLayoutMediator

import dz.BackPressable

import app.ui.ext.onClick

import org.koin.android.ext.android.inject

import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSportStep1OnboardingBinding
import pl.jalralin.moje.views.home.HomeBaseFragment

import navigation.MenuType

import tx.OnboardingPagerAdapter
import tx.OnboardingProcessType

import unnamed.viewBinding

import analytics.Analytics

import ww.Step1Event

class Step1OnboardingSportFragment : HomeBaseFragment(R.layout.fragment_sport_step1_onboarding),
    BackPressable {

    private val binding by viewBinding { FragmentSportStep1OnboardingBinding.bind(requireView()) }
    private val eventHandler: Analytics by inject()

    /**
     * Lazy because getString needs the fragment to be attached; the list is first read in
     * onViewCreated, so the three cards are built once and kept.
     */
    private val cards by lazy {
        listOf(
            OnboardingCard(
                title = getString(R.string.sport_onboarding_step1_card1_title),
                description = getString(R.string.sport_onboarding_step1_card1_description)
            ),
            OnboardingCard(
                title = getString(R.string.sport_onboarding_step1_card2_title),
                description = getString(R.string.sport_onboarding_step1_card2_description)
            ),
            OnboardingCard(
                title = getString(R.string.sport_onboarding_step1_card3_title),
                description = getString(R.string.sport_onboarding_step1_card3_description)
            )
        )
    }

    override fun shouldShowBottomBar(): Boolean = true
    override fun getMenuItemId(): Int = R.id.sport
    override fun getScreenTitle(): String? = null
    override fun getTabState(): MenuType = MenuType.HAMBURGER_ICONS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = OnboardingPagerAdapter(cards)

        // The empty configure callback leaves the tabs without text, so they act only as page
        // dots; attach() links them to the pager.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        binding.nextButton.onClick {
            // The full-onboarding type is passed explicitly, and it is also the default that step
            // two falls back to without arguments.
            pushFragment(Step2OnboardingSportFragment.newInstance(OnboardingProcessType.FULL_ONBOARDING))
            eventHandler.track(Step1Event.next())
        }
    }

    /**
     * On card 0 this returns false after tracking. On later cards it moves one page back and
     * returns true, e.g. from card 2 to card 1.
     */
    override fun onBackPressed(): Boolean = if (binding.viewPager.currentItem == 0) {
        eventHandler.track(Step1Event.back())
        false
    } else {
        binding.viewPager.currentItem -= 1
        true
    }
}
