/*
 * Hosts the prophylactic packages list in a toolbar screen. On a fresh start it places
 * ProphylacticPackagesFragment into contentFrame. On every resume it puts the toolbar into
 * back-with-title mode and sets its title. Back clicks open the packets list through the
 * navigator.
 */
package pl.jalralin.moje.health.views.buypackage.prophylactic

import android.os.Bundle
import launcher.openPacketsList
import navigation.NavigationType
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ActivityProphylacticPackagesBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import app.toolbar.ToolbarActivity

class ProphylacticPackagesActivity : ToolbarActivity() {
    private val binding: ActivityProphylacticPackagesBinding by lazy {
        ActivityProphylacticPackagesBinding.inflate(layoutInflater)
    }
    override val toolbar: PzuToolbar
        get() = binding.appBarLayout.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentFrame, ProphylacticPackagesFragment.newInstance())
                .commit()
        }
    }

    override fun onBackClick() = requestPackets()

    private fun requestPackets() = navigator.openPacketsList(this, true)

    override fun onActionClick() {
        // no actions here
    }

    override fun onMenuClick() {
        // no actions here
    }

    /**
     * Every toolbar state change, whatever its value, becomes a back press.
     */
    override fun onToolbarStateChanged(state: NavigationType) =
        dispatchOnBackPressed()

    override fun onResume() {
        super.onResume()
        setToolbarState(NavigationType.BACK_TITLE)
        setToolbarTitle(getString(R.string.prophilacticPackages))
    }
}
