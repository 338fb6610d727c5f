/*
 * Compares two addresses field by field, and picks the first correspondence or residential entry
 * out of an address list. Each null field is passed to equalsNormalized as an empty string.
 */
package address3

import app.util3.equalsNormalized
import pl.jalralin.moje.core.model.address.BasicAddressV2

/**
 * Six fields always take part in the comparison, and they are joined with short-circuit &&. The
 * state field is compared only when strictly is true.
 */
fun BasicAddressV2.isSameAddress(other: BasicAddressV2, strictly: Boolean): Boolean {
    return equalsNormalized(postalCode ?: "", other.postalCode ?: "") &&
            equalsNormalized(postOffice ?: "", other.postOffice ?: "") &&
            equalsNormalized(city ?: "", other.city ?: "") &&
            equalsNormalized(street ?: "", other.street ?: "") &&
            equalsNormalized(buildingNumber ?: "", other.buildingNumber ?: "") &&
            equalsNormalized(flatNumber ?: "", other.flatNumber ?: "") && (!strictly || equalsNormalized(
        state ?: "",
        other.state ?: ""
    ))
}

/**
 * A null list gives null, and so does a list without a correspondence entry.
 */
fun findCorrespondenceAddress(list: List<BasicAddressV2>?): BasicAddressV2? {
    return list?.firstOrNull { it.addressType == AddressType2.CORRESPONDENCE }
}

fun findResidentialAddress(list: List<BasicAddressV2>?): BasicAddressV2? {
    return list?.firstOrNull { it.addressType == AddressType2.RESIDENTIAL }
}
