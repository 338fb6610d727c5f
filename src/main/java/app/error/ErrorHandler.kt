/*
 * Turns failures into user-facing feedback: a no-connection dialog, a generic error dialog, or,
 * for an ended session, a toast followed by a move to the default screen. handleErrorState unwraps
 * an Error state's exception and hands it to handleError, which does nothing without a visible
 * context. handleMessageTag reports through its Boolean whether it acted on the tag.
 */
package app.error

import resources.ButtonDrawables
import resources.StringResources
import dialogs.DialogStrings
import app.auth.dialog.DialogMessage
import app.intent.ActivityNavigator
import app.network.errors.ErrorCode
import app.util3.toast
import android.app.Activity
import android.content.Context
import logging.AppLogger
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper

class ErrorHandler(
    private val pzuDialogFactory: DialogHelper,
    private val navigator: ActivityNavigator
) {

    fun handleError(e: Exception?, context: Context?) {
        // Nothing to show when there is no context or the activity's view is no longer visible
        if (context == null || (context is Activity && !context.window.decorView.rootView.isShown)) {
            return
        }

        // Only a ConnectionException whose cause is NO_CONNECTION gets the connection dialog; a
        // null exception or any other error falls through to the generic dialog.
        if (e is ConnectionException && e.errorCause == ErrorCode.NO_CONNECTION) {
            showNoConnectionDialog(context)
        } else {
            showErrorDialog(context)
        }
    }

    fun handleErrorState(state: SimpleState<*>?, context: Context?) {
        // A null or non-Error state gives a null exception here, so a visible context still gets
        // the generic error dialog.
        handleError((state as? SimpleState.Error)?.exception, context)
    }

    fun handleMessageTag(activity: Activity?, messageTag: DialogMessage): Boolean {
        if (activity == null) {
            return false
        }
        // For a non-null activity, both dialog branches and SESSION_ENDED give true; any other tag
        // is logged and gives false.
        return when (messageTag) {
            DialogMessage.INTERNET_ERROR -> showNoConnectionDialog(activity)
            DialogMessage.UNKNOWN_ERROR -> showErrorDialog(activity)
            DialogMessage.SESSION_ENDED -> { handleSessionEnded(activity); true }
            else -> { AppLogger.instance.logInfo("Cant handle error message tags: $messageTag"); false }
        }
    }

    private fun handleSessionEnded(activity: Activity) {
        activity.toast(DialogStrings.session_ended)
        navigator.startDefaultScreen(activity)
    }

    private fun showNoConnectionDialog(context: Context): Boolean {
        pzuDialogFactory.createDialog(
            context, DialogArguments(
                iconDrawableId = ButtonDrawables.wifi_error,
                title = context.getString(StringResources.no_connection),
                message = context.getString(StringResources.no_internet_connection)
            )
        ).show()
        return true
    }

    fun showErrorDialog(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Unlike the no-connection path, no DialogArguments are passed, and there is no visibility
        // check here.
        pzuDialogFactory.showDialog(context)
        return true
    }
}
