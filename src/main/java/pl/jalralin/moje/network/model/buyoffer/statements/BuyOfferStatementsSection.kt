/*
 * Holds the statements part of a buy offer: the attendant, companies, statements and documents. It
 * is Parcelable so it can travel in a Bundle, and every field is nullable and defaults to null.
 */
package pl.jalralin.moje.network.model.buyoffer.statements

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import pl.jalralin.moje.core.model.quotation.AttendantData
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.core.model.statement.ProcessStatementDocument
import pl.jalralin.moje.core.model.statement.StatementCompany

@Keep
@Parcelize
class BuyOfferStatementsSection(
    val attendant: AttendantData? = null,
    val companies: List<StatementCompany>? = null,
    val statements: List<ProcessStatement>? = null,
    val documents: List<ProcessStatementDocument>? = null
) : Parcelable
