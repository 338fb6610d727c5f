/*
 * Parcelable argument holding a single home navigation target as its screen type.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactArguments(
    val screenType: HomeNavigationTarget
) : Parcelable
