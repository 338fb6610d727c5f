/*
 * Base for home-flow fragments: it injects an event logger, two trackers and an activity navigator
 * through Koin, and shares one HomeStateViewModel across the hosting activity. The helpers read
 * and change that view model's homeState. That state becomes the error dialog's path and the
 * payload that reopens the home screen in offer-edit mode.
 */
package base

import app.analytics2.EventLogger
import app.analytics3.BuyOfferAnalytics
import app.analytics3.HomeEventTracker
import app.arguments.CallbackArguments
import app.arguments.HomeArguments
import app.arguments.HomeProcessType
import app.intent.ActivityNavigator
import app.navigation2.NavLayoutFragment
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import home.HomeStateViewModel
import home4.HomeMoreInformationDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.feature.home.PzuHomeActivity

abstract class HomeBaseFragment @JvmOverloads constructor(@LayoutRes contentLayoutId: Int = 0) : NavLayoutFragment(
    contentLayoutId
) {
    /**
     * Null when the fragment is detached or hosted by another activity type, so showSnackBar then
     * does nothing and returns null.
     */
    protected val homeActivity: PzuHomeActivity?
        get() = if (activity is PzuHomeActivity) {
            activity as PzuHomeActivity?
        } else {
            null
        }

    protected val analytics: EventLogger by inject()

    protected val configRepository: BuyOfferAnalytics by inject()

    protected val preferences: HomeEventTracker by inject()

    protected val navigator: ActivityNavigator by inject()

    /**
     * Scoped to the activity, so every fragment in the same activity sees the same homeState
     * instance.
     */
    protected val sessionManager: HomeStateViewModel by activityViewModel()

    protected fun openSalesDomainSelection() {
        navigator.openCallback(activity, CallbackArguments("SALES", "DOM"))
    }

    protected fun openOfferEdit() {
        analytics.logAppEvent("load_offer_home_edit_click")
        // The flag is set on the shared state before it is wrapped in HomeArguments, so the
        // reopened home screen receives offer-edit mode already set to true.
        sessionManager.homeState.setOfferEditMode(true)
        activity?.finish()
        navigator.openHome(
            activity, HomeArguments(
                HomeProcessType.OFFER_EDIT, sessionManager.homeState
            )
        )
    }

    protected fun showErrorDialog(code: String, @StringRes stringRes: Int) {
        // Shown through childFragmentManager with no tag, so the dialog is bound to this fragment;
        // the path comes from the shared homeState.
        HomeMoreInformationDialog.newInstance(
            getString(stringRes), code, sessionManager.homeState.homePath
        ).show(childFragmentManager, null)
    }


    fun showSnackBar(message: String, header: String? = null, duration: Int = Snackbar.LENGTH_SHORT) =
        homeActivity?.showSnackbar(message, header, duration)
}
