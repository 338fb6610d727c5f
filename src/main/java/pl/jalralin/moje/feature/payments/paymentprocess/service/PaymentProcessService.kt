/*
 * Polls a payment's status in a foreground service and reports the outcome as a PaymentResultEvent
 * on the default EventBus. onStartCommand reads the PaywallSavedState from the intent, marks the
 * payment as in progress and starts polling on a background scope. Each PollingStatus is mapped to
 * a finish method. A pending status polls again after its retry delay unless the BLIK or session
 * deadline has passed; both deadlines are measured from the service's creation time. A finished
 * status fetches payment details first, and every finish method clears the in-progress flag, posts
 * the event and stops the service.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.service

import org.greenrobot.eventbus.EventBus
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
import notification.PaymentNotificationHelper
import org.koin.android.ext.android.inject
import paymentresult.PaymentResultEvent
import paymentresult.PaymentResultType
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.feature.payments.paywall.interactor.PaywallInteractor
import pl.jalralin.moje.feature.payments.paywall.interactor.PaywallInteractor.PollingStatus
import pl.jalralin.moje.network.model.payment.PaymentDetails
import pl.jalralin.moje.network.model.payment.RejectionCode
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType
import paywall3.PaywallSavedState

class PaymentProcessService : Service() {

    /**
     * Taken from the start intent. Its paymentInProgress flag is set while polling runs and
     * cleared by finishPayment.
     */
    private lateinit var paywallSavedState: PaywallSavedState
    private lateinit var paymentId: String
    /**
     * The Default dispatcher keeps network polling off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val notifier by lazy { EventBus.getDefault() }
    private val paywallInteractor: PaywallInteractor by inject()
    private val notificationHelper: PaymentNotificationHelper by inject()
    /**
     * Set when the service instance is created, and used as the start point by both expiry checks.
     */
    private val startedAt = System.currentTimeMillis()
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called before the extra is checked, because a service started through
        // startForegroundService must call startForeground promptly.
        startForeground(
            64684,
            notificationHelper.createNotification(),
        )

        // From Android 13 the typed getParcelableExtra is used. Older versions use the untyped
        // call with a safe cast, so an extra of the wrong type yields null.
        val savedStateExtra = intent?.let { safeIntent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                safeIntent.getParcelableExtra(
                    "paywall_saved_state_key",
                    PaywallSavedState::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                safeIntent.getParcelableExtra<Parcelable>(
                    "paywall_saved_state_key",
                ) as? PaywallSavedState
            }
        }

        if (savedStateExtra == null) {
            finishWithFailure()
            return START_NOT_STICKY
        }

        paywallSavedState = savedStateExtra
        // A saved state without a payment id also ends with a failure result.
        paymentId = paywallSavedState.paymentId ?: run {
            finishWithFailure()
            return START_NOT_STICKY
        }
        paywallSavedState.paymentInProgress = true
        // The first poll has no delay, and START_NOT_STICKY stops the system from recreating the
        // service after it is killed.
        scope.launch { collectPaymentEvents(null) }

        return START_NOT_STICKY
    }

    /**
     * Applies only to BLIK. The deadline comes from the start response's timeout policy, or is 300
     * 000 ms when there is none; with a 120 000 ms policy, any pending status after startedAt +
     * 120 000 ends the payment.
     */
    private fun isBlikExpired(): Boolean = paywallSavedState.paymentMethodAppType == PaymentMethodAppType.BLIK &&
        System.currentTimeMillis() > (startedAt + (paywallSavedState.startPaymentResponse?.timeoutPolicy?.valueInMilliseconds ?: 300_000L))

    /**
     * A fixed 300 000 ms window for every payment method. It is checked after the BLIK deadline,
     * so a BLIK payment past both deadlines reports BLIK_TIMEOUT.
     */
    private fun isSessionExpired(): Boolean =
        System.currentTimeMillis() > startedAt + 300_000L

    /**
     * Polling again works by calling this recursively from the collector, each time with a new
     * flow and the given delay in ms.
     */
    private suspend fun collectPaymentEvents(time: Long?) {
        time?.let { delay(time) }
        paywallInteractor.pollPaymentStatus(
            paymentId,
            paywallSavedState.paymentMethodAppType,
            paywallSavedState.showRejectionDetails,
        ).collect(PaymentEventCollector())
    }

    /**
     * Any state other than Success reports failure, and the success data is cast to
     * PaymentDetails.
     */
    private suspend fun collectPaymentState() {
        paywallInteractor.getPaymentDetails(paymentId).collect {
            when (it) {
                is SimpleState.Success -> finishWithDetails(it.data as PaymentDetails)
                else -> finishWithFailure()
            }
        }
    }

    /**
     * The in-progress flag is cleared before the event is posted, and the service stops itself
     * afterwards.
     */
    private fun finishPayment(result: PaymentResultEvent) {
        paywallSavedState.paymentInProgress = false
        notifier.post(result)
        stopSelf()
    }

    private fun finishWithFailure() =
        finishPayment(PaymentResultEvent(PaymentResultType.FAILURE))

    private fun finishWithBlikTimeout() =
        finishPayment(PaymentResultEvent(PaymentResultType.BLIK_TIMEOUT))

    private fun finishWithServiceTimeout() =
        finishPayment(PaymentResultEvent(PaymentResultType.SERVICE_TIMEOUT))

    private fun finishWithDetails(details: PaymentDetails) =
        finishPayment(PaymentResultEvent(PaymentResultType.FINISHED, details))

    private fun finishWithRejection(code: RejectionCode) =
        finishPayment(PaymentResultEvent(PaymentResultType.REJECTION, rejectionCode = code))

    private fun finishWithUnknown() =
        finishPayment(PaymentResultEvent(PaymentResultType.UNKNOWN))

    private inner class PaymentEventCollector : FlowCollector<PollingStatus> {

        override suspend fun emit(value: PollingStatus) = handleEvent(value)

        // Maps each status to a single outcome. Only FinishedStatus and PendingStatus do more
        // work: the first fetches details, the second may poll again.
        private suspend fun handleEvent(event: PollingStatus): Unit = with(event) {
            when (this) {
                is PollingStatus.FinishedStatus -> collectPaymentState()

                is PollingStatus.ErrorStatus -> finishWithFailure()

                is PollingStatus.UnknownStatus -> finishWithUnknown()

                is PollingStatus.RejectionStatus -> finishWithRejection(rejectionCode)

                is PollingStatus.TimeoutStatus -> finishWithServiceTimeout()

                is PollingStatus.PendingStatus -> when {
                    isBlikExpired() -> finishWithBlikTimeout()
                    isSessionExpired() -> finishWithServiceTimeout()
                    else -> collectPaymentEvents(retryDelay)
                }
            }
        }
    }

    companion object {
        /**
         * Passes the state under the same key that onStartCommand reads and starts the service as
         * a foreground service.
         */
        fun start(context: Context, paywallSavedState: PaywallSavedState) {
            val intent = Intent(context, PaymentProcessService::class.java).apply {
                putExtra("paywall_saved_state_key", paywallSavedState as Parcelable)
            }
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
