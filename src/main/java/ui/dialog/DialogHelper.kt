/*
 * Builds and shows the app's standard alert dialogs from short calls made by screens. Each show
 * method fills a PzuDialogArguments with an icon, texts, button actions and cancelability, then
 * hands it to createDialog. createDialog writes these into a fresh StandardDialog's bound views
 * and wires its buttons. Most callers show the result at once, while showIfResumed first checks
 * the host activity's lifecycle. Many methods only forward to showErrorDialog, showInfoDialog or
 * showTypedDialog. The class holds no state, so calls need no order, and every method taking a
 * nullable context returns without showing anything when it is null.
 */
package ui.dialog

import android.content.Context
import android.view.KeyEvent
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.ui.ext.setOnClick
import app.util3.findHostActivity
import offer.BuyOfferProcessType
import pl.jalralin.moje.R
import res.ButtonDrawables
import res.StringResources

class DialogHelper {

    /**
     * Info-icon dialog that cannot be closed by Back or an outside touch. The default button text
     * is read from the context before the null check, and the empty-string fallback is used only
     * when the method is about to return anyway.
     */
    fun showInfoDialog(
        context: Context?,
        title: String = "",
        message: String = "",
        buttonText: String = context?.getString(StringResources.OK) ?: "",
        action: ((StandardDialog) -> Unit)? = null,
    ) {
        context ?: return

        createDialog(
            context, PzuDialogArguments(
                iconDrawableId = ButtonDrawables.INFO_ICON,
                title = title,
                message = message,
                primaryButtonText = buttonText,
                primaryButtonAction = action,
                isCancelable = false
            )
        ).show()
    }

    /**
     * Retry prompt built on the confirm dialog: confirm icon, fixed retry title and message, an OK
     * button, and no closing by Back or outside touch.
     */
    fun showRetryDialog(
        context: Context?,
        action: ((StandardDialog) -> Unit)? = null,
    ) {
        context ?: return

        // Named arguments matter here because showConfirmDialog takes message before title, the
        // reverse of showInfoDialog's order.
        showConfirmDialog(
            context = context,
            title = context.getString(StringResources.RETRY_TITLE),
            message = context.getString(StringResources.RETRY_MESSAGE),
            isCancelable = false,
            action = action,
        )
    }

    /**
     * Notice-icon dialog with no title. It stays cancelable because PzuDialogArguments defaults
     * isCancelable to true.
     */
    fun showNoticeDialog(
        context: Context?,
        message: String,
        buttonText: String = context?.getString(StringResources.OK) ?: "",
    ) {
        context ?: return

        createDialog(
            context, PzuDialogArguments(
                iconDrawableId = ButtonDrawables.NOTICE_ICON,
                message = message,
                primaryButtonText = buttonText,
            )
        ).show()
    }

    /**
     * Error-icon dialog with no title and a cancelable OK button. A null action makes the button
     * just dismiss; a given action replaces that dismissal, as wired in createDialog.
     */
    fun showErrorDialog(
        context: Context?,
        message: String = context?.getString(R.string.global_dialog_error_message) ?: "",
        action: ((StandardDialog) -> Unit)? = null
    ) {
        if (context == null) return

        createDialog(
            context, PzuDialogArguments(
                iconDrawableId = ButtonDrawables.ERROR_ICON,
                message = message,
                primaryButtonText = context.getString(StringResources.OK),
                primaryButtonAction = action,
            )
        ).show()
    }

    /**
     * Passing null, an empty string or only whitespace shows nothing at all. An explicit null
     * overrides the default error text.
     */
    fun showErrorMessage(
        context: Context?,
        message: String? = context?.getString(R.string.global_dialog_error_message),
    ) {
        if (context == null || message == null || message.isBlank()) return

        // This uses the notice button text rather than OK, unlike showNoticeDialog's own default.
        val buttonText = context.getString(StringResources.NOTICE_BUTTON_TEXT)
        showNoticeDialog(context, message, buttonText)
    }


