/*
 * Holds a nullable process instance id, null by default, passable as a Parcelable.
 */
package pl.jalralin.moje.network.model.offer.buy.start

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class OfferBuyProcessIdStartResponse(
  val processInstanceId: String? = null) : Parcelable
