/*
 * Holds a medical facility received from a web page as a Parcelable. It is valid only when both
 * name and city are non-blank, and the address parts are optional.
 */
package pl.jalralin.moje.feature.webview.base.jsbridge.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class MedicalFacilityJsBridge(
    val name: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val flatNumber: String? = null
) : Parcelable {

    fun isValid(): Boolean = !name.isNullOrBlank() && !city.isNullOrBlank()

    /**
     * This is computed once, on first access, and is not written to the parcel, so it is rebuilt
     * after unparceling. For example, "Long", "12", "3" and "Town" give "Long 12/3, Town", and
     * with no flat number they give "Long 12, Town".
     */
    @IgnoredOnParcel
    val formattedAddress: String by lazy {
        "$street $houseNumber${if (flatNumber.isNullOrEmpty()) ", " else "/$flatNumber, "}$city"
    }
}
