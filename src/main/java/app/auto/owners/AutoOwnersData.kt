/*
 * Keeps the vehicle owner, an optional co-owner list and the correspondence-address flag as
 * parcelable state behind private backing fields. Co-owner edits and owner address updates never
 * change a list in place. Each one copies the current list into a mutable one, edits the copy and
 * assigns it back, so a list handed out earlier stays as it was.
 */
package app.auto.owners

import android.os.Parcelable
import app.util3.indexOfFirstOrNull
import kotlinx.parcelize.Parcelize
import logging.AppLogger
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData

@Parcelize
data class AutoOwnersData(
    private var _owner: AutoOwnerData = AutoOwnerData(),
    private var _coOwners: List<AutoCoOwnerData>? = null,
    private var _isOwnerAddressForCorrespondenceTheSame: Boolean = true,
) : Parcelable {
    val owner: AutoOwnerData
        get() = _owner

    var coOwners: List<AutoCoOwnerData>?
        get() = _coOwners
        set(value) {
            _coOwners = value
        }

    var isOwnerAddressForCorrespondenceSame: Boolean
        get() = _isOwnerAddressForCorrespondenceTheSame
        set(value) {
            _isOwnerAddressForCorrespondenceTheSame = value
        }

    val coOwnerCount: Int
        get() = _coOwners?.size ?: 0

    /**
     * Gives null both when there is no co-owner list and when the index falls outside it.
     */
    fun getCoOwnerAt(index: Int): AutoCoOwnerData? {
        return _coOwners?.elementAtOrNull(index)
    }

    /**
     * Bad input does not throw: an out-of-range index or a null list only logs an
     * IllegalStateException and leaves the list unchanged.
     */
    fun removeCoOwner(index: Int) {
        _coOwners?.toMutableList()?.let { list ->
            if (index in list.indices) {
                list.removeAt(index)
                _coOwners = list
            } else {
                AppLogger.instance.logException(
                    exception = IllegalStateException("Co-owner at index $index not found"),
                    true,
                )
            }
        } ?: run {
            AppLogger.instance.logException(
                exception = IllegalStateException("_coOwners is null, nothing to remove"),
                true,
            )
        }
    }

    /**
     * An index outside the list appends instead of failing, so with two co-owners index 5 puts the
     * new one at index 2; with no list yet, a one-element list is created.
     */
    fun setOrAddCoOwner(
        index: Int,
        newCoOwner: AutoCoOwnerData,
    ) {
        _coOwners?.toMutableList()?.let { list ->
            if (index in list.indices) {
                list[index] = newCoOwner
            } else {
                list.add(newCoOwner)
            }
            _coOwners = list
        } ?: run {
            _coOwners = listOf(newCoOwner)
        }
    }

    fun updateAddress(newBasicAddress: BasicAddressV2) {
        val newAddress = AutoAddress(
            type = newBasicAddress.addressType,
            city = newBasicAddress.city,
            street = newBasicAddress.street,
            buildingNumber = newBasicAddress.buildingNumber,
            flatNumber = newBasicAddress.flatNumber,
            postalCode =
            QueryDataStringRuleValue(
                value = newBasicAddress.postalCode,
            ),
            postOffice = newBasicAddress.postOffice,
            state = newBasicAddress.state,
        )

        // With no address list yet, the owner gets a list holding only the new address, and the
        // method returns before any type matching.
        val currentAddresses = _owner.addresses ?: run {
            _owner = _owner.copy(_addresses = mutableListOf(newAddress))
            return
        }

        val updatedAddresses = currentAddresses.toMutableList()

        // An address of the same type is replaced, otherwise the new one is appended
        val existingAddressIndex = updatedAddresses.indexOfFirstOrNull { existingAddress ->
            existingAddress.type == newAddress.type
        }

        if (existingAddressIndex != null) {
            updatedAddresses[existingAddressIndex] = newAddress
        } else {
            updatedAddresses.add(newAddress)
        }

        // The owner is swapped for a copy carrying the new list instead of being mutated.
        _owner = _owner.copy(_addresses = updatedAddresses)
    }
}
