package home

import android.os.Parcel
import android.os.Parcelable
import app.util5.KeyValue
import payment.PaymentType
import pl.jalralin.moje.core.model.offer.paymentplan.BuyOfferPaymentRate
import pl.jalralin.moje.network.model.buyoffer.bank.BuyOfferBank
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection
import pl.jalralin.moje.network.model.home.configuration.HomeProcessConfigurationResponse
import pl.jalralin.moje.network.model.home.payment.HomePostPaymentResponse
import pl.jalralin.moje.network.model.home.querydata.get.HomePostQueryDataResponse

/**
 * Immutable snapshot of process-related data.
 *
 * Includes query data, process configuration, statement sections, payment data
 * and possible-issues dialog state.
 *
 * @param _processId Process identifier.
 * @param _isInEditMode Whether the process is currently in edit mode.
 * @param _isSavedOffer Whether the current offer has been saved.
 * @param _possibleIssuesMessage Possible-issues message, null when absent.
 * @param _isPossibleIssuesDialogShown Whether the possible-issues dialog is currently shown.
 * @param _queryData Query data response with the process sections.
 * @param _configuration Process configuration.
 * @param _initialStatements Statement sections for the initial step. Null when not available.
 * @param _quotationStatements Statement sections for the quotation step. Null when not available.
 * @param _summaryStatements Statement sections for the summary step. Null when not available.
 * @param _finalStatements Statement sections for the final step. Null when not available.
 * @param _paywallData Payment response data. Null when not available.
 */
public data class ProcessData(
    private val _processId: String = "",
    private val _isInEditMode: Boolean = false,
    private val _isSavedOffer: Boolean = false,
    private val _possibleIssuesMessage: String? = null,
    private val _isPossibleIssuesDialogShown: Boolean = false,
    private val _queryData: HomePostQueryDataResponse = HomePostQueryDataResponse(),
    private val _configuration: HomeProcessConfigurationResponse = HomeProcessConfigurationResponse(),
    private val _initialStatements: BuyOfferStatementsSection? = null,
    private val _quotationStatements: BuyOfferStatementsSection? = null,
    private val _summaryStatements: BuyOfferStatementsSection? = null,
    private val _finalStatements: BuyOfferStatementsSection? = null,
    private val _paywallData: HomePostPaymentResponse? = null,
) : Parcelable {

    /**
     * The public getters expose the underscore-prefixed constructor properties read-only.
     * writeToParcel reads through these getters.
     */
    public val processId: String get() = _processId

    public val inEditMode: Boolean get() = _isInEditMode

    public val savedOffer: Boolean get() = _isSavedOffer

    public val possibleIssuesMessage: String? get() = _possibleIssuesMessage

    public val possibleIssuesDialogShown: Boolean get() = _isPossibleIssuesDialogShown

    public val queryData: HomePostQueryDataResponse get() = _queryData

    public val configuration: HomeProcessConfigurationResponse get() = _configuration

    public val initialStatements: BuyOfferStatementsSection? get() = _initialStatements

    public val quotationStatements: BuyOfferStatementsSection? get() = _quotationStatements

    public val summaryStatements: BuyOfferStatementsSection? get() = _summaryStatements

    public val finalStatements: BuyOfferStatementsSection? get() = _finalStatements

    public val paywallData: HomePostPaymentResponse? get() = _paywallData

    /**
     * Bank options derived from [queryData] sections.
     *
     * Keeps only entries with a non-blank id and name and returns them as KeyValue items.
     */
    public val bankOptions: List<KeyValue>
        get() = queryData.sections?.cession?.banksDictionary
            ?.filter { !it.id.isNullOrBlank() && !it.name.isNullOrBlank() }
            ?.map { KeyValue(it.id!!, it.name!!) }
            .orEmpty()

    /**
     * True when the subscription payment plan allows changing the account billing day.
     *
     * Derived from [queryData] and defaults to false when data or flags are unavailable.
     */
    public val isBillingDayChangeable: Boolean
        get() = queryData.sections?.paymentPlan?.paymentRates
            ?.firstOrNull { it.paymentType == PaymentType.SUBSCRIPTION }
            ?.accountBillingDayChangeable ?: false

    /**
     * Reads must follow the exact order and types used in writeToParcel. The non-null assertions
     * hold because processId, queryData and configuration are always written non-null, so a parcel
     * with a different layout fails here with a NullPointerException.
     */
    public constructor(parcel: Parcel) : this(
        _processId = parcel.readString()!!,
        _isInEditMode = parcel.readInt() != 0,
        _isSavedOffer = parcel.readInt() != 0,
        _possibleIssuesMessage = parcel.readString(),
        _isPossibleIssuesDialogShown = parcel.readInt() != 0,
        _queryData = parcel.readParcelable<HomePostQueryDataResponse>(ProcessData::class.java.classLoader)!!,
        _configuration = parcel.readParcelable<HomeProcessConfigurationResponse>(
            ProcessData::class.java.classLoader,
        )!!,
        _initialStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
        _quotationStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
        _summaryStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
        _finalStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
        _paywallData = parcel.readParcelable(ProcessData::class.java.classLoader),
    )

    /**
     * The field order here is the parcel layout that the Parcel constructor reads back. Adding,
     * removing or reordering a field needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(processId)
        // Booleans are written as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (inEditMode) 1 else 0)
        dest.writeInt(if (savedOffer) 1 else 0)
        dest.writeString(possibleIssuesMessage)
        dest.writeInt(if (possibleIssuesDialogShown) 1 else 0)
        dest.writeParcelable(queryData, flags)
        dest.writeParcelable(configuration, flags)
        // The statement sections and payment data may be null. writeParcelable records the null
        // and readParcelable returns it, so these reads carry no assertion.
        dest.writeParcelable(initialStatements, flags)
        dest.writeParcelable(quotationStatements, flags)
        dest.writeParcelable(summaryStatements, flags)
        dest.writeParcelable(finalStatements, flags)
        dest.writeParcelable(paywallData, flags)
    }

    /**
     * No file descriptors or other special objects are written.
     */
    override fun describeContents(): Int = 0

    public companion object {
        /**
         * Android looks up the creator through a static field named CREATOR. The annotation
         * exposes it as a plain static field, so it must stay.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<ProcessData> =
            object : Parcelable.Creator<ProcessData> {
                override fun createFromParcel(parcel: Parcel): ProcessData =
                    ProcessData(parcel)

                override fun newArray(size: Int): Array<ProcessData?> =
                    arrayOfNulls(size)
            }
    }
}
