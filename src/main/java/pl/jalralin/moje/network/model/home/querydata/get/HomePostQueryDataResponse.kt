/*
 * Parcelable response pairing the optional query sections with the selected home path, both
 * nullable and defaulting to null.
 */
package pl.jalralin.moje.network.model.home.querydata.get

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import homepath.HomePathType
import kotlinx.parcelize.Parcelize

/**
 * The Gson annotation reads the key selectedHomePathCode into selectedHomePath, so renaming the
 * property leaves the wire name unchanged.
 */
@Keep
@Parcelize
class HomePostQueryDataResponse(
    val sections: HomeGetQueryDataSections? = null,
    @field:SerializedName("selectedHomePathCode")
    val selectedHomePath: HomePathType? = null,
): Parcelable
