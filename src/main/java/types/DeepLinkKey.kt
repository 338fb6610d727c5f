package types

import androidx.annotation.Keep

/** What the backend sends for a deep link key; the constants are the ones the app reads. */
@Keep
enum class DeepLinkKey {
    CLAIMS,
    CONTACT_FOR_LOGIN,
    FINANCE,
    MEDICAL_PACKAGES,
    MEDICAL_PACKAGE_LIST,
    MESSAGES,
    OFFERS,
    PACKAGES,
    PAYMENTS,
    PAYWALL,
    PRODUCTS,
    PROFILE,
    PROPHYLACTIC_PACKAGES,
    PZU_DOM,
    PZU_AUTO,
    PZU_WOJAZER,
    PZU_JA_PLUS,
    PZU_NNW_SZKOLNE,
    PRICE_CHECK,
    REFUNDS,
    SPORT_OFFERS,
    SPORT_SUBSCRIPTION,
    VISITS_OR_MEDICAL_EXAM_BUY,
    VISITS_OR_MEDICAL_EXAM_APPOINTMENT,
    VISITS,
    WEB_GET,
    WWW
}