    /**
     * Unlike most methods here, cancelability must be chosen by the caller. Note that message
     * comes before title in the parameter order.
     */
    fun showConfirmDialog(
        context: Context?,
        message: String,
        title: String,
        isCancelable: Boolean,
        action: ((StandardDialog) -> Unit)?
    ) {
        if (context == null) return

        createDialog(
            context, PzuDialogArguments(
                iconDrawableId = ButtonDrawables.CONFIRM_ICON,
                title = title,
                message = message,
                primaryButtonText = context.getString(StringResources.OK),
                primaryButtonAction = action,
                isCancelable = isCancelable
            )
        ).show()
    }

    /**
     * Shows a two-button, non-cancelable dialog, and only while the host activity is resumed;
     * otherwise nothing appears and the action never runs. For example, PAYWALL gets TYPE_TITLE_4
     * with TYPE_MESSAGE_4. HOME gets TYPE_TITLE_2 and an empty message, which createDialog hides.
     */
    fun showTypedDialog(context: Context?, type: DialogType, primaryButtonAction: () -> Unit = {}) {
        context ?: return

        // The only branch is else, so every type gets the info icon.
        val icon = when (type) {
            else -> ButtonDrawables.INFO_ICON
        }

        val title = when (type) {
            DialogType.AUTO -> context.getString(StringResources.TYPE_TITLE_1)
            DialogType.HOME -> context.getString(StringResources.TYPE_TITLE_2)
            DialogType.VOYAGER -> context.getString(StringResources.TYPE_TITLE_3)
            DialogType.PAYWALL -> context.getString(StringResources.TYPE_TITLE_4)
            else -> context.getString(StringResources.TYPE_TITLE_DEFAULT)
        }

        val message = when (type) {
            DialogType.PAYWALL -> context.getString(StringResources.TYPE_MESSAGE_4)
            else -> ""
        }

        // The primary button gets no action here, so createDialog makes it only dismiss the
        // dialog.
        val buttonText = context.getString(StringResources.TYPE_BUTTON_TEXT)
        val cancelButton = context.getString(StringResources.TYPE_SECONDARY_BUTTON_TEXT)

        // showIfResumed can return null without showing anything. That result is dropped, so
        // callers cannot tell whether the dialog appeared.
        showIfResumed(
            context, PzuDialogArguments(
                iconDrawableId = icon,
                title = title,
                message = message,
                primaryButtonText = buttonText,
                secondaryButtonText = cancelButton,
                // The action leaves the process, so it belongs to the quit button; the stay button only closes.
                secondaryButtonAction = { dialog ->
                    primaryButtonAction.invoke()
                    dialog.dismiss()
                },
                isCancelable = false
            )
        )

    }

    fun showBuyOfferDialog(
        context: Context?,
        buyOfferProcessType: BuyOfferProcessType,
        primaryButtonAction: () -> Unit
    ) {
        // A when used as an expression without else must cover every BuyOfferProcessType, so a new
        // process type will not compile until it is mapped here. DEFAULT leads to the default
        // title and an empty message.
        val dialogType = when (buyOfferProcessType) {
            BuyOfferProcessType.HOME -> DialogType.HOME
            BuyOfferProcessType.AUTO -> DialogType.AUTO
            BuyOfferProcessType.VOYAGER -> DialogType.VOYAGER
            BuyOfferProcessType.DEFAULT -> DialogType.DEFAULT
        }

        showTypedDialog(context, dialogType, primaryButtonAction)
    }

