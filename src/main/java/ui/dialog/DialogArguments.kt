package ui.dialog

/** The screens name the standard dialog's arguments DialogArguments; they are [PzuDialogArguments]. */
typealias DialogArguments = PzuDialogArguments
