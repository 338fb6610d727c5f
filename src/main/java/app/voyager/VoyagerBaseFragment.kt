/*
 * Gives fragments of the Voyager flow shared behavior: the activity-scoped VoyagerViewModel,
 * injected Koin services and helpers for the sales callback, dialogs and a snackbar. The dashboard
 * and prompt helpers read viewModel.savedState and record there what they showed. Because that
 * view model is activity-scoped, the record is shared by every fragment in the same activity.
 */
package app.voyager

import androidx.annotation.LayoutRes
import app.arguments.CallbackArguments
import app.intent.ActivityNavigator
import app.navigation2.NavLayoutFragment
import resources.StringResources
import importantinfo.ImportantInformationData
import importantinfo.ImportantInformationDialogFragment
import feature.voyager.state.VoyagerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.feature.voyager.PzuVoyagerActivity
import resources.CoverageStrings
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import voyager.analytics.EventTracker
import voyager.analytics.OfferAnalyticsLogger

abstract class VoyagerBaseFragment(@LayoutRes layoutRes: Int = 0) :
    NavLayoutFragment(layoutRes) {

    // Shared with the hosting activity
    protected val viewModel: VoyagerViewModel by activityViewModel()

    protected val configService: OfferAnalyticsLogger by inject()
    protected val paywallService: EventTracker by inject()
    protected val tracker: ActivityNavigator by inject()
    protected val dialogHelper: DialogHelper by inject()

    /**
     * Null when the fragment is detached or hosted by another activity type, and then showSnackBar
     * does nothing.
     */
    protected val voyagerActivity: PzuVoyagerActivity?
        get() = activity as? PzuVoyagerActivity


    protected fun openSalesPage() {
        tracker.openCallback(activity, CallbackArguments(topicId = "SALES", productId = "PODROZ"))
    }

    protected fun showInfoDialog() {
        dialogHelper.showIfResumed(
            context,
            DialogArguments(
                title = getString(StringResources.infoTitle),
                message = getString(CoverageStrings.infoMessage),
                primaryButtonText = getString(StringResources.positiveButton),
                isCancelable = true,
            ),
        )
    }

    protected fun showDashboardSheet() {
        // Returns before building the sheet; if the configuration list is still null below, the
        // sheet gets an empty list.
        if (!viewModel.savedState.hasDashboardInfo()) return

        ImportantInformationDialogFragment
            .newInstance(
                ImportantInformationData(
                    viewModel.savedState.initialData?.configuration?.dashboardInfo ?: emptyList(),
                ),
            ).show(parentFragmentManager, null)

        // Marked only after show() is called, so the early return leaves the flag untouched.
        viewModel.savedState.markImportantInfoDialogShown()
    }

    protected fun showPromptIfNeeded(isInitialScreen: Boolean) {
        // An enabled prompt always shows on the initial screen, and on later screens only when
        // the message has not been shown yet.
        if (!viewModel.savedState.possibleIssuesMessage.isNullOrBlank() && (isInitialScreen || viewModel.savedState.shouldShowPossibleIssuesDialog())) {
            dialogHelper.showErrorMessage(context, viewModel.savedState.possibleIssuesMessage)
            // Recorded in the activity-scoped state that shouldShowPossibleIssuesDialog is asked
            // about on non-initial screens.
            viewModel.savedState.markPossibleIssuesDialogShown()
        }
    }

    /**
     * Passes durationMs through unchanged, -1 by default, and yields null when voyagerActivity is
     * null.
     */
    fun showSnackBar(message: String, title: String? = null, durationMs: Int = -1) =
        voyagerActivity?.showSnackbar(message, title, durationMs)

}
