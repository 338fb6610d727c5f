/*
 * Dialog button action that only dismisses the dialog it receives.
 */
package pl.jalralin.moje.feature.payments.paywall

import dialogs.AlertDialogHandle

internal object DismissDialogAction : (AlertDialogHandle) -> Unit {
    override fun invoke(dialog: AlertDialogHandle) {
        dialog.dismiss()
    }
}
