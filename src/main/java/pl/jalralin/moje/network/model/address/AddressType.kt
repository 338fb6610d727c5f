/*
 * Single-constant address type, used as the default in ChangedAddress.
 */
package pl.jalralin.moje.network.model.address

import androidx.annotation.Keep

@Keep
enum class AddressType {
    K
}
