package homepath

import homepath.HomePathType.APARTMENT_OWNER
import homepath.HomePathType.APARTMENT_TENANT
import homepath.HomePathType.HOUSE_IN_CONSTRUCTION
import homepath.HomePathType.HOUSE_OWNER
import homepath.HomePathType.HOUSE_TENANT
import homepath.HomePathType.NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION
import homepath.HomePathType.NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION
import homepath.HomePathType.SUMMER_HOUSE

/** What a home path is: the kinds of property and of holding that the screens ask about. */
object HomePathUtils {
    fun isHouse(type: HomePathType?) = type in listOf(HOUSE_OWNER, HOUSE_TENANT, HOUSE_IN_CONSTRUCTION, SUMMER_HOUSE)

    fun isApartment(type: HomePathType?) = type == APARTMENT_OWNER || type == APARTMENT_TENANT

    /** A house lived in: the safety question asks about the house being inhabited. */
    fun isInhabitedPath(type: HomePathType?) = type == HOUSE_OWNER || type == HOUSE_TENANT

    /** An apartment: the safety question asks about its door and windows. */
    fun isSecurePath(type: HomePathType?) = isApartment(type)

    /** The customer owns the property (tenants insure only what they hold in it). */
    fun isOwnerFlow(type: HomePathType?) = type != HOUSE_TENANT && type != APARTMENT_TENANT
}

fun HomePathType?.isHouse() = HomePathUtils.isHouse(this)

fun HomePathType?.isApartment() = HomePathUtils.isApartment(this)

/** A non-residential building, which a business may hold. */
fun HomePathType?.isBusiness() = this == NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION || this == NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION
