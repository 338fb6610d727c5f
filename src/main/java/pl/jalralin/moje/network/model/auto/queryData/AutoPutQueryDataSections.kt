/*
 * Groups every section that an auto query-data PUT can carry. Each section is optional and
 * defaults to null, so a caller names only the sections it is sending and leaves the rest null.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBasicVehicleDataSection

/**
 * All thirteen properties are nullable with null defaults, so constructing with no arguments
 * yields an object whose sections are all null.
 */
@Keep
data class AutoPutQueryDataSections(
    val basicVehicleData: AutoBasicVehicleDataSection? = null,
    val basicCustomerData: AutoPutQueryDataBasicCustomerData? = null,
    val statements: AutoPutQueryDataStatements? = null,
    val extendedVehicleData: AutoPutQueryExtendedVehicleData? = null,
    val promoCode: AutoPutQueryPromoCode? = null,
    val personalData: AutoPutQueryOwnerPersonalData? = null,
    val fenbeMexPersonalData: AutoPutQueryCoOwnersPersonalData? = null,
    val variants: AutoPutQueryVariant? = null,
    val contactAgreementData: AutoPutQueryContactAgreementData? = null,
    val discountCard: AutoPutQueryDiscountCard? = null,
    val saveOffer: AutoPutQuerySaveOffer? = null,
    val paymentPlan: AutoPutQueryPaymentPlan? = null,
    val upsell: AutoPutQueryUpsell? = null
)
