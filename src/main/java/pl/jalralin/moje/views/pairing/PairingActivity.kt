/*
 * Hosts the pairing flow and remembers the extras of the intent that started it or that last
 * reached it. Because createIntent sets CLEAR_TOP and SINGLE_TOP, a second launch can reach a
 * running instance through onNewIntent, which rereads the extras the same way onCreate does. When
 * the user confirms the exit dialog, the remembered bundle is handed to IntroActivity, which
 * starts in a cleared task. A back press is offered to consumeBack first, and the activity closes
 * only if that returns false.
 */
package pl.jalralin.moje.views.pairing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui2.BaseActivity
import ui.dialog.DialogConfig
import ui.dialog.DialogController
import logging.AppLogger
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.views.intro.IntroActivity

class PairingActivity : BaseActivity() {

    /**
     * This is replaced only when an incoming intent has extras, so a later intent without extras
     * keeps the earlier bundle.
     */
    var passedBundle: Bundle? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_pairing)
        registerBackCallback()
        readPassedBundle(intent)
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this) {
            when {
                consumeBack() -> return@addCallback
                else -> finish()
            }
        }
    }

    /**
     * Koin resolves this lazily, on its first use in showExitDialog.
     */
    private val dialogController: DialogController by inject()

    fun showExitDialog() {
        dialogController.create(
            this,
            DialogConfig(
                icon = R.drawable.ic_warning,
                message = getString(R.string.pairing_process_exit_dialog),
                positiveText = getString(R.string.exit),
                negativeText = getString(R.string.cancel),
                onPositive = { dialog ->
                    dialog.dismiss()
                    openIntroActivity()
                },
                isExpectedFail = true,
            )
        ).show()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.info("Received onNewIntent() for PairingActivity: $intent")
        intent?.let(::readPassedBundle)
    }

    private fun openIntroActivity() {
        val intent = IntroActivity.launcher.createIntent(this, passedBundle).apply {
            // NEW_TASK combined with CLEAR_TASK empties the current task before IntroActivity
            // starts, so the pairing screen is gone and back cannot return to it.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
        startActivity(intent)
    }

    private fun readPassedBundle(intent: Intent) {
        intent.extras?.let { passedBundle = it }
        AppLogger.info("PairingActivity passedBundle=$passedBundle")
    }

    companion object {
        fun createIntent(context: Context, bundle: Bundle? = null): Intent {
            val intent = Intent(context, PairingActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                bundle?.let(::putExtras)
            }
            return intent
        }
    }
}
