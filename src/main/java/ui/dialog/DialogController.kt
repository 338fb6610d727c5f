package ui.dialog

/** The older screens' name for the dialog service; it is [DialogHelper]. */
typealias DialogController = DialogHelper

/** The older screens' name for a dialog's arguments; they are [PzuDialogArguments]. */
typealias DialogConfig = PzuDialogArguments
