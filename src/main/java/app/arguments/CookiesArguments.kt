/*
 * Parcelable pair of a cookies screen type and nullable login data.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.navigator.arguments.CookiesLoginData

@Parcelize
data class CookiesArguments(val screenType: CookiesScreenType, val loginData: CookiesLoginData?) : Parcelable
