/*
 * Holds three nullable token fields as a Parcelable.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ExternalPaymentTokenResponse(
  val value: String?,
  val serviceId: String?,
  val acceptorId: String?) : Parcelable {

  fun isValid(): Boolean {
    // Gives false if any field is null, empty or whitespace only; e.g. serviceId " " gives false.
    return !(value.isNullOrBlank() ||
        serviceId.isNullOrBlank() ||
        acceptorId.isNullOrBlank())
  }
}
