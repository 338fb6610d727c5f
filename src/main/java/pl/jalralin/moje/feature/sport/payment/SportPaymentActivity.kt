/*
 * Hosts a nested navigation flow for a payment and guards leaving it behind a confirmation dialog.
 * Its arguments come from a typed intent extra. onCreate registers back handling and sets the
 * layout before checking them. If they cannot be read, a retry dialog finishes the screen and
 * toolbar setup is skipped. A back press first pops the nav controller and asks to finish only
 * when nothing is left to pop. The toolbar back button always asks, and on confirmation opens the
 * dashboard through the navigator.
 */
package pl.jalralin.moje.feature.sport.payment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import app.arguments.SportPaymentArguments
import navigation.NavigationType
import app.navigation2.NestedNavFragment
import res.Id
import app.resourceids.TextIds
import resources.ButtonDrawables
import resources.StringResources
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import pl.jalralin.moje.feature.sport.databinding.ActivitySportPaymentBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar

internal class SportPaymentActivity : NestedNavFragment() {
    private companion object {

        fun createBinding(activity: SportPaymentActivity): ActivitySportPaymentBinding =
            ActivitySportPaymentBinding.inflate(activity.layoutInflater)

        fun onBackPressedCallback(activity: SportPaymentActivity): Boolean =
            activity.handleBackPress()

        fun finishActivity(activity: SportPaymentActivity) {
            activity.finish()
        }

        fun showPaymentOptions(activity: SportPaymentActivity) {
            activity.navigator.openDashboard(activity = activity)
        }

        fun onDialogDismissed(activity: SportPaymentActivity, dialog: StandardDialog) {
            activity.finish()
        }

        /**
         * The action runs before dismissal, so onConfirm may finish the activity or navigate while
         * the dialog is still showing.
         */
        fun invokeAndDismiss(action: () -> Unit, dialog: StandardDialog) {
            action()
            dialog.dismiss()
        }

        /**
         * On TIRAMISU and later the class-checked overload is used. A missing intent or extra
         * yields null, which onCreate treats as unusable arguments.
         */
        fun readArguments(activity: SportPaymentActivity): SportPaymentArguments? =
            activity.intent?.let { intent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "sport_payment_arguments",
                        SportPaymentArguments::class.java
                    )
                } else {
                    // Older API: untyped lookup, anything of another type is treated as missing
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("sport_payment_arguments") as? SportPaymentArguments
                }
            }
    }

    override val toolbar: PzuToolbar
        get() = binding.appBar.toolbar
    override fun getNavHost(): NavHostFragment =
        supportFragmentManager.findFragmentById(Id.j) as NavHostFragment
    override fun onBackClick() = showCancelDialog()
    override fun onActionClick() {}
    override fun onMenuClick() {}
    override fun onToolbarStateChanged(state: NavigationType) {
        handleBackPress()
    }

    @OptIn(KoinInternalApi::class)
    private val dialogManager: DialogHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }
    private val binding: ActivitySportPaymentBinding by lazy {
        createBinding(activity = this)
    }
    /**
     * Read once, on first access from the null check in onCreate.
     */
    private val arguments: SportPaymentArguments? by lazy {
        readArguments(activity = this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the arguments check, so back handling is in place even while the retry
        // dialog is shown.
        registerBackAction { onBackPressedCallback(this) }
        setContentView(binding.root)

        if (arguments == null) {
            // The early return leaves the toolbar state unset; the dialog's action finishes the
            // screen.
            dialogManager.showRetryDialog(context = this, action = { onDialogDismissed(this, it) })
            return
        }

        setToolbarState(NavigationType.BACK_TITLE)
    }

    // Asks for confirmation before leaving once there is nothing left to navigate back to
    private fun handleBackPress(): Boolean {
        // navigateUp returns false once there is no destination to pop. The method returns true
        // either way, so the press always counts as consumed.
        if (!navController.navigateUp()) {
            showConfirmDialog(onConfirm = { finishActivity(this) })
        }
        return true
    }

    private fun showCancelDialog() {
        showConfirmDialog(onConfirm = { showPaymentOptions(this) })
    }

    private fun showConfirmDialog(onConfirm: () -> Unit) {
        // Only the secondary button gets an action, which runs onConfirm and then dismisses; the
        // dialog cannot be cancelled by touch or back.
        dialogManager.showIfResumed(
            context = this,
            arguments = DialogArguments(
                iconDrawableId = ButtonDrawables.G,
                title = getString(TextIds.c),
                primaryButtonText = getString(StringResources.j1),
                secondaryButtonText = getString(StringResources.w2),
                secondaryButtonAction = { dialog ->
                    invokeAndDismiss(onConfirm, dialog)
                },
                isCancelable = false
            )
        )
    }
}
