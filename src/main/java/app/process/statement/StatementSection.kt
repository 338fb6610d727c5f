package app.process.statement

import androidx.annotation.Keep

/** What the backend sends for a statement section; the constants are the ones the app reads. */
@Keep
enum class StatementSection {
    COMISSION_INFORMATION,
    COMMISSION_INFORMATION,
    CONTACT_OFFER_AGREEMENT,
    OWU,
    OWU_STATEMENTS,
    PAYMENT_INFORMATION,
    PERSONAL_DATA_ADMINISTRATOR_INFO,
    RODO_AGREEMENT
}
