package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A null fenbeMex is distinct from an empty list; callers must handle both.
 */
@Keep
@Parcelize
class AutoCoOwners(
    val fenbeMex: List<AutoCoOwnersPersonalData>? = null
) : Parcelable
