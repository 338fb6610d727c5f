/*
 * Holds the paywall's checkout selection: the transaction, payment type and method, BLIK code,
 * Google Pay and card tokens, saved method, auto-pay config and analytics snapshot. It writes all
 * of this to a Parcel by hand. Setters keep competing payment inputs apart by clearing the other
 * fields, and a change of transaction or method also refreshes the analytics snapshot.
 * TransactionData and AutoPayConfig are nested parcelables written inline inside the parent's
 * parcel, so createFromParcel must read every field in exactly the order writeToParcel writes
 * them.
 */
package paywall3

import android.os.Parcel
import android.os.Parcelable
import paywall.analytics2.PaywallAnalyticsData
import pl.jalralin.moje.core.model.paywall.PaymentAmount
import pl.jalralin.moje.network.model.payment.PaymentMethod
import pl.jalralin.moje.network.model.payment.PaymentMethodType
import pl.jalralin.moje.network.model.payment.SavedPaymentMethod
import pl.jalralin.moje.network.model.payment.StartPaymentResponse
import pl.jalralin.moje.network.model.payment.TransactionsSumResponse
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem as TransactionItem
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType

/**
 * The state is kept in private vars behind read-only getters, so outside code can change it only
 * through the setters below, which apply the clearing rules.
 */
