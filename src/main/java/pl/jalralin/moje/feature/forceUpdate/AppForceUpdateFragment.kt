/*
 * Shows the forced-update screen with the detail layout. A tap on the update button calls
 * IntentHelper.openPlayStore with the fragment's current context.
 */
package pl.jalralin.moje.feature.forceUpdate

import android.os.Bundle
import android.view.View
import app.ui2.BaseFragment
import org.koin.android.ext.android.get
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.intent.IntentHelper
import app.res.layout.LayoutIds.DETAIL_LAYOUT
import pl.jalralin.moje.feature.forceUpdate.databinding.FragmentAppForceUpdateBinding

class AppForceUpdateFragment : BaseFragment(DETAIL_LAYOUT) {
    private val binding by FragmentViewBindingDelegate(FragmentAppForceUpdateBinding::class.java, this)
    /**
     * The IntentHelper is fetched from Koin on first use, not when the fragment is built. The
     * synchronized lazy then returns that same instance every time.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<IntentHelper>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.updateButton.setOnClick {
            viewModel.openPlayStore(context)
        }
    }
}
