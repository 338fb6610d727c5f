/*
 * Holds the home query sections that travel inside HomePutQueryDataRequest. Every section is
 * nullable and defaults to null, so a caller passes only the sections it fills in.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

/**
 * As a data class, its copy() reaches all thirteen sections, so copy(cession = x) replaces one
 * section and keeps the other twelve.
 */
@Keep
data class HomePutQueryDataSections(
    val basicCustomerData: HomePutQueryDataBasicCustomerData? = null,
    val basicHomeData: HomePutQueryDataBasicHomeData? = null,
    val extendedHomeData: HomePutQueryDataExtendedHomeData? = null,
    val extendedHomeDetailsData: HomePutQueryDataExtendedHomeDetailsData? = null,
    val statements: HomePutQueryDataStatements? = null,
    val additionalBuildings: HomePutQueryDataAdditionalBuildingsSection? = null,
    val variants: HomePutQueryDataVariant? = null,
    val ownerPersonalContactData: HomePutQueryDataOwnerSection? = null,
    val coOwnerPersonalContactData: HomePutQueryDataCoOwnerSection? = null,
    val cession: HomePutQueryDataCession? = null,
    val discountCard: HomePutQueryDataDiscountCard? = null,
    val saveOffer: HomePutQuerySaveOffer? = null,
    val paymentPlan: HomePutQueryDataPaymentPlan? = null
)
