/*
 * Runs a foreground Android service that polls one payment's status until it settles, then reports
 * the outcome over EventBus and stops itself. The Launcher packs a PaywallSavedState into the
 * start intent, and onStartCommand enters the foreground, unpacks that state and its paymentId,
 * marks the transaction service as running and starts polling on a background coroutine. Each
 * polling result goes through handleEvent. A pending result either schedules another poll after
 * its delay or ends the session on a BLIK or overall timeout. A finished result triggers a fetch
 * of the payment details, and the other results end the session directly. Every outcome passes
 * through finishSession, which clears the running flag, posts a PaymentProcessEvent and calls
 * stopSelf.
 */
package pl.jalralin.moje.feature.paywall.paymentprocess.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import notification.NotificationHelper
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import payment.PaymentProcessEvent
import payment.PaywallEventType
import paywall3.PaywallSavedState
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor
import pl.jalralin.moje.network.model.payment.RejectionCode
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType

internal class PaymentProcessService : Service() {

    /**
     * The Default dispatcher keeps polling off the main thread, and SupervisorJob stops one failed
     * child coroutine from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val eventBus by lazy { EventBus.getDefault() }

    private val paywallInteractor: PaywallInteractor by inject()

    private val notificationBuilder: NotificationHelper by inject()

    private lateinit var paywallSavedState: PaywallSavedState

    private lateinit var paymentId: String

    /**
     * Captured when the instance is created, so both timeout checks measure from service creation,
     * not from each onStartCommand.
     */
    private val startTime: Long = System.currentTimeMillis()

    /*
    Service
     */

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Entering the foreground comes before any validation, because a service started through
        // startForegroundService must call startForeground promptly; 64684 is the notification id.
        startForeground(64684, notificationBuilder.buildDownloadNotification())

