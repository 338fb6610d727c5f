/*
 * Holds the licenses screen type, made Parcelable through Parcelize code generation.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AboutArguments(
    val screenType: LicensesScreenType
) : Parcelable
