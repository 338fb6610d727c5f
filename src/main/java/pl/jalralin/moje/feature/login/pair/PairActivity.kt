/*
 * Hosts the pairing screen: it shows the layout, keeps the extras from launching and later
 * intents, offers a dialog whose button starts pairing through the navigator, and decides what
 * back does. On back, each visible fragment is checked, including the overlay that
 * `findBeagleOverlay` returns for a nav host. If any one is `Lockable` and locked, back is
 * consumed and the activity stays open; otherwise it finishes. `createIntent` builds the launch
 * intent so that a running instance is reused and given the new extras through `onNewIntent`.
 */
package pl.jalralin.moje.feature.login.pair

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.biometric.BiometricPromptBase
import app.intent.ActivityNavigator
import resources.ButtonDrawables
import resources.StringResources
import app.resources.attrs.LoginStrings
import app.util3.findBeagleOverlay
import logging.AppLogger
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.login.databinding.ActivityPairBinding
import app.auth.dialog.Lockable
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog

class PairActivity : BiometricPromptBase() {

    /**
     * Holds the most recent non-null extras; an intent with no extras leaves the earlier bundle in
     * place.
     */
    var passedBundle: Bundle? = null
        private set

    private val binding: ActivityPairBinding by lazy { ActivityPairBinding.inflate(layoutInflater) }
    private val dialogManager: DialogHelper by inject()
    private val pairingService: ActivityNavigator by inject()

    fun showDialog() {
        dialogManager.createDialog(
            this,
            DialogArguments(
                iconDrawableId = ButtonDrawables.pairDialogIcon,
                title = getString(LoginStrings.pairDialogTitle),
                message = getString(StringResources.pairDialogMessage),
                secondaryButtonText = getString(StringResources.pairDialogButton),
                secondaryButtonAction = { dialog: StandardDialog ->
                    dialog.dismiss()
                    startPairing()
                },
                isCancelable = true
            )
        ).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // `handleBackPress` returns true in both of its branches, so back is always reported as
        // handled; the only difference is whether `finish()` runs.
        registerBackAction { handleBackPress() }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.instance.logInfo("Received onNewIntent() for PairingActivity: $intent")
        handleIntent(intent)
    }

    private fun startPairing() {
        pairingService.openIntro(this, null, true)
    }

    private fun handleBackPress(): Boolean {
        if (canHandleBackPress()) {
            return true
        }
        finish()
        return true
    }

    private fun handleIntent(intent: Intent) {
        intent.extras?.let { bundle ->
            passedBundle = bundle
        }
        AppLogger.instance.logInfo("PairingActivity passedBundle=$passedBundle")
    }

    // Every visible fragment (or the top fragment of a nav host) is asked, none is skipped.
    fun canHandleBackPress(): Boolean {
        var handled = false
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null && fragment.isVisible) {
                // A locked `Lockable` fragment is caught here even if it is a nav host; the
                // overlay branch is reached only when this check fails.
                if (fragment is Lockable && fragment.isLocked()) {
                    handled = true
                } else if (fragment is NavHostFragment &&
                    fragment.childFragmentManager.findBeagleOverlay() is Lockable &&
                    (fragment.childFragmentManager.findBeagleOverlay() as Lockable).isLocked()
                ) {
                    handled = true
                }
            }
        }
        return handled
    }

    companion object {
        fun createIntent(
            context: Context,
            bundle: Bundle? = null
        ): Intent = Intent(context, PairActivity::class.java).apply {
            // With `CLEAR_TOP` and `SINGLE_TOP`, an existing instance on the stack is brought to
            // the front and gets `onNewIntent` instead of a fresh `onCreate`.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            bundle?.let(this::putExtras)
        }
    }

}
