/*
 * Holds four optional groups of statement strings, and sends them through an Android Parcel as
 * four string lists. The writer and the reader use one fixed order: initial, quotation, summary,
 * final. A null list is written as null and read back as null. allStatements merges the groups, in
 * that same order, into one list without duplicates.
 */
package app.auto.owners

import android.os.Parcel
import android.os.Parcelable

data class AcceptedStatementsData(
    private var _initialStatements: List<String>? = null,
    private var _quotationStatements: List<String>? = null,
    private var _summaryStatements: List<String>? = null,
    private var _finalStatements: List<String>? = null,
) :
    Parcelable {
    var initialStatements: List<String>?
        get() = _initialStatements
        set(value) {
            _initialStatements = value
        }
    var quotationStatements: List<String>?
        get() = _quotationStatements
        set(value) {
            _quotationStatements = value
        }
    var summaryStatements: List<String>?
        get() = _summaryStatements
        set(value) {
            _summaryStatements = value
        }
    var finalStatements: List<String>?
        get() = _finalStatements
        set(value) {
            _finalStatements = value
        }
    /**
     * A fresh list is built on every read, and groups that are null are skipped. toSet keeps the
     * first occurrence of each string in insertion order. For example, initial [a, b] and final
     * [b, c] give [a, b, c].
     */
    val allStatements: List<String>
        get() {
            val result = mutableListOf<String>()
            initialStatements?.apply { result.addAll(this) }
            quotationStatements?.apply { result.addAll(this) }
            summaryStatements?.apply { result.addAll(this) }
            finalStatements?.apply { result.addAll(this) }
            return result.toSet().toList()
        }

    /**
     * The four lists are read in the order writeToParcel wrote them. Changing the order on only
     * one side would put each group's statements into the wrong property.
     */
    constructor(parcel: Parcel) : this(parcel.run {
        createStringArrayList()
    }, parcel.run {
        createStringArrayList()
    }, parcel.run {
        createStringArrayList()
    }, parcel.run { createStringArrayList() }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(_initialStatements)
        parcel.writeStringList(_quotationStatements)
        parcel.writeStringList(_summaryStatements)
        parcel.writeStringList(_finalStatements)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this companion to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AcceptedStatementsData> {
        override fun createFromParcel(parcel: Parcel): AcceptedStatementsData {
            return AcceptedStatementsData(parcel)
        }

        override fun newArray(size: Int): Array<AcceptedStatementsData?> {
            return arrayOfNulls(size)
        }
    }

}
