package branotor

import android.content.Context
import ui.dialog.PzuDialogArguments as DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import pl.jalralin.moje.R

/**
 * Sport-specific wrappers over DialogHelper. Every show method does nothing when context is null,
 * so no dialog appears and no callback runs.
 */
class SportDialogs(
    private val pzuDialogFactory: DialogHelper
) {

    /**
     * Dismiss given dialog. Used as auxiliary function.
     *
     * @param dialog dialog to dismiss.
     */
    private fun dismissDialog(dialog: StandardDialog) {
        dialog.dismiss()
    }

    /**
     * Dismiss given dialog and perform [action]. Used as auxiliary function.
     *
     * @param action action to perform.
     * @param dialog dialog to dismiss.
     */
    private fun dismissDialogAndRun(action: (() -> Unit)?, dialog: StandardDialog) {
        dialog.dismiss()
        action?.invoke()
    }

    /**
     * Show info dialog, invoke given [positiveButtonClickAction] on positive button click.
     *
     * @param context context in which the dialog is shown.
     * @param positiveButtonClickAction click action for the positive button.
     */
    fun showInfoDialog(
        context: Context?,
        positiveButtonClickAction: (StandardDialog) -> Unit,
    ) {
        // Inside apply, getString resolves against the non-null context. The caller's action
        // receives the dialog, and this method never dismisses it.
        context?.apply {
            val message = getString(R.string.message_sport_created)
            pzuDialogFactory.showCancelableDialog(
                context = context,
                message = message,
                action = positiveButtonClickAction
            )
        }
    }

    /**
     * Show error dialog, invoke given [positiveButtonClickAction] on positive button click.
     *
     * @param context context in which the dialog is shown.
     * @param positiveButtonClickAction click action for the positive button.
     */
    fun showErrorDialog(
        context: Context?,
        positiveButtonClickAction: (StandardDialog) -> Unit,
    ) {
        context?.apply {
            val message = getString(R.string.error_title_select_level)
            pzuDialogFactory.showCancelableDialog(
                context = context,
                message = message,
                action = positiveButtonClickAction
            )
        }
    }

    /**
     * Shows warning dialog.
     *
     * @param context context in which the dialog is shown.
     * @param positiveButtonClickAction click action for the positive button.
     */
    fun showWarningDialog(
        context: Context?,
        positiveButtonClickAction: (StandardDialog) -> Unit,
    ) {
        context?.apply {
            val message = getString(R.string.error_title_sport_not_confirmed)
            pzuDialogFactory.showCancelableDialog(
                context = context,
                message = message,
                action = positiveButtonClickAction
            )
        }
    }

    /**
     * Show action dialog, invoke given [primaryButtonAction] on primary button click.
     *
     * @param context context in which the dialog is shown.
     * @param primaryButtonAction click action for the positive button.
     */
    fun showActionDialog(
        context: Context?,
        primaryButtonAction: (StandardDialog) -> Unit,
    ) {
        context?.apply {
            val iconDrawableId = R.drawable.ic_ship
            val title = getString(R.string.state_title_retry_later)
            val message = getString(R.string.message_sport_already_created)
            val primaryButtonText = getString(R.string.action_title_ok)
            // The secondary button only dismisses. The primary action gets the dialog and is not
            // dismissed here.
            val secondaryButtonClickAction: (StandardDialog) -> Unit = ::dismissDialog

            // Unlike the other methods, this one builds full arguments with an icon, title and two
            // buttons instead of using a cancelable preset.
            val dialogArguments = DialogArguments(
                iconDrawableId = iconDrawableId,
                title = title,
                message = message,
                primaryButtonText = primaryButtonText,
                primaryButtonAction = primaryButtonAction,
                secondaryButtonAction = secondaryButtonClickAction
            )

            pzuDialogFactory.createDialog(context, dialogArguments)
        }
    }

    /**
     * Show info dialog, dismiss it and invoke given [action] on positive button click.
     *
     * @param context context in which the dialog is shown.
     * @param action click action for the positive button.
     */
    fun showOptionalActionDialog(
        context: Context?,
        action: (() -> Unit)? = null,
    ) {
        context?.apply {
            val message = getString(R.string.message_sport_remove)
            pzuDialogFactory.showCancelableDialog(
                context = context,
                message = message,
                action = { dialog -> dismissDialogAndRun(action, dialog) }
            )
        }
    }

    /**
     * Show message dialog.
     *
     * @param context context in which the dialog is shown.
     */
    fun showMessageDialog(context: Context?) {
        context?.apply {
            val message = getString(R.string.message_sport_history_cleared)
            // The notice dialog takes no callback, so nothing runs on confirm.
            pzuDialogFactory.showNoticeDialog(
                context,
                message
            )
        }
    }

    /**
     * Shows confirmation dialog.
     *
     * @param context context in which the dialog is shown.
     * @param positiveButtonClickAction click action for the positive button.
     */
    fun showConfirmDialog(
        context: Context?,
        positiveButtonClickAction: (StandardDialog) -> Unit,
    ) {
        context?.apply {
            val message = getString(R.string.message_sport_confirm_remove)
            // Same flow as the other cancelable dialogs. Only the message differs, and dismissal
            // is left to positiveButtonClickAction.
            pzuDialogFactory.showCancelableDialog(
                context = context,
                message = message,
                action = positiveButtonClickAction
            )
        }
    }
}