    /**
     * Question-icon dialog whose cancelability and button text the caller may set. A null
     * buttonText falls back to OK.
     */
    fun showCancelableDialog(
        context: Context?,
        message: String,
        title: String = "",
        buttonText: String? = null,
        action: ((StandardDialog) -> Unit)? = null,
        isCancelable: Boolean = true
    ) {
        context ?: return

        createDialog(
            context =  context,
            arguments = PzuDialogArguments(
                iconDrawableId = ButtonDrawables.QUESTION_ICON,
                title = title,
                message = message,
                primaryButtonText = buttonText ?: context.getString(StringResources.OK),
                primaryButtonAction = action,
                isCancelable = isCancelable
            )
        ).show()
    }


    /** The screens' names for [showTypedDialog] and for showing a dialog of given arguments. */
    fun showDialog(context: Context?, type: DialogType, primaryButtonAction: () -> Unit = {}) =
        showTypedDialog(context, type, primaryButtonAction)

    /**
     * Returns the shown dialog so the caller can dismiss or change it later, or null when there is
     * no context.
     */
    fun showDialog(context: Context?, dialog: DialogArguments): StandardDialog? {
        context ?: return null
        return createDialog(context, dialog).also { it.show() }
    }

    fun show(context: Context?, args: DialogArguments) = showDialog(context, args)

    /**
     * Nullability does not change the JVM signature, so this overload would clash with the
     * Context? one above. JvmName exposes it to Java as showOn. It needs a non-null context and
     * always returns a shown dialog.
     */
    @JvmName("showOn")
    fun show(context: Context, args: DialogArguments): StandardDialog = createDialog(context, args).also { it.show() }

    /**
     * Same non-cancelable info dialog as showInfoDialog, with the OK button text.
     */
    fun showMessageDialog(context: Context?, title: String = "", message: String = "", action: ((StandardDialog) -> Unit)? = null) =
        showInfoDialog(context, title, message, action = action)

    /** The generic error ("something went wrong") under the names the screens call it by. */
    fun showDefaultError(context: Context?) = showErrorDialog(context)

    fun showError(context: Context?, message: String = context?.getString(R.string.global_dialog_error_message) ?: "",
                  onClick: ((StandardDialog) -> Unit)? = null) = showErrorDialog(context, message, onClick)

    fun showSimpleError(context: Context?, message: String) = showErrorDialog(context, message)

    /**
     * Error dialog carrying the no-connection message instead of the generic one.
     */
    fun showNetworkError(context: Context?) =
        showErrorDialog(context, context?.getString(R.string.uia_no_connection_message) ?: "")

    /** A message with an OK button; its action, when given, must dismiss the dialog itself. */
    fun showSuccess(context: Context?, message: String, onClick: ((StandardDialog) -> Unit)? = null) =
        showMessage(context, ButtonDrawables.CONFIRM_ICON, message, onClick)

    /**
     * Confirm icon and an OK button that only dismisses, since no action is passed.
     */
    fun showSuccessDialog(context: Context?, message: String) = showSuccess(context, message)

    /**
     * Info dialog with no title. A given onClose replaces the button's dismissal.
     */
    fun showDescriptionModal(context: Context?, description: String, onClose: ((StandardDialog) -> Unit)? = null) =
        showInfoDialog(context, message = description, action = onClose)

    fun showInfo(context: Context?, message: String, onClick: ((StandardDialog) -> Unit)? = null) =
        showMessage(context, ButtonDrawables.INFO_ICON, message, onClick)

    /**
     * String overload of show: an info icon with an OK button.
     */
    fun show(context: Context?, message: String) = showInfo(context, message)

    /**
     * Builds without showing, leaving show and any further setup to the caller.
     */
    fun create(context: Context, config: DialogConfig) = createDialog(context, config)

    /**
     * Shared body of showSuccess and showInfo, where only the icon differs. There is no title, and
     * the dialog keeps the default cancelable setting.
     */
    private fun showMessage(context: Context?, icon: Int, message: String, action: ((StandardDialog) -> Unit)?) {
        context ?: return
        createDialog(
            context, PzuDialogArguments(
                iconDrawableId = icon,
                message = message,
                primaryButtonText = context.getString(StringResources.OK),
                primaryButtonAction = action,
            )
        ).show()
    }

