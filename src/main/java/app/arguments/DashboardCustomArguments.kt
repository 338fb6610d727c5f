/*
 * Parcelable argument whose redirect target and snack bar message both default to null.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DashboardCustomArguments(
    val customRedirect: DashboardTarget? = null,
    val snackBarMessage: String? = null
) : Parcelable
