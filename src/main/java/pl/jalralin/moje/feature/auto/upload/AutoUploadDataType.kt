/*
 * Lists the kinds of upload; a value travels as the "upload_type" navigation argument and selects
 * what gets uploaded.
 */
package pl.jalralin.moje.feature.auto.upload

import androidx.annotation.Keep

@Keep
enum class AutoUploadDataType {
    PROCESS_INIT,
    VEHICLE_DATA,
    QUESTIONNAIRE,
    PERSONAL_DATA,
    VARIANT_EDIT,
    VARIANT_SELECTION,
    UPSELL_SELECTION,
    QUOTATION_START,
    QUOTATION_SAVE,
    CONTACT_AGREEMENT_DATA_CORRESPONDENCE,
    CONTACT_AGREEMENT_DATA_OWNER_DATA,
    PAYMENT_PLAN,
    PAYMENT_START;
}
