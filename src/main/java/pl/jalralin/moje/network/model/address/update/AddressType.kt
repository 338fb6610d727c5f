/*
 * Single-value enum that is ChangedAddress's default addressType.
 */
package pl.jalralin.moje.network.model.address.update

import androidx.annotation.Keep

@Keep
enum class AddressType { K }
