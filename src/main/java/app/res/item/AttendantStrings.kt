package app.res.item

import pl.jalralin.moje.R

/** The insurance distributor's lines (each takes the value as its argument). */
object AttendantStrings {
    val personNameRes = R.string.quotation_attendant_person_name
    val legalNameRes = R.string.quotation_attendant_legal_name
    val legalAddressRes = R.string.quotation_attendant_legal_address
    val legalNumberRes = R.string.quotation_attendant_legal_number
}
