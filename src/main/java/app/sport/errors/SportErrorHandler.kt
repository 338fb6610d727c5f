/*
 * Maps a sport-related exception to a dialog from SportDialogs and hands anything else to the
 * generic ErrorHandler; without a Context nothing is shown.
 */
package app.sport.errors

import android.content.Context
import app.error.ErrorHandler
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.sport.common.error.GeneralSportException
import pl.jalralin.moje.sport.common.error.NoSubscriptionsException
import pl.jalralin.moje.sport.common.error.NoValidSubscriptionsException
import pl.jalralin.moje.sport.common.error.SubscriptionException
import branotor.SportDialogs
import ui.dialog.StandardDialog

class SportErrorHandler(
        private val sportDialogs: SportDialogs,
        private val errorHandler: ErrorHandler
) {

    /**
     * Passed by reference as the close callback for the subscription dialog; it receives that
     * dialog and dismisses it.
     */
    private fun dismissSubscriptionDialog(it: StandardDialog) {
        it.dismiss()
    }

    private fun dismissNoValidSubscriptionsDialog(it: StandardDialog) {
        it.dismiss()
    }

    private fun dismissNoSubscriptionsDialog(it: StandardDialog) {
        it.dismiss()
    }

    /**
     * Branches are tested top to bottom and the first match wins. A null context skips everything,
     * while a null e falls through to the generic handler.
     */
    fun handleError(e: Exception?, context: Context?) {
        context?.let {
            if (e is SubscriptionException) sportDialogs.showConfirmDialog(it, ::dismissSubscriptionDialog)
            else if (e is NoValidSubscriptionsException) sportDialogs.showWarningDialog(it, ::dismissNoValidSubscriptionsDialog)
            else if (e is NoSubscriptionsException) sportDialogs.showErrorDialog(it, ::dismissNoSubscriptionsDialog)
            else if (e is GeneralSportException || e is ConnectionException) sportDialogs.showMessageDialog(it)
            // Anything not specific to sport goes to the generic handler
            else errorHandler.handleError(e, it)
        }
    }
}