data class PaywallSavedState(
    private var _transactionId: String? = null,
    private var _paymentType: PaymentMethodAppType? = null,
    private var _transactionItems: List<TransactionItem>? = null,
    private var _paymentMethod: PaymentMethod? = null,
    private var _savedPaymentMethod: SavedPaymentMethod? = null,
    private var _blikCode: String? = null,
    private var _blikMobileAppKey: String? = null,
    private var _googlePayToken: String? = null,
    private var _cardToken: String? = null,
    private var _saveCardEnteredByUser: Boolean = false,
    private var _transactionData: TransactionData = TransactionData(),
    private var _autoPayConfig: AutoPayConfig? = null,
    private var _paywallAnalyticsData: PaywallAnalyticsData = PaywallAnalyticsData()
) : Parcelable {

    val transactionId: String?
        get() = _transactionId
    val paymentType: PaymentMethodAppType?
        get() = _paymentType
    val transactionItems: List<TransactionItem>?
        get() = _transactionItems
    val paymentMethod: PaymentMethod?
        get() = _paymentMethod
    val savedPaymentMethod: SavedPaymentMethod?
        get() = _savedPaymentMethod
    val blikCode: String?
        get() = _blikCode
    val blikMobileAppKey: String?
        get() = _blikMobileAppKey
    val googlePayToken: String?
        get() = _googlePayToken
    val cardToken: String?
        get() = _cardToken
    val saveCardEnteredByUser: Boolean
        get() = _saveCardEnteredByUser
    val autoPayConfig: AutoPayConfig?
        get() = _autoPayConfig
    val paywallAnalyticsData: PaywallAnalyticsData
        get() = _paywallAnalyticsData

    /**
     * These are read from the nested TransactionData, so they follow whatever
     * updateTransactionsSum and the two setters below store there.
     */
    val isTransactionServiceRunning: Boolean
        get() = _transactionData.isTransactionServiceRunning
    val startPaymentResponse: StartPaymentResponse?
        get() = _transactionData.startPaymentResponse
    /**
     * This is null whenever no start-payment response is stored, for example right after
     * updateTransactionsSum.
     */
    val paymentId: String?
        get() = _transactionData.startPaymentResponse?.paymentId

    /**
     * Storing a new sum resets the in-flight payment: the start response is dropped and the
     * running flag is cleared, so paymentId reads null until setStartPaymentResponse is called
     * again.
     */
    fun updateTransactionsSum(transactionsSum: TransactionsSumResponse?) {
        with(_transactionData) {
            transactionsSumResponse = transactionsSum
            startPaymentResponse = null
            isTransactionServiceRunning = false
        }
    }

    fun setTransactionServiceRunning(isTransactionServiceRunning: Boolean) {
        _transactionData.isTransactionServiceRunning = isTransactionServiceRunning
    }

    fun setStartPaymentResponse(response: StartPaymentResponse?) {
        _transactionData.startPaymentResponse = response
    }

    /**
     * A new item list drops any chosen saved method but keeps the selected type and method.
     */
    fun setTransactionItems(transactions: List<TransactionItem>) {
        _transactionItems = transactions
        _savedPaymentMethod = null
    }

    /**
     * Passing the current id again does nothing, so the user's chosen type and method survive. A
     * new id clears both and records the id in analytics. Because the method passed on is null,
     * the analytics payment method type keeps its old value.
     */
    fun setTransactionId(transactionId: String) {
        if (transactionId == _transactionId)
            return
        _transactionId = transactionId
        setPaymentTypeAndMethod(null, null)
        updatePaywallAnalytics(transactionId = transactionId)
    }

    /**
     * A null method leaves the previous paymentMethodType in analytics, because
     * updatePaywallAnalytics treats null as "keep".
     */
    fun setPaymentTypeAndMethod(paymentType: PaymentMethodAppType?, paymentMethod: PaymentMethod?) {
        _paymentType = paymentType
        _paymentMethod = paymentMethod
        _savedPaymentMethod = null
        updatePaywallAnalytics(method = paymentMethod)
    }

    /**
     * Entering a code clears the mobile-app key and any saved method, while the Google Pay and
     * card tokens stay as they are.
     */
    fun setBlikCode(blikCode: String?) {
        _blikCode = blikCode
        _blikMobileAppKey = null
        _savedPaymentMethod = null
    }

    /**
     * Only the key is set; no other field is cleared.
     */
    fun setBlikMobileAppKey(blikMobileAppKey: String?) {
        _blikMobileAppKey = blikMobileAppKey
    }

    /**
     * The card token, the BLIK code and saveCardEnteredByUser are left unchanged.
     */
    fun setGooglePayToken(token: String) {
        _googlePayToken = token
        _blikMobileAppKey = null
        _savedPaymentMethod = null
    }

    /**
     * Clears the Google Pay token, the BLIK app key and the saved method, but the BLIK code is
     * kept.
     */
    fun setCardToken(cardToken: String?, saveCardEnteredByUser: Boolean) {
        _cardToken = cardToken
        _saveCardEnteredByUser = saveCardEnteredByUser
        _googlePayToken = null
        _blikMobileAppKey = null
        _savedPaymentMethod = null
    }

    /**
     * Choosing a saved method clears the BLIK fields and the Google Pay token, but the card token
     * and saveCardEnteredByUser stay.
     */
    fun setSavedPaymentMethod(savedPaymentMethod: SavedPaymentMethod?) {
        _savedPaymentMethod = savedPaymentMethod
        _blikCode = null
        _blikMobileAppKey = null
        _googlePayToken = null
    }

    /**
     * The whole config is replaced. Even when every argument is null, the result is a non-null
     * AutoPayConfig, so it is parceled with presence flag 1.
     */
    fun setAutoPayConfig(
        autoPayToken: String?,
        autoPayServiceId: String?,
        autoPayAcceptorId: String?,
        googlePayMerchantId: String?
    ) {
        _autoPayConfig = AutoPayConfig(
            autoPayToken = autoPayToken,
            autoPayServiceId = autoPayServiceId,
            autoPayAcceptorId = autoPayAcceptorId,
            googlePayMerchantId = googlePayMerchantId
        )
    }

    // Arguments left null keep the values already stored in the analytics data.
    fun updatePaywallAnalytics(
        transactionId: String? = null,
        amount: PaymentAmount? = null,
        method: PaymentMethod? = null
    ) {
        // For example, with stored transactionId "A", calling this with only a method m gives
        // paymentMethodType = the name of m's paymentMethodType, and transactionId stays "A". A
        // stored value can never be reset to null here.
        _paywallAnalyticsData = PaywallAnalyticsData(
            transactionId = transactionId ?: _paywallAnalyticsData.transactionId,
            totalAmount = amount ?: _paywallAnalyticsData.totalAmount,
            paymentMethodType = method?.paymentMethodType?.name ?: _paywallAnalyticsData.paymentMethodType,
        )
    }

    override fun describeContents() = 0

    /**
     * The nullable enum, list and AutoPayConfig are each preceded by an int presence flag (0 means
     * absent). Nullable strings and parcelables rely on writeString and writeParcelable to encode
     * null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_transactionId)
        // The enum is stored by its name, so renaming or removing a PaymentMethodAppType constant
        // makes valueOf throw on restore.
        parcel.writeInt(if (_paymentType == null) 0 else 1)
        _paymentType?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (_transactionItems == null) 0 else 1)
        // For two items the parcel gets 1, then 2, then each item as a parcelable.
        _transactionItems?.let { items ->
            parcel.writeInt(items.size)
            items.forEach { item ->
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeParcelable(_paymentMethod, flags)
        parcel.writeParcelable(_savedPaymentMethod, flags)
        parcel.writeString(_blikCode)
        parcel.writeString(_blikMobileAppKey)
        parcel.writeString(_googlePayToken)
        parcel.writeString(_cardToken)
        parcel.writeInt(if (_saveCardEnteredByUser) 1 else 0)
        // TransactionData is written with no presence flag because the field is never null.
        _transactionData.writeToParcel(parcel, flags)
        parcel.writeInt(if (_autoPayConfig == null) 0 else 1)
        _autoPayConfig?.writeToParcel(parcel, flags)
        // The reader asserts this is non-null, which matches the non-null field.
        parcel.writeParcelable(_paywallAnalyticsData, flags)
    }

    /**
     * Mutable holder for the current payment's progress, changed in place by the parent's methods.
     */
    data class TransactionData(
        var transactionsSumResponse: TransactionsSumResponse? = null,
        var startPaymentResponse: StartPaymentResponse? = null,
        var isTransactionServiceRunning: Boolean = false
    ) : Parcelable {

        /**
         * The three fields are written in a fixed order that createFromParcel below reads back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(transactionsSumResponse, flags)
            parcel.writeParcelable(startPaymentResponse, flags)
            parcel.writeInt(if (isTransactionServiceRunning) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TransactionData> {

            /**
             * The arguments are read in the order they were written. TransactionData's class
             * loader is passed so readParcelable can find the response classes.
             */
            override fun createFromParcel(parcel: Parcel): TransactionData {
                return TransactionData(
                    parcel.readParcelable(TransactionData::class.java.classLoader),
                    parcel.readParcelable(TransactionData::class.java.classLoader),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TransactionData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Immutable; it is replaced as a whole by setAutoPayConfig.
     */
    data class AutoPayConfig(
        val autoPayToken: String?,
        val autoPayServiceId: String?,
        val autoPayAcceptorId: String?,
        val googlePayMerchantId: String?
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Four strings in constructor order, each of which may be null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(autoPayToken)
            parcel.writeString(autoPayServiceId)
            parcel.writeString(autoPayAcceptorId)
            parcel.writeString(googlePayMerchantId)
        }

        companion object CREATOR : Parcelable.Creator<AutoPayConfig> {

            override fun createFromParcel(parcel: Parcel): AutoPayConfig {
                return AutoPayConfig(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AutoPayConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaywallSavedState> {

        /**
         * Each step mirrors writeToParcel. One read out of order or left out shifts every later
         * read and corrupts or crashes the restore.
         */
        override fun createFromParcel(parcel: Parcel): PaywallSavedState {
            val transactionId = parcel.readString()
            val paymentType = parcel.readInt().let { hasValue ->
                if (hasValue == 0)
                    null
                else
                    PaymentMethodAppType.valueOf(parcel.readString()!!)
            }
            val transactionItems = parcel.readInt().let { hasValue ->
                if (hasValue != 0) {
                    val count = parcel.readInt()
                    val list = ArrayList<TransactionItem>(count)
                    // The count comes right after the flag, and each item is asserted non-null.
                    repeat(count) { list.add(parcel.readParcelable(PaywallSavedState::class.java.classLoader)!!) }
                    list
                }
                else
                    null
            }
            val paymentMethod: PaymentMethod? = parcel.readParcelable(PaywallSavedState::class.java.classLoader)
            val savedPaymentMethod: SavedPaymentMethod? =
                parcel.readParcelable(PaywallSavedState::class.java.classLoader)
            val blikCode = parcel.readString()
            val blikMobileAppKey = parcel.readString()
            val googlePayToken = parcel.readString()
            val cardToken = parcel.readString()
            val saveCardEnteredByUser = parcel.readInt() != 0
            // No flag is read here, matching the writer, which always writes TransactionData.
            val transactionData = TransactionData.CREATOR.createFromParcel(parcel)
            val autoPayConfig = parcel.readInt().let { hasValue ->
                if (hasValue != 0)
                    AutoPayConfig.CREATOR.createFromParcel(parcel)
                else
                    null
            }
            val paywallAnalyticsData: PaywallAnalyticsData =
                parcel.readParcelable(PaywallSavedState::class.java.classLoader)!!
            return PaywallSavedState(
                transactionId,
                paymentType,
                transactionItems,
                paymentMethod,
                savedPaymentMethod,
                blikCode,
                blikMobileAppKey,
                googlePayToken,
                cardToken,
                saveCardEnteredByUser,
                transactionData,
                autoPayConfig,
                paywallAnalyticsData
            )
        }

        override fun newArray(size: Int): Array<PaywallSavedState?> {
            return arrayOfNulls(size)
        }
    }

}
