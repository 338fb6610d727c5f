/*
 * Enumerates the destinations navigation can open, from profile and messages through health,
 * finance, claims and sport screens. The entries list is built once from values() and cached, so
 * getEntries returns the same list on each call. Declaration order sets both ordinals and list
 * order, so inserting or moving a constant shifts the ordinals of those after it. ScreenRules
 * decides for each constant whether login is needed.
 */
package app.navigation3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Screen {
    PROFILE,
    PAYWALL,
    MESSAGES,
    GROUP_OFFERS,
    INDIVIDUAL_OFFERS,
    HEALTH,
    FINANCE,
    PZU_POMOCNI_CLUB,
    FIND_BRANCH_OR_AGENT,
    CONTACT_FOR_LOGIN,
    DEAF_SERVICES,
    RECURRING_PAYMENTS,
    WORK_WITH_US,
    FORM_LIST,
    SYMPTOM_CHECKER,
    VISITS_LIST,
    VISIT_DETAILS,
    MEDICAL_PACKAGE_ACTIVATE,
    MEDICAL_PACKAGE_DETAILS,
    REFUND_FORM,
    REPAYMENT_FORM,
    REFUND_DETAILS,
    REPAYMENT_DETAILS,
    VISIT_CANCEL,
    ADD_VISIT_TO_CALENDAR,
    MEDICAL_PACKAGE_LIST,
    REFUND_AND_REPAYMENT_LIST,
    MEDICAL_PACKAGE,
    HEALTH_DOCUMENTS_TEST_RESULTS,
    HEALTH_DOCUMENTS_RECOMMENDATIONS,
    HEALTH_DOCUMENTS_REFERRALS,
    HEALTH_DOCUMENTS_PRESCRIPTIONS,
    TELEMEDICINE_VISIT_DETAILS,
    DISCOUNT_LIST,
    BUY_ONLINE,
    VEHICLE_CLAIMS,
    WEALTH_CLAIMS,
    PEOPLE_CLAIMS,
    CLAIM_REPORT,
    /**
     * Constants with a _v2 or _v3 suffix are distinct from any unsuffixed ones, for example
     * MEDICAL_EXAM_BUY and MEDICAL_EXAM_BUY_v3.
     */
    GO_TO_INPZU_v2,
    GO_TO_SOCOFE_v2,
    IKZE_DETAILS,
    IKZE_INPZU_DETAILS,
    IKE_DETAILS,
    SOCOFE_IKE_DETAILS,
    LIFE_PRODUCT_DETAILS,
    WEALTH_PRODUCT_DETAILS,
    HEALTH_PRODUCT_DETAILS,
    CLAIM_UPDATE_DATA,
    ADDITIONAL_AUTHENTICATION,
    CLAIM_DETAILS,
    ORDER_CONTACT,
    FOUND_US,
    PZU_JA_PLUS,
    PZU_NNW_SZKOLNE,
    PAIR_INPZU,
    PAIR_SOCOFE,
    LABORATORY_APPOINTMENT,
    LABORATORY_BUY,
    MEDICAL_EXAM_APPOINTMENT,
    MEDICAL_EXAM_BUY,
    TELEMEDICINE_BUY_v3,
    TELEMEDICINE_APPOINTMENT_v3,
    MEDICAL_EXAM_APPOINTMENT_v3,
    MEDICAL_EXAM_BUY_v3,
    CONSULTATION_APPOINTMENT_v3,
    CONSULTATION_BUY_v3,
    ALL_VISITS_BUY,
    KNOW_THE_PRODUCT,
    OFFER_LIST,
    FIND_SPORT_ACTIVITIES,
    CHECK_SPORT_FAVORITES,
    SPORT_NEW_SUBSCRIPTION_DETAILS;

    /**
     * Runs in the static initializer after all constants exist, so values() already holds every
     * one of them.
     */
    private static final EnumEntries<Screen> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Screen> getEntries() {
        return entries;
    }
}
