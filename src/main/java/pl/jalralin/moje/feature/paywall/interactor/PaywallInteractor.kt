/*
 * Turns PaymentApi flows into paywall states for the UI: it loads a transaction with its payment
 * methods and external payment tokens, starts a payment, polls the payment status, and fetches a
 * printed policy and payment details. Each public method returns a cold Flow that chains its steps
 * with flatMapMerge and turns a thrown exception into an error or dedicated state through
 * catchAndLogWith. PaywallSavedState is shared mutable state: observeTransaction writes the
 * auto-pay config into it, and startPayment reads the user's choices from it and writes back the
 * start response and the BLIK app key. Polling for sport products also stores card statuses and
 * drops a cached HTTP response.
 */
package pl.jalralin.moje.feature.paywall.interactor

import app.analytics2.EventLogger
import app.api.PaymentApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import okhttp3.Cache
import okhttp3.ResponseBody
import paywall3.PaywallSavedState
import config.FeatureFlags
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaymentTransactionStatus
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorKey
import pl.jalralin.moje.network.model.payment.ExternalPaymentTokenResponse
import pl.jalralin.moje.network.model.payment.InitializeGooglePayPaymentRequest
import pl.jalralin.moje.network.model.payment.InitializeGooglePayPaymentResponse
import pl.jalralin.moje.network.model.payment.MobileApplications
import pl.jalralin.moje.network.model.payment.PaymentMethodType
import pl.jalralin.moje.network.model.payment.PaymentMethodsSummaryResponse
import pl.jalralin.moje.network.model.payment.PostPaymentStatusResponse
import pl.jalralin.moje.network.model.payment.RejectionCode
import pl.jalralin.moje.network.model.payment.StartPaymentRequest
import pl.jalralin.moje.network.model.payment.StartTransactionPaymentMethod
import pl.jalralin.moje.network.model.payment.TransactionDetailsSummaryResponse
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType
import app.storage.SportCardNumberWithStatus
import app.storage.SportCardRepository
import storage.SportCardStatus
import app.storage.UserDataStorage
import app.support.removeUrl
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.combine
import util.isInRange
import app.util3.toSimpleState

/**
 * Has no mutable fields of its own, so every result depends only on the arguments and the injected
 * services.
 */
