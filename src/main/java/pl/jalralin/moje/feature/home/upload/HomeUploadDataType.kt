/*
 * Names the upload steps a home-process screen can request, such as VARIANT_SELECTION; @Keep keeps
 * the constants through code shrinking.
 */
package pl.jalralin.moje.feature.home.upload

import androidx.annotation.Keep

@Keep
enum class HomeUploadDataType {
    PROCESS_INIT,
    PROPERTY_DATA,
    QUESTIONNAIRE,
    ADD_ADDITIONAL_BUILDING,
    VARIANT_SELECTION,
    VARIANT_EDIT,
    CONTACT_DATA_OWNERS_DATA,
    CONTACT_DATA_CORRESPONDENCE,
    PAYMENT_PLAN,
    PAYMENT_START,
    QUOTATION_START,
    QUOTATION_SAVE,
}
