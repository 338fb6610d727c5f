package ui.dialog

/**
 * Data class containing all arguments needed to configure a dialog.
 */
data class PzuDialogArguments(
    val iconDrawableId: Int? = null,
    val title: String = "",
    val message: String = "",
    val primaryButtonText: String = "",
    val secondaryButtonText: String? = null,
    val primaryButtonAction: ((StandardDialog) -> Unit)? = null,
    val secondaryButtonAction: ((StandardDialog) -> Unit)? = null,
    val backAction: ((StandardDialog) -> Unit)? = null,
    val isCancelable: Boolean = true,
)
