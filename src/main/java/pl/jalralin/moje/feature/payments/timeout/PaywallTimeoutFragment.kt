/*
 * Shows a paywall timeout screen inside the home navigation: the title bar is hidden, the tab
 * state is title-only and the bottom bar stays visible. Clicking the timeout component pushes a
 * new dashboard tab fragment.
 */
package pl.jalralin.moje.feature.payments.timeout

import android.os.Bundle
import android.view.View
import config.ScreenConfig
import pl.jalralin.moje.databinding.FragmentPaywallTimeoutBinding
import navigation.MenuType
import pl.jalralin.moje.R
import pl.jalralin.moje.views.home.HomeBaseFragment
import pl.jalralin.moje.views.tabs.DashboardTabFragment
import unnamed.viewBinding

class PaywallTimeoutFragment : HomeBaseFragment(R.layout.fragment_paywall_timeout), ScreenConfig {

    companion object {
        fun create(): PaywallTimeoutFragment {
            return PaywallTimeoutFragment()
        }
    }

    /**
     * The binding is built lazily from requireView(), so it may only be read once the view exists,
     * as it is in onViewCreated.
     */
    private val binding by viewBinding { FragmentPaywallTimeoutBinding.bind(requireView()) }

    override val isTitleHidden: Boolean
        get() = true

    override fun getTabState(): MenuType = MenuType.TITLE_ONLY

    override fun getScreenTitle(): String = getString(R.string.paywall_screen_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.componentPaywallTimeout.onClickListener {
            pushFragment(DashboardTabFragment.newInstance())
        }
    }

    override fun shouldShowBottomBar(): Boolean? = true

    override fun getMenuItemId(): Nothing? = null
}
