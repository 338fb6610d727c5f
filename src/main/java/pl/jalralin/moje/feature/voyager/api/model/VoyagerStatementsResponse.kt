/*
 * Wraps lists of statements, companies and documents, converts them to and from a Parcel, and
 * offers filtered views of the statements by section or contentId. Each list is written as a
 * presence flag, then a count, then each element in its own parcel form. createFromParcel reads
 * the same sequence, so the order statements, companies, documents must stay fixed. Every filter
 * treats a null statements list as empty, and the single-item lookups return null in that case.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.process.statement.StatementSection

import java.util.ArrayList

@Keep
data class VoyagerStatementsResponse(
    val statements: List<VoyagerStatement>? = null,
    val companies: List<StatementCompany>? = null,
    val documents: List<VoyagerDocument>? = null
) : Parcelable {

    /**
     * Because the companion object is named CREATOR, Kotlin generates a static CREATOR field,
     * which is the field the Parcelable framework needs.
     */
    companion object CREATOR : Parcelable.Creator<VoyagerStatementsResponse> {
        override fun createFromParcel(parcel: Parcel): VoyagerStatementsResponse {
            return VoyagerStatementsResponse(
                statements = if (parcel.readInt() == 0) null else ArrayList<VoyagerStatement>().apply {
                    repeat(parcel.readInt()) { add(VoyagerStatement.CREATOR.createFromParcel(parcel)) }
                },
                companies = if (parcel.readInt() == 0) null else ArrayList<StatementCompany>().apply {
                    repeat(parcel.readInt()) { add(StatementCompany.CREATOR.createFromParcel(parcel)) }
                },
                documents = if (parcel.readInt() == 0) null else ArrayList<VoyagerDocument>().apply {
                    repeat(parcel.readInt()) { add(VoyagerDocument.CREATOR.createFromParcel(parcel)) }
                }
            )
        }

        override fun newArray(size: Int): Array<VoyagerStatementsResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Keeps only PERSONAL_DATA_ADMINISTRATOR_INFO statements, in their original order.
     */
    fun getPersonalDataStatements(): List<VoyagerStatement> {
        return statements?.filter { it.section == StatementSection.PERSONAL_DATA_ADMINISTRATOR_INFO } ?: listOf()
    }

    /**
     * This getter builds a new filtered list on every access and keeps statements in either the
     * OWU or the OWU_STATEMENTS section.
     */
    val owuStatements: List<VoyagerStatement>
        get() {
            return statements?.filter {
                it.section == StatementSection.OWU || it.section == StatementSection.OWU_STATEMENTS
            } ?: listOf()
        }

    /**
     * Keeps every statement outside the four listed sections, so statements with a null section
     * are included.
     */
    fun getStatementsForOfferBuy(): List<VoyagerStatement> {
        return statements?.filterNot {
            it.section == StatementSection.COMISSION_INFORMATION ||
                    it.section == StatementSection.PAYMENT_INFORMATION ||
                    it.section == StatementSection.PERSONAL_DATA_ADMINISTRATOR_INFO ||
                    it.section == StatementSection.RODO_AGREEMENT
        } ?: listOf()
    }

    /**
     * Returns only the first match, or null when no statement has this section.
     */
    fun getCommissionInformationStatement(): VoyagerStatement? {
        return statements?.firstOrNull { it.section == StatementSection.COMISSION_INFORMATION }
    }

    fun getPaymentInformationStatement(): VoyagerStatement? {
        return statements?.firstOrNull { it.section == StatementSection.PAYMENT_INFORMATION }
    }

    /**
     * Matches on contentId rather than section, so the result does not depend on which section the
     * clause sits in.
     */
    fun getWithdrawalStatement(): VoyagerStatement? {
        return statements?.firstOrNull { it.contentId == VoyagerStatement.CONTENT_ID_REGULATION_WITHDRAWAL }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the lists in the same order that createFromParcel reads them: statements, companies,
     * then documents.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (statements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statements.size)
            statements.forEach { it.writeToParcel(parcel, flags) }
        }
        if (companies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(companies.size)
            companies.forEach { it.writeToParcel(parcel, flags) }
        }
        if (documents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(documents.size)
            documents.forEach { it.writeToParcel(parcel, flags) }
            }
        }
}
