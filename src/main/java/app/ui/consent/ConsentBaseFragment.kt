/*
 * Base fragment for consent screens. It reads CookiesArguments from the host activity's intent to
 * learn which screen context it is in, and uses that to decide how to leave the screen.
 * handleConsentChange and finishWithResult both route to the dashboard through the injected
 * ActivityNavigator. The first may ask for confirmation through DialogHelper. The second posts a
 * sticky ConsentEvent on success and passes a snackbar message along. Both rely on consentState,
 * which is derived once from the intent and then stays fixed.
 */
package app.ui.consent

import resources.ButtonDrawables
import resources.StringResources
import consent.ConsentStrings
import app.arguments.CookiesScreenType
import app.arguments.CookiesArguments
import app.arguments.DashboardCustomArguments
import app.intent.ActivityNavigator
import app.navigation2.NavLayoutFragment
import android.os.Build
import android.os.Parcelable
import androidx.annotation.LayoutRes
import events.ConsentEvent
import org.koin.android.ext.android.inject
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import org.greenrobot.eventbus.EventBus

abstract class ConsentBaseFragment(
    @LayoutRes layoutResId: Int = 0,
) : NavLayoutFragment(layoutResId) {

    /**
     * Koin injects this on first access. Despite its name it is the ActivityNavigator, and every
     * dashboard navigation in this class goes through it.
     */
    protected val cookieManager by inject<ActivityNavigator>()
    protected val dialogHelper by inject<DialogHelper>()

    /**
     * These are empty hooks for subclasses, and nothing in this class calls them.
     */
    open fun onConsentAccepted() {}
    open fun onConsentDeclined() {}

    /**
     * This is evaluated once, on first access. It is null when there is no activity, no intent, no
     * such extra, or an extra of another type. Because lazy caches the result, reading it before
     * the fragment is attached fixes it at null.
     */
    protected val cookiesArguments: CookiesArguments? by lazy {
        activity?.intent?.let {
            // Android 13 and later use the typed overload, while older versions fall back to the
            // untyped call plus a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(
                    "cookies_arguments",
                    CookiesArguments::class.java,
                )

            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>("cookies_arguments") as? CookiesArguments
            }
        }
    }

    /**
     * Missing arguments count as DURING_LOGIN. In that case handleConsentChange does nothing and
     * finishWithResult clears the task.
     */
    protected val consentState: CookiesScreenType by lazy {
        cookiesArguments?.screenType ?: CookiesScreenType.DURING_LOGIN
    }

    fun handleConsentChange(hasAnyConsentChanged: Boolean) {
        when {

            // This branch is checked first, so during login even a changed consent triggers
            // neither the dialog nor navigation.
            consentState == CookiesScreenType.DURING_LOGIN -> {
                return
            }

            !hasAnyConsentChanged -> {
                openConsentSettings()
            }

            else -> {
                // Navigation waits for the dialog callback, so nothing opens until that dialog
                // button is tapped.
                showConfirmDialog {
                    openConsentSettings()
                }
            }
        }
    }

    fun finishWithResult(isSuccess: Boolean) {
        val messageRes = when (isSuccess) {
            true -> ConsentStrings.success_message
            false -> ConsentStrings.failure_message
        }

        when (isSuccess) {
            true -> {
                // The event is sticky, so a subscriber that registers after the dashboard opens
                // still receives it. On failure nothing is posted.
                EventBus.getDefault().postSticky(ConsentEvent)
            }

            false -> Unit
        }
        // clearTask (a login flow) follows consentState, and the activity's extras are passed along.
        cookieManager.openDashboard(
            activity = this.activity,
            clearTask = consentState == CookiesScreenType.DURING_LOGIN,
            arguments = DashboardCustomArguments(
                snackBarMessage = getString(messageRes),
            ),
            params = this.activity?.intent?.extras,
        )
    }

    /**
     * Always opens the dashboard as a login flow (clearing the task), whatever consentState is.
     */
    private fun openConsentSettings() {
        cookieManager.openDashboard(
            activity = this.activity,
            clearTask = true,
        )
    }

    fun showConfirmDialog(primaryButtonAction: () -> Unit) {
        // The action passed in runs from the secondary button's handler, right after the dialog is
        // dismissed.
        dialogHelper.showIfResumed(
            context = this.context,
            arguments = DialogArguments(
                iconDrawableId = ButtonDrawables.dialog_icon,
                title = getString(ConsentStrings.confirm_dialog_title),
                primaryButtonText = getString(StringResources.continue1),
                secondaryButtonText = getString(StringResources.back_to_consnet),
                secondaryButtonAction = { dialog ->
                    dialog.dismiss()
                    primaryButtonAction.invoke()
                },
                isCancelable = false,
            ),
        )
    }
}
