package pl.jalralin.moje.network.model.home.querydata.get.section.owners

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * A null fenbeMex list differs from an empty one; both can occur.
 */
@Parcelize
@Keep
data class HomeCoOwnersPersonalContactDataSection(
    val fenbeMex: List<HomeCoOwnerPersonalContactData>? = null,
    val coOwnerRules: CoOwnerRules? = null
) : Parcelable
