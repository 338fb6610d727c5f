/*
 * Wraps one nullable registration number, null by default, passable in a Bundle as a Parcelable.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class AutoBasicVehicleData(
    val registrationNumber: String? = null
) : Parcelable
