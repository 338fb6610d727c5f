/*
 * Holds doctor data received from a web page as a Parcelable, and it counts as valid only when the
 * specialization is non-blank.
 */
package pl.jalralin.moje.feature.webview.base.jsbridge.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class DoctorJsBridge(
    val firstName: String? = null,
    val lastName: String? = null,
    val specialization: String? = null
) : Parcelable {

    fun isValid(): Boolean = !specialization.isNullOrBlank()
}
