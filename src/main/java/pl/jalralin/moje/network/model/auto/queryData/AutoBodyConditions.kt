/*
 * Pairs an AutoBodyConditionCode with a name and a nullable selected flag, each null by default.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AutoBodyConditions(
    val code: ConditionCodes.AutoBodyConditionCode? = null,
    val name: String? = null,
    val selected: Boolean? = null
) : Parcelable
