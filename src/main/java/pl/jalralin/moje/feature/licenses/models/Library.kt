/*
 * Holds one library's project name and licenses, and is parcelable and marked @Keep.
 */
package pl.jalralin.moje.feature.licenses.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Library(
    val project: String? = null,
    val licenses: List<License>? = null,
) : Parcelable
