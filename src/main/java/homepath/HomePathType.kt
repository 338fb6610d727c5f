package homepath

import androidx.annotation.Keep

/** What the backend sends for a home path type; the constants are the ones the app reads. */
@Keep
enum class HomePathType {
    APARTMENT_OWNER,
    APARTMENT_TENANT,
    HOUSE_IN_CONSTRUCTION,
    HOUSE_OWNER,
    HOUSE_TENANT,
    NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION,
    NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION,
    SUMMER_HOUSE
}
