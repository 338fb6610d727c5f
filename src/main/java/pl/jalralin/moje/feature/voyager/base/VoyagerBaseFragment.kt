/*
 * Provides the shared behaviour for the Voyager flow screens: every subclass gets the same
 * activity-scoped VoyagerViewModel, a back-title tab bar with the desktop menu item selected, and
 * no bottom bar. Navigation actions from the home screen reach handleAction, which either passes
 * them on or holds them behind an exit confirmation dialog and replays them only after the user
 * confirms.
 */
package pl.jalralin.moje.feature.voyager.base

import dz.ActionType
import screen.TitledScreen
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.voyager.initial.VoyagerInitialFragment
import pl.jalralin.moje.feature.voyager.moreinformation.VoyagerMoreInformationFragment
import pl.jalralin.moje.views.home.HomeBaseFragment
import rq.TabState
import feature.voyager.state.VoyagerViewModel
import ui.dialog.DialogConfig

abstract class VoyagerBaseFragment(layoutRes: Int = 0) : HomeBaseFragment(layoutRes), TitledScreen {

    /**
     * Scoped to the activity, so every Voyager fragment in the same activity reads and writes one
     * shared state instance.
     */
    protected val viewModel: VoyagerViewModel by activityViewModel()

    override fun getMenuItemId(): Int? = R.id.desktop

    override fun getTabState() = TabState.BACK_TITLE

    override fun shouldShowBottomBar(): Boolean? = false

    /**
     * Returning true consumes the action; it is kept in the dialog's primary button callback and
     * only reaches navigateTo if the user confirms.
     */
    override fun handleAction(action: ActionType): Boolean {
        if (action == ActionType.BACK && this !is VoyagerInitialFragment) {
            // Back is only intercepted on the initial Voyager screen
            return false
        }
        showExitDialog(action)
        return true
    }

    /**
     * A null or blank url shows a generic error instead of opening an empty details screen.
     */
    protected fun openMoreInformation(toolbarTitle: String, url: String?) {
        if (url.isNullOrBlank()) {
            dialogController.showError(context)
        } else {
            pushFragment(VoyagerMoreInformationFragment.newInstance(toolbarTitle, url))
        }
    }

    protected fun showDayZeroExpiredDialog() = dialogController.show(context, DialogConfig(
            title = getString(R.string.important_info),
            message = getString(R.string.voyager_offer_day_zero_time_expired_message),
            secondaryButtonText = getString(R.string.close),
            isCancelable = true
    ))

    private fun showExitDialog(action: ActionType) {
        // The dialog cannot be cancelled, so the user must pick a button; cancel only dismisses it
        // and leaves the user on the current screen.
        dialogController.show(context, DialogConfig(
                iconDrawableId = R.drawable.ic_exclamation_red,
                message = getString(R.string.voyager_exit_confirmation_message),
                secondaryButtonText = getString(R.string.cancel),
                primaryButtonText = getString(R.string.voyager_exit_confirmation_button),
                secondaryButtonAction = { dialog -> dialog.dismiss() },
                primaryButtonAction = {
                    it.dismiss()
                    getHomeActivity()?.navigateTo(action)
                },
                isCancelable = false
        ))
    }
}