        val paywallSavedState = intent?.let {
            // API 33 added the type-checked getParcelableExtra; older levels use the deprecated
            // form with a safe cast, which yields null for a wrong type.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("paywall_saved_state_key", PaywallSavedState::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>("paywall_saved_state_key") as? PaywallSavedState
            }
        }

        if (paywallSavedState == null) {
            finishWithFailure()
            return START_NOT_STICKY
        }

        // Polling, the timeout checks and finishSession all read these lateinit fields, so they
        // are set before the coroutine is launched.
        this.paywallSavedState = paywallSavedState

        val paymentId = paywallSavedState.paymentId

        if (paymentId == null) {
            finishWithFailure()
            return START_NOT_STICKY
        }

        this.paymentId = paymentId

        // Paired with the false set in finishSession and stays true for the whole polling session.
        this.paywallSavedState.setTransactionServiceRunning(true)

        scope.launch {

            // The first poll runs immediately; later polls pass the delay from a Pending result.
            collectPaymentUpdatesFlow(delayMs = null)
        }

        // With START_NOT_STICKY, the system does not recreate the service with a null intent if
        // the process is killed.
        return START_NOT_STICKY
    }

    private fun checkSessionExpired(): Boolean {

        val currentTime = System.currentTimeMillis()

        val startTime = startTime

        // Default service lifetime: five minutes
        return currentTime > startTime + 300000L
    }

    /**
     * Only BLIK payments have this limit. Example: with a timeout policy of 120000 ms and
     * startTime T, a Pending result after T + 120000 reports BLIK_TIMEOUT.
     */
    private fun checkBlikTimedOut(): Boolean {

        if (paywallSavedState.paymentType != PaymentMethodAppType.BLIK) {

            return false
        }

        val currentTime = System.currentTimeMillis()

        val startTime = startTime

        // Falls back to five minutes when the payment response has no timeout policy
        val blikTimeout =
            paywallSavedState.startPaymentResponse?.timeoutPolicy?.valueInMilliseconds
                ?: 300000L

        return currentTime > startTime + blikTimeout
    }

    /**
     * Each emission of the details flow ends the session: a Success carries the details, and any
     * other state reports failure.
     */
    private suspend fun observePaymentStateFlow() {

        paywallInteractor.fetchPaymentDetails(paymentId).collect { paymentDetailsFlowState ->

            when (paymentDetailsFlowState) {

                is SimpleState.Success -> {

                    finishWithDetails(paymentDetails = paymentDetailsFlowState.data)
                }
                else -> {

                    finishWithFailure()
                }
            }
        }
    }

    /**
     * Each call runs one polling flow. A Pending result calls back into this method from inside
     * the collector, so successive polls nest until another state ends the session.
     */
    private suspend fun collectPaymentUpdatesFlow(delayMs: Long?) {

        if (delayMs != null) delay(delayMs)

        paywallInteractor.pollPaymentStatus(
            paymentId = paymentId,
            paymentType = paywallSavedState.paymentType,
            items = paywallSavedState.transactionItems
        ).collect(object : FlowCollector<PaywallInteractor.PaymentPollingState> {

            override suspend fun emit(value: PaywallInteractor.PaymentPollingState) {

                handleEvent(paymentStatus = value)
            }
        })
    }

    private suspend fun handleEvent(paymentStatus: PaywallInteractor.PaymentPollingState) {

        when (paymentStatus) {

            is PaywallInteractor.PaymentPollingState.Error -> {

                finishWithFailure()
            }
            is PaywallInteractor.PaymentPollingState.Finished -> {

                observePaymentStateFlow()
            }
            is PaywallInteractor.PaymentPollingState.Pending -> {

                when {
                    // BLIK is checked first, so when the BLIK timeout falls back to the same
                    // 300000 ms as the session limit, BLIK_TIMEOUT is reported rather than
                    // SERVICE_TIMEOUT.
                    checkBlikTimedOut() -> finishWithBlikTimeout()
                    checkSessionExpired() -> finishWithServiceTimeout()
                    else -> collectPaymentUpdatesFlow(paymentStatus.delayMs)
                }
            }
            is PaywallInteractor.PaymentPollingState.Rejection -> {

                finishWithRejection(rejectionCode = paymentStatus.code)
            }
            is PaywallInteractor.PaymentPollingState.Timeout -> {

                finishWithServiceTimeout()
            }
            is PaywallInteractor.PaymentPollingState.Unknown -> {

                finishWithUnknown()
            }
        }
    }

    /**
     * Shared end point for every outcome: it clears the flag set in onStartCommand, delivers the
     * event to EventBus subscribers, then stops the service.
     */
    private fun finishSession(event: PaymentProcessEvent) {

        paywallSavedState.setTransactionServiceRunning(false)

        eventBus.post(event)

        stopSelf()
    }

    private fun finishWithFailure() {

        finishSession(event = PaymentProcessEvent(state = PaywallEventType.FAILURE))
    }

    /**
     * A null rejectionCode is passed through unchanged.
     */
    private fun finishWithRejection(rejectionCode: RejectionCode?) {

        finishSession(
            event = PaymentProcessEvent(
                state = PaywallEventType.REJECTION,
                rejectionCode = rejectionCode
            )
        )
    }

    private fun finishWithServiceTimeout() {

        finishSession(event = PaymentProcessEvent(state = PaywallEventType.SERVICE_TIMEOUT))
    }

    private fun finishWithBlikTimeout() {

        finishSession(event = PaymentProcessEvent(state = PaywallEventType.BLIK_TIMEOUT))
    }

    private fun finishWithUnknown() {

        finishSession(event = PaymentProcessEvent(state = PaywallEventType.UNKNOWN))
    }

    /**
     * Only the FINISHED event carries payment details.
     */
    private fun finishWithDetails(paymentDetails: PaymentDetails) {

        val event = PaymentProcessEvent(
            state = PaywallEventType.FINISHED,
            paymentDetails = paymentDetails
        )

        finishSession(event = event)
    }

    companion object Launcher {

        /**
         * The extra key must match the one read in onStartCommand, or the service finishes with
         * FAILURE.
         */
        fun start(context: Context, paywallSavedState: PaywallSavedState) {

            val intent = Intent(context, PaymentProcessService::class.java)

            intent.putExtra("paywall_saved_state_key", paywallSavedState)

            ContextCompat.startForegroundService(context, intent)
        }
    }
}
