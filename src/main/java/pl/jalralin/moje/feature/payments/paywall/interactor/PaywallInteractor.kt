/*
 * Turns the payment API calls for the paywall into flows that emit a single UI-facing result type,
 * with failures caught and mapped into error or status values instead of being thrown to the
 * collector. getPaywallData loads transaction details, payment methods and an external payment
 * token together, validates them, and may also initialize Google Pay, writing the external payment
 * data into the shared PaywallState. startPayment builds the start request from that same
 * PaywallState, writes the response back into it, and stores the last used method type.
 * postPaymentStatus maps each polled payment status and, for SPORT items, clears the cached
 * subscription details and saves per-product purchase statuses. fetchPaymentDetails and
 * fetchResponseBody are thin wrappers that wrap a single response in SimpleState.
 */
package pl.jalralin.moje.feature.payments.paywall.interactor

import analytics.Analytics
import cache.removeFromCache
import encrypted.ProductPurchaseStatus
import encrypted.PurchaseStatus
import encrypted.SessionEncryptedDataHolder
import encrypted.UserEncryptedDataHolder
import extensions.catchExt
import extensions.combineStates
import extensions.isBetween
import extensions.toException
import app.util3.toSimpleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import okhttp3.Cache
import paywall.PaywallState
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorKey
import pl.jalralin.moje.network.model.payment.ExternalPaymentTokenResponse
import pl.jalralin.moje.network.model.payment.InitializeGooglePayPaymentRequest
import pl.jalralin.moje.network.model.payment.InitializeGooglePayPaymentResponse
import pl.jalralin.moje.network.model.payment.MobileApplications
import pl.jalralin.moje.network.model.payment.PaymentMethodType
import pl.jalralin.moje.network.model.payment.PaymentMethodsSummaryResponse
import pl.jalralin.moje.network.model.payment.PaymentTransactionStatus
import pl.jalralin.moje.network.model.payment.PostPaymentStatusResponse
import pl.jalralin.moje.network.model.payment.ProductCode
import pl.jalralin.moje.network.model.payment.RejectionCode
import pl.jalralin.moje.network.model.payment.StartPaymentRequest
import pl.jalralin.moje.network.model.payment.StartTransactionPaymentMethod
import pl.jalralin.moje.network.model.payment.TransactionDetailsSummaryResponse
import pl.jalralin.moje.network.model.payment.TransactionItem
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType
import playservices.PlayServiceManager
import logging.AppLogger
import repository.ApiRepository

/**
 * Holds no mutable state of its own. All per-payment state lives in the PaywallState passed to
 * startPayment and getPaywallData, which both read it and mutate it. The OkHttp cache is used only
 * to drop the subscription details entry after a SPORT purchase.
 */
