/*
 * Holds one license's text and URL; Gson reads the URL from the license_url JSON key.
 */
package pl.jalralin.moje.feature.licenses.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class License(
    val license: String? = null,
    @SerializedName("license_url")
    val licenseUrl: String? = null,
) : Parcelable
