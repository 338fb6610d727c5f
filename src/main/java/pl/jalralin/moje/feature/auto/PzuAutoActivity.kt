/*
 * Hosts the auto flow's navigation screen. On creation it inflates the layout, fetches the auto
 * state view model, sets a back-and-title toolbar and opens help. A back click shows a dialog of
 * type AUTO. The dialog's callback tracks an exit event with the current auto state, then opens
 * the auto start screen.
 */
package pl.jalralin.moje.feature.auto

import analytics.AutoAnalytics
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import ui.dialog.DialogHelper
import ui.dialog.DialogType
import app.ui.ext.showSnackbarText
import app.intent.ActivityNavigator
import app.navigation2.NestedNavFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pl.jalralin.moje.feature.auto.databinding.ActivityPzuAutoBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import screens.ScreenToShow
import app.auto.owners.AutoStateViewModel
import navigation.NavigationType

class PzuAutoActivity : NestedNavFragment() {

    /**
     * Inflated on first access. onCreate forces this through setContentView, and the toolbar
     * getter reads the same instance.
     */
    private val binding by lazy { ActivityPzuAutoBinding.inflate(layoutInflater) }
    private val gate: DialogHelper by inject()
    private val analytics: AutoAnalytics by inject()

    /**
     * Stays null until onCreate runs, so an exit tracked earlier would send a null state.
     */
    private var autoViewModel: AutoStateViewModel? = null

    override fun getNavHost(): NavHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment

    override val toolbar: PzuToolbar get() = binding.appBarLayout.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        autoViewModel = getViewModel()

        setupBackTitle()
    }

    override fun onMenuClick() {}
    override fun onActionClick() {}

    /**
     * Ignores the new state and always forwards to back-press handling.
     */
    override fun onToolbarStateChanged(state: NavigationType) {
        dispatchOnBackPressed()
    }

    override fun onBackClick() {
        startAutoFlow()
    }

    private fun setupBackTitle() {
        setToolbarState(NavigationType.BACK_TITLE)
        openHelp()
    }

    fun showSnackbar(message: String, title: String?, durationMs: Int) {
        binding.autoCoordinatorLayout.showSnackbarText(message, title, durationMs)
    }

    /**
     * The given action runs only through the dialog's callback, wrapped so that the exit event is
     * tracked first.
     */
    fun requireAuthThen(primaryButtonAction: () -> Unit) {
        gate.showTypedDialog(this, DialogType.AUTO) {
            runWithAnalytics(primaryButtonAction)
        }
    }

    private fun startAutoFlow() {
        requireAuthThen{
            openAutoScreen()
        }
    }

    private fun openAutoScreen() {
        ActivityNavigator.openAutoStart(
            navigator,
            this,
            true
        )
    }

    private fun openHelp() {
        ScreenToShow.show(this, R.xml.help)
    }

    // Tracks the exit event with the current auto state before running the action
    private fun runWithAnalytics(action: () -> Unit) {
        analytics.track(
            AutoAnalytics.Event.AUTO_EXIT,
            autoViewModel?.getOrCreateState()
        )
        // Runs only after the event is sent, so tracking comes before whatever the action does.
        action()
    }
}