class PaywallInteractor(
    private val apiRepository: ApiRepository,
    private val userEncryptedDataHolder: UserEncryptedDataHolder,
    private val analytics: Analytics,
    private val playServiceManager: PlayServiceManager,
    private val sessionEncryptedDataHolder: SessionEncryptedDataHolder,
    private val okHttpCache: Cache,
) {

    /**
     * Retrieves payment details for a given payment ID.
     *
     * @param paymentId The ID of the payment.
     *
     * @return A flow representing the result of the operation:
     *  - `SimpleState.Success(details)`: If payment details were successfully retrieved.
     *  - `SimpleState.Error(ex)`: If an error occurred during the retrieval process.
     */
    fun fetchPaymentDetails(
        paymentId: String,
    ) = apiRepository.getPaymentDetails(paymentId)
        .flatMapMerge { paymentDetails ->
            val item = paymentDetails.item
            // A response whose item is null is reported as an error value rather than a Success
            // with null, so collectors only ever see non-null details in Success.
            if (item != null) {
                flowOf(SimpleState.Success(item))
            } else {
                flowOf(SimpleState.Error(IllegalStateException("null payment details")))
            }
        }.catchExt { ex ->
            emit(SimpleState.Error(ex.toException()))
        }
        .flowOn(Dispatchers.Default)

    /**
     * Retrieves the post-payment status for a given payment ID.
     *
     * @param paymentId The ID of the payment.
     * @param paymentMethodAppType The type of payment method used in the app. Can be null.
     * @param purchasedItems List of purchased items. Can be null.
     *
     * @return A flow representing the result of the operation:
     *  - `PollingStatus.Rejection`: If a BLIK payment was cancelled with a rejection code.
     *  - `PollingStatus.Pending`: If the payment status is pending, or the request failed without an HTTP error code.
     *  - `PollingStatus.Timeout`: If the payment status has timed out.
     *  - `PollingStatus.Unknown`: If the payment status is unknown.
     *  - `PollingStatus.Finished`: For any other payment status.
     *  - `PollingStatus.Error`: If the request failed with an HTTP error code between 400 and 599.
     */
    fun postPaymentStatus(
        paymentId: String,
        paymentMethodAppType: PaymentMethodAppType?,
        purchasedItems: List<TransactionItem>?,
    ) = apiRepository.getPostPaymentStatus(paymentId)
        .flatMapMerge { postPaymentStatus ->

            if (paymentMethodAppType == PaymentMethodAppType.BLIK &&
                postPaymentStatus.status == PaymentTransactionStatus.CANCELLED &&
                postPaymentStatus.rejectionReason?.code != null
            ) {
                // This check comes first, so a cancelled BLIK payment with a rejection code skips
                // the status mapping, the cache invalidation and the purchase-status saving below.
                // A cancelled BLIK payment without a code falls through and becomes Finished.
                return@flatMapMerge flowOf(PollingStatus.Rejection(postPaymentStatus.rejectionReason!!.code))
            }

            // CANCELLED, SUCCESS and any other status fall into Finished. Pending carries the
            // server polling interval in milliseconds, or null when no pollingPolicy came back.
            val status = when (postPaymentStatus.status) {
                PaymentTransactionStatus.TIMEOUT -> PollingStatus.Timeout
                PaymentTransactionStatus.PENDING -> PollingStatus.Pending(postPaymentStatus.pollingPolicy?.valueInMilliseconds)
                PaymentTransactionStatus.STATUS_UNKNOWN -> PollingStatus.Unknown
                else -> PollingStatus.Finished
            }

            // A null purchasedItems list is treated as empty, so nothing is invalidated or saved
            // for it.
            val sportProducts = purchasedItems.orEmpty().filter { it.productCode == ProductCode.SPORT }
            if (sportProducts.isNotEmpty()) {
                // The cache entry is dropped before the statuses are saved. collectPaymentStatuses
                // suspends until the save flow completes, so the status below is emitted only
                // after both steps are done.
                invalidateSubscriptionDetails()
                collectPaymentStatuses(sportProducts, postPaymentStatus)
            }

            flowOf(status)
        }.catchExt { ex ->
            if ((ex as? ConnectionException)?.httpCode.isBetween(400, 599)) {
                emit(PollingStatus.Error)
            } else {
                // Null here means there is no server-provided delay to wait for.
                emit(PollingStatus.Pending(null))
            }
        }.flowOn(Dispatchers.Default)

    /**
     * Fetches a response body from the API repository for the given token and version.
     *
     * The received response body (or an exception) is forwarded to the subscriber.
     * The operation is performed on a background dispatcher.
     *
     * @param token The token passed to the request.
     * @param version The version passed to the request.
     *
     * @return A flow representing the result of the operation:
     *  - `SimpleState.Success(body)`: If the response body was successfully retrieved.
     *  - `SimpleState.Error(ex)`: If an error occurred during the retrieval process.
     */
    fun fetchResponseBody(token: String, version: String) = apiRepository.getSubscriptionDetails(token, version)
        .flatMapMerge { flowOf(SimpleState.Success(it)) }
        .catchExt { emit(SimpleState.Error(it.toException())) }
        .flowOn(Dispatchers.Default)

    /**
     * Initiates a payment process using the provided transaction details and payment method.
     *
     * @param paywallState The current state of the paywall, containing transaction details and payment method information.
     *
     * @return A flow representing the result of the payment initiation:
     *  - [PaymentStartResult.SuccessWebView]: If the payment was successfully initiated and a redirect URL is provided for a WebView.
     *  - [PaymentStartResult.Success]: If the payment was successfully initiated without requiring a WebView.
     *  - [PaymentStartResult.Error]: If an error occurred during the process.
     *  - [PaymentStartResult.BlikMultipleBanks]: If BLIK payment has multiple bank options to choose from.
     *  - [PaymentStartResult.BlikIncorrectCode]: If the BLIK payment was rejected.
     */
    fun startPayment(paywallState: PaywallState) = flowOf(paywallState)
        .flatMapMerge {
            // Without a transaction id no request is sent. The throw below is turned into
            // PaymentStartResult.Error by the catch block at the end of the chain.
            val transactionId = paywallState.transactionId
            if (transactionId != null) {
                // BLIK is sent as SAVED when a saved method (an alias) exists and as BLIK when a
                // one-off code is used. Any app type not listed gives a null type in the request.
                val paymentMethodType = when (paywallState.paymentMethodAppType) {
                    PaymentMethodAppType.BANK_TRANSFER -> PaymentMethodType.BANK
                    PaymentMethodAppType.GPAY -> PaymentMethodType.GPAY
                    PaymentMethodAppType.CARD_NEW -> PaymentMethodType.CARD_TOKEN
                    PaymentMethodAppType.CARD_SAVED -> PaymentMethodType.SAVED
                    PaymentMethodAppType.INSTALLMENT -> PaymentMethodType.INSTALMENT
                    PaymentMethodAppType.BLIK -> paywallState.savedPaymentMethod
                        ?.let { PaymentMethodType.SAVED }
                        ?: PaymentMethodType.BLIK
                    else -> null
                }
                // Only SAVED types pass a saved method id, which covers CARD_SAVED and aliased
                // BLIK. For example, BLIK with a saved method gives type SAVED, savedCardId set to
                // that method's id, blikStatusId set to the alias and blikPayId null.
                val selectedPaymentMethod =
                    if (paymentMethodType == PaymentMethodType.SAVED) paywallState.savedPaymentMethod else null
                // Each optional field is filled only for the app type it belongs to and stays null
                // otherwise, so one request shape serves every method.
                val paymentMethod = StartTransactionPaymentMethod(
                    type = paymentMethodType,
                    group = paywallState.paymentMethod?.id,
                    savedCardId = selectedPaymentMethod?.id,
                    rememberCard = if (paywallState.paymentMethodAppType == PaymentMethodAppType.CARD_NEW) paywallState.saveCard else null,
                    blikStatusId = if (paywallState.paymentMethodAppType == PaymentMethodAppType.BLIK && paywallState.savedPaymentMethod != null) paywallState.blikAlias else null,
                    blikPayId = if (paywallState.paymentMethodAppType == PaymentMethodAppType.BLIK && paywallState.savedPaymentMethod == null) paywallState.blikCode else null,
                    paymentProperty = when (paywallState.paymentMethodAppType) {
                        // Only Google Pay and new cards send a token, taken from the state where
                        // the earlier payment sheet or card form put it.
                        PaymentMethodAppType.GPAY -> paywallState.googlePayToken
                        PaymentMethodAppType.CARD_NEW -> paywallState.cardToken
                        else -> null
                    },
                )

                // Items without encrypted paywall data are dropped. A null item list gives a null
                // field rather than an empty one.
                val paywallData = paywallState.transactionItems
                val paywallEncryptedData = paywallData?.mapNotNull { it.encryptedPaywallData }
                val agreements =
                    paywallState.paymentMethod?.agreements?.map { it.copy(selected = true) }
                val agreementsEncrypted = paywallState.paymentMethod?.agreementsEncrypted

                val startPaymentRequest = StartPaymentRequest(
                    paymentMethod = paymentMethod,
                    encryptedPaywallData = paywallEncryptedData,
                    agreementsToProceed = agreements,
                    agreementsEncrypted = agreementsEncrypted,
                )
                // The start response flows into the next stage, where it is validated and turned
                // into a result.
                apiRepository.startPayment(transactionId, startPaymentRequest)
            } else {
                throw IllegalStateException("Transaction id empty").also {
                    AppLogger.logException(it, true)
                }
            }
        }
        .flatMapMerge { startPaymentResponse ->
            if (paywallState.paymentMethodAppType != PaymentMethodAppType.BANK_TRANSFER &&
                startPaymentResponse.paymentId.isNullOrBlank()
            ) {
                // Bank transfers are the only type allowed to start without a paymentId. All other
                // types fail here with an Error result.
                throw IllegalStateException("StartPaywallPaymentFragment - paymentId null").also {
                    AppLogger.logException(it, true)
                }
            }
            // The state is updated before the per-type checks below. So even when the redirect
            // check then throws, PaywallState already holds this response.
            paywallState.updateStartPaymentResponse(startPaymentResponse)

            // In the BLIK branch, a one-off code, or an alias with no bank apps listed, gives
            // plain Success. Exactly one app stores its key and also gives Success. With, for
            // example, three apps, the list is returned so the user can pick a bank.
            when (paywallState.paymentMethodAppType) {
                PaymentMethodAppType.BLIK -> {
                    if (paywallState.savedPaymentMethod == null) {
                        flowOf(PaymentStartResult.Success)
                    } else if (startPaymentResponse.mobileApplications.isNullOrEmpty()) {
                        flowOf(PaymentStartResult.Success)
                    } else if ((startPaymentResponse.mobileApplications?.size ?: 0) == 1) {
                        paywallState.setMobileAppKey(startPaymentResponse.mobileApplications?.firstOrNull()?.mobileAppKey)
                        flowOf(PaymentStartResult.Success)
                    } else {
                        flowOf(
                            PaymentStartResult.BlikMultipleBanks(
                                startPaymentResponse.mobileApplications.orEmpty()
                            )
                        )
                    }
                }
                PaymentMethodAppType.GPAY,
                PaymentMethodAppType.CARD_NEW,
                PaymentMethodAppType.BANK_TRANSFER,
                PaymentMethodAppType.CARD_SAVED,
                PaymentMethodAppType.INSTALLMENT -> {
                    // These types all continue in a WebView, so a missing redirect is fatal for
                    // them.
                    if (startPaymentResponse.redirectUri.isNullOrBlank()) {
                        throw IllegalStateException("StartPaywallPaymentFragment - redirect url null").also {
                            AppLogger.logException(it, true)
                        }
                    }
                    // orEmpty only satisfies the type, since a blank or null uri was rejected just
                    // above.
                    flowOf(PaymentStartResult.SuccessWebView(startPaymentResponse.redirectUri.orEmpty()))
                }
                else -> flowOf(PaymentStartResult.Success)
            }
        }
        .flatMapMerge {
            // A new card the user chose to save is remembered as CARD_SAVED, so the next payment
            // defaults to the saved card. For example, CARD_NEW with saveCard true stores
            // CARD_SAVED, and CARD_NEW with saveCard false stores CARD_NEW.
            val selectedAppType = if (paywallState.paymentMethodAppType == PaymentMethodAppType.CARD_NEW && paywallState.saveCard) {
                PaymentMethodAppType.CARD_SAVED
            } else {
                paywallState.paymentMethodAppType
            }

            // Runs for every successful result, including BlikMultipleBanks. It is skipped when an
            // earlier stage threw, because the catch below replaces those emissions.
            userEncryptedDataHolder.saveLastPaymentMethodType(selectedAppType)

            flowOf(it)
        }.catchExt {
            val exception = it.toException()
            // A BLIK start rejected with PAYMENT_REJECTED is reported as a wrong code so the user
            // can retry entry. Every other failure, including the IllegalStateExceptions thrown
            // above, becomes Error.
            if (paywallState.paymentMethodAppType == PaymentMethodAppType.BLIK &&
                (exception as? ConnectionException)?.errorBody?.errorKey == ErrorKey.PAYMENT_REJECTED
            ) {
                emit(PaymentStartResult.BlikIncorrectCode)
            } else {
                emit(PaymentStartResult.Error(exception))
            }
        }

    /**
     * Retrieves the paywall data including transaction details, payment methods, external payment token, and Google Pay payment information.
     *
     * @param paywallState The current state of the paywall containing the transaction ID.
     * @param attempt The attempt number; below 2, external payment service errors are thrown instead of skipped.
     *
     * @return A flow representing the result of the paywall data retrieval:
     *  - [PaywallResult.Success]: If the paywall data has been successfully retrieved.
     *  - [PaywallResult.Error]: If an error has occurred during the retrieval process.
     *  - [PaywallResult.TransactionNotFound]: If the transaction has not been found.
     *  - [PaywallResult.TransactionExpired]: If the transaction has expired.
     *  - [PaywallResult.TransactionAlreadyPaid]: If the transaction has already been paid.
     */
    fun getPaywallData(
        paywallState: PaywallState,
        attempt: Int,
    ) = flowOf(paywallState)
        .flatMapMerge {
            // Fails before any request is made. The exception ends up as PaywallResult.Error.
            val transactionId = paywallState.transactionId ?: run {
                throw IllegalStateException("Transaction id empty").also {
                    AppLogger.logException(it, true)
                }
            }

            // Each source is turned into a SimpleState, so a failed request arrives as an Error
            // value. The next stage then decides per source whether that failure matters, for
            // example ignoring a token error when no card payment is offered.
            combineStates(
                apiRepository.getTransactionDetails(transactionId).toSimpleState(),
                apiRepository.getPaymentMethods(transactionId).toSimpleState(),
                apiRepository.getExternalPaymentToken().toSimpleState(),
            ) { transactionDetails, paymentMethods, externalPaymentToken ->
                Triple(transactionDetails, paymentMethods, externalPaymentToken)
            }
        }
        .flatMapMerge {
            // The checks below run in a fixed order. Transaction errors win over payment-method
            // errors, and both win over anything about the external token.
            val (transactionDetails, paymentMethods, externalPaymentToken) = it

            // Known transaction error keys are turned into dedicated exceptions, which the final
            // catch maps to their own PaywallResult cases. Any other error is rethrown and becomes
            // PaywallResult.Error.
            val transactionDetailsResponse = when (transactionDetails) {
                is SimpleState.Error -> {
                    when ((transactionDetails.exception as? ConnectionException)?.errorBody?.errorKey) {
                        ErrorKey.TRANSACTION_EXPIRED -> {
                            analytics.logMessage("Payments - transaction expired")
                            analytics.logEvent("payment_transaction_expired")
                            throw TransactionExpiredException()
                        }

                        ErrorKey.TRANSACTION_ALREADY_PAID -> {
                            analytics.logMessage("Payments - transaction already paid")
                            analytics.logEvent("payment_transaction_already_paid")
                            throw TransactionAlreadyPaidException()
                        }

                        // Both keys are reported to the UI as TransactionNotFound.
                        ErrorKey.TRANSACTION_NOT_FOUND, ErrorKey.TRANSACTION_CONTEXT_USAGE_NOT_FOUND -> {
                            analytics.logMessage("Payments - transaction not found")
                            analytics.logEvent("payment_transaction_not_found")
                            throw TransactionNotFoundException()
                        }

                        else -> throw transactionDetails.exception
                    }
                }
                else -> (transactionDetails as SimpleState.Success<TransactionDetailsSummaryResponse>).data
            }
            // A failure to load payment methods has no special handling and ends as
            // PaywallResult.Error.
            val paymentMethodsResponse = when (paymentMethods) {
                is SimpleState.Error -> throw paymentMethods.exception
                else -> (paymentMethods as SimpleState.Success<PaymentMethodsSummaryResponse>).data
            }

            // A null or empty item list and an invalid or missing payer both end the flow with
            // PaywallResult.Error.
            if (transactionDetailsResponse.items.isNullOrEmpty()) {
                throw IllegalStateException("PaywallInteractor - no transactions").also {
                    AppLogger.logException(it, true)
                }
            }

            if (transactionDetailsResponse.payer?.isValid() != true) {
                throw IllegalStateException("PaywallInteractor - payer from PAK not valid").also {
                    AppLogger.logException(it, true)
                }
            }

            // A blank idBalancePoint is only logged. The paywall still loads, but without the
            // external token or Google Pay setup, so card and Google Pay payments get no external
            // data.
            if (transactionDetailsResponse.items?.any { it.idBalancePoint.isNullOrBlank() } == true) {
                AppLogger.logException(IllegalStateException("PaywallInteractor - invalid idBalancePoint"), true)
                return@flatMapMerge flowOf(
                    PaywallResult.Success(
                        PaywallData(
                            transactionDetailsResponse = transactionDetailsResponse,
                            paymentMethodsResponse = paymentMethodsResponse,
                        )
                    )
                )
            }

            // Google Pay counts as offered only when an eWallet entry has type GPAY.
            val hasGooglePay =
                paymentMethodsResponse.paymentMethods?.eWallet?.any { paymentMethod -> paymentMethod.paymentMethodType == PaymentMethodType.GPAY } == true

            // With no card methods and no Google Pay, the external token is not needed, so a
            // failed or invalid token is ignored here.
            if (paymentMethodsResponse.paymentMethods?.card.isNullOrEmpty() && !hasGooglePay) {
                return@flatMapMerge flowOf(
                    PaywallResult.Success(
                        PaywallData(
                            transactionDetailsResponse = transactionDetailsResponse,
                            paymentMethodsResponse = paymentMethodsResponse,
                        )
                    )
                )
            }

            // An HTTP 4xx/5xx token failure on attempts below 2 is raised as
            // ExternalPaymentServiceUnavailableException, which becomes PaywallResult.Error. From
            // attempt 2 on, it is skipped and the paywall loads without external data. For
            // example, a 503 on attempt 1 gives Error, while the same 503 on attempt 2 gives
            // Success. Errors without such a code are rethrown on every attempt.
            val externalTokenResponse = when (externalPaymentToken) {
                is SimpleState.Error -> {
                    if ((externalPaymentToken.exception as? ConnectionException)?.httpCode.isBetween(400, 599)) {
                        if (attempt < 2) {
                            val errorMessage = "error on external payment service"
                            throw ExternalPaymentServiceUnavailableException(errorMessage).also { exception ->
                                AppLogger.logException(exception, true)
                            }
                        } else {
                            return@flatMapMerge flowOf(
                                PaywallResult.Success(
                                    PaywallData(
                                        transactionDetailsResponse = transactionDetailsResponse,
                                        paymentMethodsResponse = paymentMethodsResponse,
                                    )
                                )
                            )
                        }
                    } else {
                        throw externalPaymentToken.exception
                    }
                }
                else -> (externalPaymentToken as SimpleState.Success<ExternalPaymentTokenResponse>).data
            }

            // An invalid token follows the same attempt rule as a failed token request.
            if (!externalTokenResponse.isValid()) {
                if (attempt < 2) {
                    val errorMessage = "external payment tokens not valid"
                    throw ExternalPaymentServiceUnavailableException(errorMessage).also { exception ->
                        AppLogger.logException(exception, true)
                    }
                } else {
                    return@flatMapMerge flowOf(
                        PaywallResult.Success(
                            PaywallData(
                                transactionDetailsResponse = transactionDetailsResponse,
                                paymentMethodsResponse = paymentMethodsResponse,
                            )
                        )
                    )
                }
            }

            // Without Play services or a GPAY method, only the card-related token data is stored,
            // with a null merchant id, and Google Pay is not initialized.
            if (!playServiceManager.isAvailable() || !hasGooglePay) {
                paywallState.setExternalPaymentData(
                    externalTokenResponse.value,
                    externalTokenResponse.serviceId,
                    externalTokenResponse.acceptorId,
                    null,
                )
                flowOf(
                    PaywallResult.Success(
                        PaywallData(
                            transactionDetailsResponse = transactionDetailsResponse,
                            paymentMethodsResponse = paymentMethodsResponse,
                            externalPaymentTokenResponse = externalTokenResponse,
                            googlePayPaymentResponse = null,
                        )
                    )
                )
            } else {
                // The id is read again from the state. It was non-null at the start of the chain,
                // so orEmpty only satisfies the type.
                val transactionId = paywallState.transactionId.orEmpty()

                // Google Pay is initialized with the encrypted data from the fetched transaction
                // items. A failure of this call reaches the final catch and gives
                // PaywallResult.Error.
                apiRepository.initializeGooglePayPayment(
                    transactionId,
                    InitializeGooglePayPaymentRequest(
                        transactionDetailsResponse.items?.mapNotNull { it.encryptedPaywallData }.orEmpty()
                    )
                ).flatMapMerge { googlePayToken ->
                    paywallState.setExternalPaymentData(
                        externalTokenResponse.value,
                        externalTokenResponse.serviceId,
                        externalTokenResponse.acceptorId,
                        googlePayToken.merchantId,
                    )
                    flowOf(
                        PaywallResult.Success(
                            PaywallData(
                                transactionDetailsResponse = transactionDetailsResponse,
                                paymentMethodsResponse = paymentMethodsResponse,
                                externalPaymentTokenResponse = externalTokenResponse,
                                googlePayPaymentResponse = googlePayToken,
                            )
                        )
                    )
                }
            }
        }
        .catchExt {
            // Only the three transaction exceptions have their own results. Everything else,
            // including ExternalPaymentServiceUnavailableException, is wrapped in Error.
            val exception = it.toException()
            emit(
                when (exception) {
                    is TransactionExpiredException -> PaywallResult.TransactionExpired
                    is TransactionAlreadyPaidException -> PaywallResult.TransactionAlreadyPaid
                    is TransactionNotFoundException -> PaywallResult.TransactionNotFound
                    else -> PaywallResult.Error(exception)
                }
            )
        }.flowOn(Dispatchers.Default)

    /**
     * Every purchased item gets the same status, derived from the single transaction status.
     * TIMEOUT and STATUS_UNKNOWN both map to TIMEOUT, and CANCELLED or any other unlisted status
     * maps to FAIL.
     */
    private suspend fun collectPaymentStatuses(
        purchasedItems: List<TransactionItem>,
        postPaymentStatus: PostPaymentStatusResponse,
    ) {
        val code = when (postPaymentStatus.status) {
            PaymentTransactionStatus.TIMEOUT,
            PaymentTransactionStatus.STATUS_UNKNOWN -> PurchaseStatus.TIMEOUT

            PaymentTransactionStatus.PENDING -> PurchaseStatus.PENDING

            PaymentTransactionStatus.SUCCESS -> PurchaseStatus.SUCCESS
            else -> PurchaseStatus.FAIL
        }

        // The terminal collect makes this function suspend until the save flow completes, which
        // holds back the polling emission in postPaymentStatus.
        sessionEncryptedDataHolder.saveProductPurchaseStatuses(
            purchasedItems.map {
                ProductPurchaseStatus(
                    productNumber = it.productNumber,
                    status = code
                )
            }
        ).collect()
    }

    /**
     * Drops the cache entry for the subscription details path, so a later subscription details
     * request made through this cache does not return the pre-purchase response.
     */
    private fun invalidateSubscriptionDetails() {
        okHttpCache.removeFromCache(
            SUBSCRIPTION_DETAILS_PATH
        )
    }

    /**
     * These three carry no message. They exist only so the final catch in getPaywallData can tell
     * the transaction cases apart.
     */
    class TransactionExpiredException : IllegalStateException()

    class TransactionAlreadyPaidException : IllegalStateException()

    class TransactionNotFoundException : IllegalStateException()

    /**
     * The message tells apart a failed token request from an invalid token. Callers see it inside
     * PaywallResult.Error and can retry with a higher attempt.
     */
    class ExternalPaymentServiceUnavailableException(message: String) : IllegalStateException(message)

    /**
     * Outcomes of getPaywallData. Error covers both request failures and failed validation of the
     * loaded data.
     */
    sealed class PaywallResult {
        data class Success(
            val paywallData: PaywallData,
        ) : PaywallResult()

        data object TransactionExpired : PaywallResult()

        data object TransactionAlreadyPaid : PaywallResult()

        data object TransactionNotFound : PaywallResult()

        data class Error(
            val exception: Exception,
        ) : PaywallResult()
    }

    /**
     * Outcomes of startPayment. SuccessWebView carries a non-blank redirect, and BlikMultipleBanks
     * carries two or more apps.
     */
    sealed class PaymentStartResult {
        data object Success : PaymentStartResult()

        data object BlikIncorrectCode : PaymentStartResult()

        data class SuccessWebView(
            val redirectUrl: String,
        ) : PaymentStartResult()

        data class Error(
            val exception: Exception,
        ) : PaymentStartResult()

        data class BlikMultipleBanks(
            val mobileAppList: List<MobileApplications>,
        ) : PaymentStartResult()
    }

    /**
     * The two nullable fields are both null when external setup was skipped. Only the token is
     * present when Google Pay is not used, and both are set after a successful Google Pay
     * initialization.
     */
    data class PaywallData(
        val transactionDetailsResponse: TransactionDetailsSummaryResponse,
        val paymentMethodsResponse: PaymentMethodsSummaryResponse,
        val externalPaymentTokenResponse: ExternalPaymentTokenResponse? = null,
        val googlePayPaymentResponse: InitializeGooglePayPaymentResponse? = null,
    )

    /**
     * Sealed class for defining the state of payment process polling.
     */
    sealed class PollingStatus {
        /**
         * Emitted only for STATUS_UNKNOWN.
         */
        data object Unknown: PollingStatus()

        data object Finished: PollingStatus()

        data object Timeout: PollingStatus()

        /**
         * Emitted only when the status request failed with an HTTP code from 400 to 599.
         */
        data object Error: PollingStatus()

        /**
         * Null means no server polling interval was given, either because the pollingPolicy was
         * missing or because the request failed without an HTTP code.
         */
        data class Pending(val delayMs: Long?): PollingStatus()

        /**
         * Emitted only for cancelled BLIK payments whose rejection reason has a code.
         */
        data class Rejection(val code: RejectionCode?): PollingStatus()
    }

    companion object {
        /**
         * The cache key removed by invalidateSubscriptionDetails after a SPORT purchase status is
         * polled.
         */
        private const val SUBSCRIPTION_DETAILS_PATH = "sport/subscriptionDetails"
    }
}
