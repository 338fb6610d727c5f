/*
 * Holds the statements accepted at four steps (initial, quotation, summary, final) as separately
 * replaceable lists. It exposes a merged, de-duplicated view of them and can be passed between
 * components as a Parcelable. The setters overwrite one step's list at a time, and allStatements
 * recombines them on every read. writeToParcel and createFromParcel must handle the four lists in
 * the same order.
 */
package home

import android.os.Parcel
import android.os.Parcelable

data class AcceptedStatementsData(
    private var _initialStatements: List<String>? = null,
    private var _quotationStatements: List<String>? = null,
    private var _summaryStatements: List<String>? = null,
    private var _finalStatements: List<String>? = null,
) : Parcelable {

    // All statements of every step, without duplicates
    val allStatements: List<String>
        get() = mutableListOf<String>().apply {
            // A new list is built on every read, in step order, skipping null steps. distinct
            // keeps each first occurrence. For example, initial [a, b] plus final [b, c] gives [a,
            // b, c].
            _initialStatements?.let { addAll(it) }
            _quotationStatements?.let { addAll(it)}
            _summaryStatements?.let { addAll(it) }
            _finalStatements?.let { addAll(it) }
        }.distinct()

    /**
     * Passing null clears this step, which then contributes nothing to allStatements. Because the
     * backing fields are constructor properties, equals and hashCode change after any setter call.
     */
    fun setFinalStatements(statements: List<String>?) {
        _finalStatements = statements
    }

    fun setInitialStatements(statements: List<String>?) {
        _initialStatements = statements
    }

    fun setQuotationStatements(statements: List<String>?) {
        _quotationStatements = statements
    }

    fun setSummaryStatements(statements: List<String>?) {
        _summaryStatements = statements
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as a length of -1, and createStringArrayList turns that back into
        // null. So null and empty survive the round trip as different values.
        dest.writeStringList(_initialStatements)
        dest.writeStringList(_quotationStatements)
        dest.writeStringList(_summaryStatements)
        dest.writeStringList(_finalStatements)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AcceptedStatementsData> {
        override fun createFromParcel(parcel: Parcel): AcceptedStatementsData {
            return AcceptedStatementsData(
                _initialStatements = parcel.createStringArrayList(),
                _quotationStatements = parcel.createStringArrayList(),
                _summaryStatements = parcel.createStringArrayList(),
                _finalStatements = parcel.createStringArrayList(),
                )
        }

        override fun newArray(size: Int): Array<AcceptedStatementsData?> {
            return arrayOfNulls(size)
        }
    }
}