class PaywallInteractor(
    private val apiRepository: PaymentApi,
    private val userEncryptedDataHolder: UserDataStorage,
    private val analytics: EventLogger,
    private val playServiceManager: FeatureFlags,
    private val sessionEncryptedDataHolder: SportCardRepository,
    private val okHttpCache: Cache
) {
    /**
     * Each body from the API flow becomes Success, and any failure becomes Error carrying the
     * throwable converted by asException, all collected on Dispatchers.IO.
     */
    fun fetchPrintedPolicy(token: String, version: String): Flow<SimpleState<ResponseBody>> {
        return apiRepository.getPrintedPolicy(token, version).flatMapMerge { result ->
            flowOf(SimpleState.Success(result))
        }.catchAndLogWith<SimpleState<ResponseBody>> {
            emit(SimpleState.Error(it.asException()))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * These three exceptions are internal signals, thrown inside observeTransaction's pipeline so
     * that its final catch can map them to the matching PaywallResult objects.
     */
    class TransactionExpiredException : IllegalStateException()
    class TransactionAlreadyPaidException : IllegalStateException()
    class TransactionNotFoundException : IllegalStateException()

    /**
     * Outcome of observeTransaction. The three objects come from server error keys on the
     * transaction details request, and Error carries every other failure.
     */
    sealed class PaywallResult {
        data class Error(val exception: Exception) : PaywallResult()
        data class Success(val paywallData: PaywallData) : PaywallResult()
        data object TransactionExpired : PaywallResult()
        data object TransactionAlreadyPaid : PaywallResult()
        data object TransactionNotFound : PaywallResult()
    }

    /**
     * The two optional responses stay null when tokens are not needed, when the token service
     * keeps failing after the last attempt, or when Google Pay is not initialized.
     */
    data class PaywallData(
        val transactionDetailsResponse: TransactionDetailsSummaryResponse,
        val paymentMethodsResponse: PaymentMethodsSummaryResponse,
        val externalPaymentTokenResponse: ExternalPaymentTokenResponse? = null,
        val googlePayPaymentResponse: InitializeGooglePayPaymentResponse? = null
    )

    /**
     * currentAttempt is compared with MAX_ATTEMPTS to choose between retry and fallback. With
     * attempt 1, a failed or invalid token ends as Error wrapping
     * ExternalPaymentServiceUnavailableException so the caller can call again. With attempt 2, the
     * same failure yields Success without token data.
     */
    fun observeTransaction(
        paywallState: PaywallSavedState,
        currentAttempt: Int
    ): Flow<PaywallResult> {
        /**
         * Starting from flowOf lets the missing-id check throw inside the flow, so the final catch
         * reports it as PaywallResult.Error instead of the call itself throwing.
         */
        return flowOf(paywallState).flatMapMerge {
            val trId = it.transactionId ?: run {
                val forced = IllegalStateException("Transaction id empty")
                AppLogger.instance.logException(forced, true)
                throw forced
            }
            // Each request is turned into a SimpleState so a failure is inspected below as a
            // value. combine emits a Triple once all three have emitted, and again whenever any of
            // them emits later. The token is requested even when it is later ignored.
            combine(
                apiRepository.getTransactionDetailsSummary(trId).toSimpleState(),
                apiRepository.getPaymentMethodsSummary(trId).toSimpleState(),
                apiRepository.getExternalPaymentToken().toSimpleState()
            ) { t1, t2, t3 ->
                Triple(t1, t2, t3)
            }
        }.flatMapMerge {
            val transactionDetailsState = it.first
            val paymentMethodsState = it.second
            val externalPaymentTokenResponse = it.third

            // Only the details request is classified by server error key, and each recognized key
            // logs an analytics event first. For example, TRANSACTION_CONTEXT_USAGE_NOT_FOUND also
            // ends as TransactionNotFound, while a non-ConnectionException is rethrown unchanged.
            if (transactionDetailsState is SimpleState.Error) {
                when ((transactionDetailsState.exception as? ConnectionException)?.errorBody?.errorKey) {
                    ErrorKey.TRANSACTION_EXPIRED -> {
                        analytics.logAppEvent("payment_transaction_expired")
                        throw TransactionExpiredException()
                    }

                    ErrorKey.TRANSACTION_ALREADY_PAID -> {
                        analytics.logAppEvent("payment_transaction_already_paid")
                        throw TransactionAlreadyPaidException()
                    }

                    ErrorKey.TRANSACTION_NOT_FOUND, ErrorKey.TRANSACTION_CONTEXT_USAGE_NOT_FOUND -> {
                        analytics.logAppEvent("payment_transaction_not_found")
                        throw TransactionNotFoundException()
                    }

                    else -> {
                        throw transactionDetailsState.exception
                    }
                }
            }
            // Reaching this point means the state was not Error, and the cast relies on Success
            // being the only other case.
            val transactionDetails =
                (transactionDetailsState as SimpleState.Success).data

            if (paymentMethodsState is SimpleState.Error) {
                throw paymentMethodsState.exception
            }
            val paymentMethods =
                (paymentMethodsState as SimpleState.Success).data

            // Missing or empty items, like an absent or invalid payer below, are logged and
            // thrown, and end as PaywallResult.Error.
            if (transactionDetails.items.isNullOrEmpty()) {
                val forced = IllegalStateException("PaywallInteractor - no transactions")
                AppLogger.instance.logException(forced, true)
                throw forced
            }

            val transactionPayer = transactionDetails.payer
            if (transactionPayer == null || transactionPayer.isValid().not()) {
                val forced = IllegalStateException("PaywallInteractor - payer from PAK not valid")
                AppLogger.instance.logException(forced, true)
                throw forced
            }

            // True only when the eWallet list holds a GPAY entry. A null methods object or a null
            // list gives false.
            val hasGooglePay =
                paymentMethods.paymentMethods?.eWallet?.any { p -> p.paymentMethodType == PaymentMethodType.GPAY }
                    ?: false

            // With only other methods, for example bank transfer alone, the token result is
            // ignored, even if it failed, and Success carries no token data.
            if (paymentMethods.paymentMethods?.card.isNullOrEmpty() && hasGooglePay.not()) {
                /* no card and no Google Pay method available -> external payment tokens are not needed */
                return@flatMapMerge flowOf(
                    PaywallResult.Success(
                        PaywallData(
                            transactionDetails,
                            paymentMethods
                        )
                    )
                )
            }

            // A token failure whose HTTP code passes isInRange(400, 599) is treated as a token
            // service problem and goes to retry or fallback. A failure without such a code,
            // including any non-ConnectionException, is rethrown and ends as Error.
            if (externalPaymentTokenResponse is SimpleState.Error) {
                val bodyCode = (externalPaymentTokenResponse.exception as? ConnectionException)?.httpCode
                if (bodyCode.isInRange(400, 599)) {
                    // The first branch always throws, so only the fallback branch yields a value
                    // for return@flatMapMerge.
                    return@flatMapMerge if (currentAttempt < MAX_ATTEMPTS) {
                        val err = ExternalPaymentServiceUnavailableException("error on external payment service")
                        AppLogger.instance.logException(err, true)
                        throw err
                    } else {
                        flowOf(
                            PaywallResult.Success(
                                PaywallData(
                                    transactionDetails,
                                    paymentMethods
                                )
                            )
                        )
                    }
                } else {
                    throw externalPaymentTokenResponse.exception
                }
            } else {
                val data =
                    (externalPaymentTokenResponse as SimpleState.Success).data
                // A token body that fails isValid is handled exactly like an HTTP 4xx/5xx token
                // failure.
                if (data.isValid().not()) {
                    return@flatMapMerge if (currentAttempt < MAX_ATTEMPTS) {
                        val err = ExternalPaymentServiceUnavailableException("external payment tokens not valid")
                        AppLogger.instance.logException(err, true)
                        throw err
                    } else {
                        flowOf(
                            PaywallResult.Success(
                                PaywallData(
                                    transactionDetails,
                                    paymentMethods
                                )
                            )
                        )
                    }
                }

                // Google Pay is skipped when the feature flag is off or the merchant offers no
                // GPAY method. The auto-pay config is then saved with a null merchant id, and the
                // token data is still returned.
                if (playServiceManager.isGooglePayEnabled().not() || hasGooglePay.not()) {
                    paywallState.setAutoPayConfig(data.value, data.serviceId, data.acceptorId, null)
                    return@flatMapMerge flowOf(
                        PaywallResult.Success(
                            PaywallData(
                                transactionDetails,
                                paymentMethods,
                                data
                            )
                        )
                    )
                }

                // Items without encryptedPaywallData are dropped from the Google Pay request
                // rather than sent as nulls.
                val internalTrId = paywallState.transactionId.orEmpty()
                val items = transactionDetails.items?.mapNotNull { it.encryptedPaywallData }.orEmpty()

                /* if merchant has gPay enable and user's support gPay -> call initializeGoogle API */
                return@flatMapMerge apiRepository
                    .initializeGooglePayPayment(internalTrId, InitializeGooglePayPaymentRequest(items))
                    .flatMapMerge {
                        // The merchant id returned by the initialization is stored with the token
                        // values before Success is emitted.
                        paywallState.setAutoPayConfig(
                            data.value,
                            data.serviceId,
                            data.acceptorId,
                            it.merchantId
                        )
                        flowOf(
                            PaywallResult.Success(
                                PaywallData(
                                    transactionDetails,
                                    paymentMethods,
                                    data,
                                    it
                                )
                            )
                        )
                    }.catchAndLogWith {
                        // A 4xx/5xx from Google Pay initialization falls back to Success with
                        // tokens but without the Google Pay response, storing a null merchant id.
                        // Any other failure is rethrown to the outer catch.
                        val bodyCode = (it.asException() as? ConnectionException)?.httpCode
                        if (bodyCode.isInRange(400, 599)) {
                            paywallState.setAutoPayConfig(data.value, data.serviceId, data.acceptorId, null)
                            emit(
                                PaywallResult.Success(
                                    PaywallData(
                                        transactionDetails,
                                        paymentMethods,
                                        data
                                    )
                                )
                            )
                        } else {
                            throw it
                        }
                    }
            }
        }.catchAndLogWith<PaywallResult> {
            // Signal exceptions map to their dedicated results. Everything else, including
            // ExternalPaymentServiceUnavailableException, becomes Error.
            val ex = it.asException()
            when (ex) {
                is TransactionExpiredException -> {
                    emit(PaywallResult.TransactionExpired)
                }

                is TransactionAlreadyPaidException -> {
                    emit(PaywallResult.TransactionAlreadyPaid)
                }

                is TransactionNotFoundException -> {
                    emit(PaywallResult.TransactionNotFound)
                }

                else -> {
                    emit(PaywallResult.Error(ex))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A response whose item is null becomes Error with an IllegalStateException rather than a
     * Success holding null.
     */
    fun fetchPaymentDetails(paymentId: String): Flow<SimpleState<PaymentDetails>> {
        return apiRepository.getPaymentDetails(paymentId).flatMapMerge {
            val result = it.item
            if (result != null) {
                flowOf(SimpleState.Success(result))
            } else {
                flowOf(SimpleState.Error(IllegalStateException("null payment details")))
            }
        }.catchAndLogWith {
            emit(SimpleState.Error(it.asException()))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * In Pending, delayMs comes from the server's polling policy. It is null when the policy is
     * absent or after a failure without an HTTP 4xx/5xx code.
     */
    sealed class PaymentPollingState {
        data class Pending(val delayMs: Long?) : PaymentPollingState()
        data object Error : PaymentPollingState()
        data object Unknown : PaymentPollingState()
        data object Timeout : PaymentPollingState()
        data object Finished : PaymentPollingState()
        data class Rejection(val code: RejectionCode?) : PaymentPollingState()
    }

    /**
     * Maps each status response to a PaymentPollingState. When sport products are among the items,
     * it also refreshes stored card statuses.
     */
    fun pollPaymentStatus(
        paymentId: String,
        paymentType: PaymentMethodAppType?,
        items: List<PaywallTransactionItem>?,
    ): Flow<PaymentPollingState> {
        return apiRepository
            .getPostPaymentStatus(paymentId)
            .flatMapMerge {
                val rejectionCode = it.rejectionReason?.code
                // The BLIK rejection check runs first and returns early, so no sport card status
                // is saved in that case. For example, BLIK plus CANCELLED plus a code gives
                // Rejection, while CANCELLED without a code falls to Finished below.
                if (paymentType == PaymentMethodAppType.BLIK
                    && it.status == PaymentTransactionStatus.CANCELLED
                    && rejectionCode != null
                ) {
                    return@flatMapMerge flowOf(PaymentPollingState.Rejection(rejectionCode))
                }
                // Every status other than TIMEOUT, PENDING and STATUS_UNKNOWN, including SUCCESS
                // and CANCELLED, is reported as Finished.
                val result = when (it.status) {
                    PaymentTransactionStatus.TIMEOUT -> PaymentPollingState.Timeout
                    PaymentTransactionStatus.PENDING -> PaymentPollingState.Pending(it.pollingPolicy?.valueInMilliseconds)
                    PaymentTransactionStatus.STATUS_UNKNOWN -> PaymentPollingState.Unknown
                    else -> PaymentPollingState.Finished
                }

                // store the payment status of purchased sport cards
                if (items?.any { it.productCode == PaywallProductCode.SPORT } == true) {
                    // This runs on every response for sport items, including pending ones, so the
                    // cached subscriptionDetails entry is dropped repeatedly during polling.
                    clearSubscriptionDetailsCache()
                    // Only SPORT items are stored, and all of them get the same status derived
                    // from this one response.
                    saveSportCardStatuses(items.filter { it.productCode == PaywallProductCode.SPORT }, it)
                }
                return@flatMapMerge flowOf(result)
            }.catchAndLogWith {
                // An HTTP 4xx/5xx ends polling as Error. Any other failure, such as a connection
                // failure without an HTTP code, is reported as Pending with no delay.
                val bodyCode = (it as? ConnectionException)?.httpCode
                if (bodyCode.isInRange(400, 599)) {
                    emit(PaymentPollingState.Error)
                } else {
                    emit(PaymentPollingState.Pending(null))
                }
            }.flowOn(Dispatchers.IO)
    }

    /**
     * Outcome of startPayment. SuccessWebView carries the URL to open, BlikMultipleBanks lists the
     * bank apps to choose from, and BlikIncorrectCode comes from a BLIK rejection.
     */
    sealed class PaymentStartState {
        data object Success : PaymentStartState()
        data class SuccessWebView(val redirectUrl: String) : PaymentStartState()

        data class BlikMultipleBanks(val mobileAppList: List<MobileApplications>) : PaymentStartState()
        data object BlikIncorrectCode : PaymentStartState()
        data class Error(val exception: Exception) : PaymentStartState()
    }

    /**
     * Builds the request from the choices stored in paywallState, sends it, stores the response
     * back and remembers the payment type. No flowOn is applied here, unlike the other methods.
     */
    fun startPayment(paywallState: PaywallSavedState): Flow<PaymentStartState> {
        return flowOf(paywallState).flatMapMerge {
            val trId = it.transactionId ?: run {
                val forced = IllegalStateException("Transaction id empty")
                AppLogger.instance.logException(forced, true)
                throw forced
            }

            // BLIK with a saved method is sent as SAVED, so the conditions below keyed on SAVED
            // also apply to it. Types not listed give a null type.
            val paymentMethodType = when (it.paymentType) {
                PaymentMethodAppType.BANK_TRANSFER -> PaymentMethodType.BANK
                PaymentMethodAppType.GPAY -> PaymentMethodType.GPAY
                PaymentMethodAppType.CARD_NEW -> PaymentMethodType.CARD_TOKEN
                PaymentMethodAppType.CARD_SAVED -> PaymentMethodType.SAVED
                PaymentMethodAppType.INSTALLMENT -> PaymentMethodType.INSTALMENT
                PaymentMethodAppType.BLIK -> if (it.savedPaymentMethod == null) PaymentMethodType.BLIK else PaymentMethodType.SAVED
                else -> null
            }

            // For a new BLIK code, the request has type BLIK and code = blikCode, with no saved id
            // or app key. For saved BLIK, it has type SAVED, savedPaymentMethodId and
            // mobileAppKey. Every agreement is sent with checked set to true.
            val body = StartPaymentRequest(
                paymentMethod = StartTransactionPaymentMethod(
                    type = paymentMethodType,
                    paymentMethodId = it.paymentMethod?.id,
                    savedPaymentMethodId = if (paymentMethodType == PaymentMethodType.SAVED) it.savedPaymentMethod?.id else null,
                    savePaymentMethod = if (it.paymentType == PaymentMethodAppType.CARD_NEW) it.saveCardEnteredByUser else null,
                    mobileAppKey = if (it.paymentType == PaymentMethodAppType.BLIK && it.savedPaymentMethod != null) it.blikMobileAppKey else null,
                    code = if (it.paymentType == PaymentMethodAppType.BLIK && it.savedPaymentMethod == null) it.blikCode else null,
                    token = when (it.paymentType) {
                        PaymentMethodAppType.GPAY -> it.googlePayToken
                        PaymentMethodAppType.CARD_NEW -> it.cardToken
                        else -> null
                    }
                ),
                paymentItems = it.transactionItems?.mapNotNull { e -> e.encryptedPaywallData },
                agreements = it.paymentMethod?.agreements?.map { a -> a.copy(checked = true) },
                agreementsEncrypted = it.paymentMethod?.agreementsEncrypted
            )
            // The id was checked non-null above and is used as the path parameter for the start
            // call.
            apiRepository.startPayment(trId, body)
        }.flatMapMerge {
            // Every type except bank transfer needs a paymentId from the server. Bank transfer
            // continues without one and relies on the redirect URL below.
            if (paywallState.paymentType != PaymentMethodAppType.BANK_TRANSFER && (it.paymentId.isNullOrBlank())) {
                val forced = IllegalStateException("StartPaywallPaymentFragment - paymentId null")
                AppLogger.instance.logException(forced, true)
                throw forced
            } else {
                // The response is stored before the type-specific checks, so it is kept even when
                // a missing redirect URL then throws.
                paywallState.setStartPaymentResponse(it)
                when (paywallState.paymentType) {
                    PaymentMethodAppType.BANK_TRANSFER,
                    PaymentMethodAppType.CARD_NEW,
                    PaymentMethodAppType.CARD_SAVED,
                    PaymentMethodAppType.INSTALLMENT,
                    PaymentMethodAppType.GPAY -> {
                        // Web-based flows need a redirect URL. A blank one is logged and ends as
                        // PaymentStartState.Error, so the !! below cannot fail.
                        if (it.redirectUri.isNullOrBlank()) {
                            val forced = IllegalStateException("StartPaywallPaymentFragment - redirect url null")
                            AppLogger.instance.logException(forced, true)
                            throw forced
                        }
                        flowOf(PaymentStartState.SuccessWebView(it.redirectUri!!))
                    }

                    PaymentMethodAppType.BLIK -> {
                        // A new BLIK code, or no bank apps, gives plain Success. A single app has
                        // its key stored for the next start call. Two or more apps are returned
                        // for the user to pick from.
                        if (paywallState.savedPaymentMethod == null || it.mobileApplications.isNullOrEmpty()) {
                            flowOf(PaymentStartState.Success)
                        } else if (it.mobileApplications?.size == 1) {
                            paywallState.setBlikMobileAppKey(it.mobileApplications?.firstOrNull()?.mobileAppKey)
                            flowOf(PaymentStartState.Success)
                        } else {
                            flowOf(PaymentStartState.BlikMultipleBanks(it.mobileApplications ?: emptyList()))
                        }
                    }

                    else -> {
                        flowOf(PaymentStartState.Success)
                    }
                }
            }
        }.flatMapMerge {
            // set last payment method type
            userEncryptedDataHolder.saveSavedPaymentType(
                if (paywallState.paymentType == PaymentMethodAppType.CARD_NEW && paywallState.saveCardEnteredByUser) {
                    // A new card the user chose to save is remembered as CARD_SAVED. This runs
                    // only after the earlier steps succeed.
                    PaymentMethodAppType.CARD_SAVED
                } else {
                    paywallState.paymentType
                }
            )

            flowOf(it)
        }.catchAndLogWith {
            // BLIK with server key PAYMENT_REJECTED is reported as an incorrect code. Every other
            // failure, including the forced IllegalStateExceptions above, becomes Error.
            val exception = it.asException()
            if (
                paywallState.paymentType == PaymentMethodAppType.BLIK
                && (exception as? ConnectionException)?.errorBody?.errorKey == ErrorKey.PAYMENT_REJECTED
            ) {
                emit(PaymentStartState.BlikIncorrectCode)
            } else {
                emit(PaymentStartState.Error(exception))
            }
        }
    }

    /**
     * Removes the cached response matched by the subscriptionDetails path so the next request for
     * it is not served from the OkHttp cache.
     */
    private fun clearSubscriptionDetailsCache() {
        okHttpCache.removeUrl("sport/subscriptionDetails")
    }

    /**
     * TIMEOUT and STATUS_UNKNOWN both map to SportCardStatus.TIMEOUT, and any status not listed
     * maps to FAIL. collect() drains the flow returned by saveSportCardNumbers so the save
     * actually runs before polling emits its result.
     */
    private suspend fun saveSportCardStatuses(
        items: List<PaywallTransactionItem>,
        postPaymentResponse: PostPaymentStatusResponse
    ) {
        val status = when (postPaymentResponse.status) {
            PaymentTransactionStatus.TIMEOUT,
            PaymentTransactionStatus.STATUS_UNKNOWN -> SportCardStatus.TIMEOUT

            PaymentTransactionStatus.PENDING -> SportCardStatus.PENDING

            PaymentTransactionStatus.SUCCESS -> SportCardStatus.SUCCESS

            else -> SportCardStatus.FAIL
        }
        sessionEncryptedDataHolder.saveSportCardNumbers(
            items.map {
                SportCardNumberWithStatus(
                    cardNumber = it.productNumber,
                    status = status
                )
            }
        ).collect()
    }

    companion object {
        /**
         * An attempt number below 2 raises for retry on token failure, while 2 or more falls back
         * to Success without tokens.
         */
        internal const val MAX_ATTEMPTS = 2
    }

    /**
     * Reaches the caller inside PaywallResult.Error, which marks a token service failure that is
     * worth retrying.
     */
    class ExternalPaymentServiceUnavailableException(message: String) : IllegalStateException(message)
}
