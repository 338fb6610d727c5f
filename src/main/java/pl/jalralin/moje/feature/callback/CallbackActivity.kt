/*
 * Hosts the callback flow's navigation host under a toolbar and decides how the user leaves it. A
 * back press pops the nested navigation stack and, only when there is nothing left to pop, asks
 * for confirmation before finishing. The toolbar back button skips the stack, asks for
 * confirmation and then opens the dashboard. Both paths use one exit dialog that cannot be
 * cancelled, whose primary button runs the given action.
 */
package pl.jalralin.moje.feature.callback

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import common.R as CommonR
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import app.navigation2.NestedNavFragment
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.callback.databinding.ActivityCallbackBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import toolbar.ToolbarState

class CallbackActivity : NestedNavFragment() {
    /**
     * Lazy inflation lets onCreate pass binding.root to setContentView, and the toolbar property
     * reads from that same instance.
     */
    private val binding by lazy { ActivityCallbackBinding.inflate(layoutInflater) }

    override val toolbar: PzuToolbar
        get() = binding.toolbarLayout.toolbar

    private val dialogs by inject<DialogHelper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackAction(::handleBackPress)

        setContentView(binding.root)

        setupToolbar()
    }

    override fun onBackClick() {
        showExitDialog()
    }

    override fun onActionClick() {
    }

    override fun onMenuClick() {
    }

    override fun getNavHost(): NavHostFragment =
        supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment

    /**
     * Any toolbar state change is handled like a back press, so it pops one destination or, when
     * the stack is empty, shows the exit dialog.
     */
    override fun onToolbarStateChanged(state: ToolbarState) {
        handleBackPress()
    }

    // Always consumes the back press; asks for confirmation before finishing when the view model does not handle it.
    private fun handleBackPress() = true.also {
        if (!navController.popBackStack()) {
            showConfirmDialog {
                finish()
            }
        }
    }

    private fun showExitDialog() {
        showConfirmDialog {
            navigator.openDashboard(this, true)
        }
    }

    private fun setupToolbar() {
        setToolbarState(ToolbarState.BACK_TITLE)
        setToolbarTitle(CommonR.string.callback_title)
    }

    /**
     * Because isCancelable is false, the dialog closes only through its primary button, which runs
     * the action first and then dismisses the dialog.
     */
    private fun showConfirmDialog(primaryButtonAction: () -> Unit) {
        dialogs.show(
            context = this,
            args = DialogArguments(
                iconDrawableId = CommonR.drawable.ic_exit_dialog,
                title = getString(R.string.callback_exit_dialog_title),
                message = getString(
                    CommonR.string.exit_dialog_message
                ),
                primaryButtonText = getString(
                    CommonR.string.exit_dialog_confirm
                ),
                primaryButtonAction = { dialog ->
                    primaryButtonAction()
                    dialog.dismiss()
                },
                isCancelable = false
            )
        )
    }
}
