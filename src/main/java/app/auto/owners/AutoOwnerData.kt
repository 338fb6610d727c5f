/*
 * Owner data whose @Parcelize-generated parceling covers every constructor property. Accessors
 * expose these properties, and name, birth date, phone and ofpdg can be changed directly.
 * Addresses are looked up by type, taking the first match. Postal-code and regon updates replace
 * the stored objects with modified copies rather than mutating them. setRegisteredPostalCode
 * changes the address list so that registeredAddress afterwards returns a REGISTERED address
 * carrying the new postal code.
 */
package app.auto.owners

import address3.AddressType2
import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue

@Parcelize
data class AutoOwnerData(
    private var _firstName: QueryDataStringRuleValue? = null,
    private var _lastName: QueryDataStringRuleValue? = null,
    private var _pesel: QueryDataPeselRuleValue? = null,
    private var _ofpdg: Boolean? = null,
    private var _regon: QueryDataStringRuleValue = QueryDataStringRuleValue(),
    private var _addresses: List<AutoAddress>? = null,
    private var _birthDate: LocalDate? = null,
    private var _phoneNumber: String? = null

) : Parcelable {
    val firstName get() = _firstName
    val lastName get() = _lastName
    val pesel get() = _pesel
    var ofpdg: Boolean?
        get() = _ofpdg
        set(value) {
            _ofpdg = value
        }
    val regon get() = _regon
    val addresses get() = _addresses
    var birthDate: LocalDate?
        get() = _birthDate
        set(value) {
            _birthDate = value
        }
    var phoneNumber: String?
        get() = _phoneNumber
        set(value) {
            _phoneNumber = value
        }

    // "first last" when a first name is present, otherwise the last name alone
    val fullName
        get() = if (!firstName?.value.isNullOrBlank()) (firstName?.value ?: "") + " " + (lastName?.value
            ?: "") else lastName?.value ?: ""

    /**
     * This gives the first CORRESPONDENCE entry, or null when addresses is null or has no such
     * entry.
     */
    val correspondenceAddress: AutoAddress?
        get() {
            return addresses?.firstOrNull { it.type == AddressType2.CORRESPONDENCE }
        }
    val registeredAddress: AutoAddress?
        get() = addresses?.firstOrNull { it.type == AddressType2.REGISTERED }

    val registeredPostalCode get() = registeredAddress?.postalCode
    fun hasValidRegisteredAddress(): Boolean {
        // This is false when no registered address exists.
        return registeredAddress?.isValid() == true
    }

    /**
     * There are three cases. A null list becomes a one-element list holding a new REGISTERED
     * address. A list that already has REGISTERED entries gets a new postal code on each of them.
     * Any other list keeps its entries, and a new REGISTERED address is appended.
     */
    fun setRegisteredPostalCode(value: String) {
        val postalCode = QueryDataStringRuleValue(value = value)
        if (addresses == null) _addresses = listOf(
            AutoAddress(
                type = AddressType2.REGISTERED,
                postalCode = postalCode
            )
        )
        else {
            if (addresses!!.isNotEmpty() && addresses!!.any { it.type == AddressType2.REGISTERED })
                _addresses = addresses?.map {
                    if (it.type == AddressType2.REGISTERED) {
                        // An entry without a postal code starts from a default
                        // QueryDataStringRuleValue, and copy then sets the new value on it.
                        it.copy(postalCode = (it.postalCode ?: QueryDataStringRuleValue()).copy(value))
                    } else
                        it
                }
            else {
                // A new list is created, so the list it replaces is left unchanged.
                _addresses = (addresses?.toMutableList() ?: ArrayList()).apply {
                    add(AutoAddress(type = AddressType2.REGISTERED, postalCode = postalCode))
                }

            }
        }
    }
    fun setRegon(value: String) {
        // copy replaces only the value, and every other part of the current regon is kept.
        this._regon = _regon.copy(value)
    }
}