    fun showGenericErrorDialog(context: Context?) = showErrorDialog(context)

    /**
     * Shows the generic error dialog, just like showDefaultError, showGenericErrorDialog,
     * showDefaultDialog and showSupportDialog.
     */
    fun showDialog(context: Context?) = showErrorDialog(context)

    fun showDefaultDialog(context: Context?) = showErrorDialog(context)

    fun showSupportDialog(context: Context?) = showErrorDialog(context)

    /**
     * Error dialog carrying the link-error message.
     */
    fun showLinkErrorDialog(context: Context?) =
        showErrorDialog(context, context?.getString(R.string.uia_link_error_message) ?: "")

    /**
     * Finds the hosting activity from the context and shows the dialog only when its lifecycle is
     * at least RESUMED. A dialog requested while the screen is paused or stopped is dropped and
     * null is returned. A context with no host activity also gives null.
     */
    fun showIfResumed(context: Context?, arguments: PzuDialogArguments): StandardDialog? {
        if (context == null) return null

        val host = context.findHostActivity() ?: return null
        if (!host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return null

        return createDialog(
            context, arguments
        ).also {
            it.show()
        }
    }
    /**
     * Factory method for constructing a StandardDialog with the given configuration.
     *
     * @param context The context for creating the dialog
     * @param arguments Dialog configuration arguments
     * @return Fully configured StandardDialog instance
     */
    fun createDialog(
        context: Context,
        arguments: PzuDialogArguments
    ): StandardDialog {
        // Create dialog builder and instance
        val dialog = StandardDialog
            .StandardDialogBuilder(context)
            .create()

        // Use binding for view access
        val binding = dialog.binding
        binding.primaryButton.applyFullWidth()

        binding.title.apply {
            // Blank texts hide their views, so a dialog left with the default empty title shows
            // only its message and buttons.
            isVisible = !arguments.title.isBlank()
            text = arguments.title
        }

        binding.message.apply {
            isVisible = !arguments.message.isBlank()
            text = arguments.message
        }

        binding.primaryButton.text = arguments.primaryButtonText

        // Configure dialog properties
        dialog.setCancelable(arguments.isCancelable)

        // Handle icon
        arguments.iconDrawableId?.let {
            binding.iconImage.setImageResource(it)
            binding.iconImage.isVisible = true
        } ?: run {
            // Reached only when iconDrawableId is null, because the let block ends in an
            // assignment and so returns Unit, not null.
            binding.iconImage.isVisible = false
        }

        // Handle secondary button visibility
        arguments.secondaryButtonText?.let { secondaryButtonText ->
            binding.secondaryButton.text = secondaryButtonText

            // A secondary button appears only when secondaryButtonText is set. A
            // secondaryButtonAction without that text is never reachable.
            binding.secondaryButton.isVisible = true

            binding.secondaryButton.setOnClick {
                // The Elvis fallback works because invoke returns Unit, which is never null. So
                // dismiss runs only when no action is set, and a given action must close the
                // dialog itself if it should close.
                arguments.secondaryButtonAction?.invoke(dialog) ?: dialog.dismiss()
            }
        } ?: run {
            binding.secondaryButton.isVisible = false
        }

        // Setup click listeners
        binding.primaryButton.setOnClick {
            // Same fallback rule as the secondary button: no action means a plain dismiss.
            arguments.primaryButtonAction?.invoke(dialog) ?: dialog.dismiss()
        }

        arguments.backAction?.let { backAction ->
            dialog.apply {
                // Consumes every Back event, both down and up, so the system's cancel never runs
                // on Back whatever isCancelable says. backAction fires once per press, on release.
                // Other keys return false and get default handling.
                setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_UP) backAction.invoke(this)
                        true
                    } else {
                        false
                    }
                }
            }
        }

        return dialog
    }
}
