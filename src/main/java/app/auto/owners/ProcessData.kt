/*
 * Holds one process's id, query-data response, configuration and optional statement sections and
 * payment response, and can be passed between Android components as a Parcelable. Read-only
 * accessors expose the private constructor fields. Helper methods reach into nested query-data
 * sections and turn any missing level into an empty list, null or false. writeToParcel and
 * ProcessDataCreator.createFromParcel must keep the same field order and encoding, because a
 * Parcel is read back strictly in the order it was written.
 */
package app.auto.owners

import android.os.Parcel
import android.os.Parcelable
import app.util5.KeyValue
import payment.PaymentType
import pl.jalralin.moje.network.model.auto.configuration.AutoProcessConfigurationResponse
import pl.jalralin.moje.network.model.auto.payment.AutoPostPaymentResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoPostQueryDataResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoValueType
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBodyCondition
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoNonStandardUsage
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection

data class ProcessData(
    private val _processId: String = "",
    private val _queryData: AutoPostQueryDataResponse = AutoPostQueryDataResponse(),
    private val _configuration: AutoProcessConfigurationResponse = AutoProcessConfigurationResponse(),
    private val _possibleIssuesMessage: String? = null,
    private val _nonStandardUsages: List<Parcelable>? = null,
    private val _initialStatements: BuyOfferStatementsSection? = null,
    private val _quotationStatements: BuyOfferStatementsSection? = null,
    private val _summaryStatements: BuyOfferStatementsSection? = null,
    private val _finalStatements: BuyOfferStatementsSection? = null,
    private val _paywallData: AutoPostPaymentResponse? = null
) : Parcelable {
    val processId get() = _processId
    val queryData get() = _queryData
    val configuration get() = _configuration
    val possibleIssuesMessage get() = _possibleIssuesMessage
    val initialStatements get() = _initialStatements
    val quotationStatements get() = _quotationStatements
    val summaryStatements get() = _summaryStatements
    val finalStatements get() = _finalStatements
    val paywallData get() = _paywallData

    fun getBodyConditions(): List<AutoBodyCondition> {
        // Each safe call stops at the first null level, so a response with no sections yields an
        // empty list rather than null.
        return _queryData.sections?.extendedVehicleData?.bodyConditions ?: emptyList()
    }

    fun getBankItems(): List<KeyValue> {
        // Entries whose id or name is null or blank are dropped before mapping, which keeps the !!
        // below from throwing; banks with ids "1" and " " give a single KeyValue.
        return queryData.sections?.contactAgreementData?.bankLessorDictionary?.banks?.filter {
            !it.id.isNullOrBlank() && !it.name.isNullOrBlank()
        }?.map { KeyValue(it.id!!, it.name!!) } ?: emptyList()
    }

    fun getLessorItems(): List<KeyValue> {
        // The same filtering as getBankItems, applied to lessors.
        return queryData.sections?.contactAgreementData?.bankLessorDictionary?.lessors?.filter {
            !it.id.isNullOrBlank() && !it.name.isNullOrBlank()
        }?.map {
            KeyValue(it.id!!, it.name!!)
        } ?: emptyList()
    }

    fun getLastReadMileage(): Int? {
        // Yields null, not zero, when a section on the path or the reading itself is absent.
        return queryData.sections?.extendedVehicleData?.lastReadMileageFromCepik
    }

    fun getNonStandardUsagesWithCode(): List<AutoNonStandardUsage> {
        return queryData.sections?.extendedVehicleData?.nonStandardUsages?.filterNot { it.code == null }
            ?: emptyList()
    }

    val valueTypes: List<AutoValueType> get() {
        return queryData.sections?.extendedVehicleData?.valueTypes ?: emptyList()
    }

    fun isAccountBillingDayChangeable(): Boolean {
        // Only the first SUBSCRIPTION rate counts; a missing plan, no such rate or a null flag all
        // yield false.
        return queryData.sections?.paymentPlan?.paymentRates?.find {
            it.paymentType == PaymentType.SUBSCRIPTION
        }?.accountBillingDayChangeable ?: false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_processId)
        dest.writeParcelable(_queryData, flags)
        dest.writeParcelable(_configuration, flags)
        dest.writeString(_possibleIssuesMessage)
        // A presence flag comes before the list so the reader can tell null from an empty list; a
        // non-null list is written as 1, its size, then each element.
        dest.writeInt(if (_nonStandardUsages == null) 0 else 1)
        if (_nonStandardUsages != null) {
            dest.writeInt(_nonStandardUsages.size)
            _nonStandardUsages.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        // writeParcelable writes a null marker for null values, so these nullable sections
        // round-trip.
        dest.writeParcelable(_initialStatements, flags)
        dest.writeParcelable(_quotationStatements, flags)
        dest.writeParcelable(_summaryStatements, flags)
        dest.writeParcelable(_finalStatements, flags)
        dest.writeParcelable(_paywallData, flags)
    }

    class ProcessDataCreator : Parcelable.Creator<ProcessData> {
        override fun createFromParcel(parcel: Parcel): ProcessData {
            // Reads in exactly the order writeToParcel wrote; the !! on id, query data and
            // configuration rely on those constructor parameters being non-null.
            return ProcessData(
                _processId = parcel.readString()!!,
                _queryData = parcel.readParcelable(ProcessData::class.java.classLoader)!!,
                _configuration = parcel.readParcelable(ProcessData::class.java.classLoader)!!,
                _possibleIssuesMessage = parcel.readString(),
                _nonStandardUsages = if (parcel.readInt() == 0) null else {
                    val size: Int = parcel.readInt()
                    (0 until size).map {
                        // This class's class loader is used to resolve each element's concrete
                        // Parcelable type.
                        parcel.readParcelable<Parcelable>(ProcessData::class.java.classLoader)!!
                    }
                },
                _initialStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
                _quotationStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
                _summaryStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
                _finalStatements = parcel.readParcelable(ProcessData::class.java.classLoader),
                _paywallData = parcel.readParcelable(ProcessData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ProcessData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessData> = ProcessDataCreator()
    }
}
