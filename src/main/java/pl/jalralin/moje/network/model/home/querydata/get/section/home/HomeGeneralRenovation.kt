/*
 * Carries a nullable renovation flag and a maximum building age as a Parcelable model.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.home

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Both fields default to null, so the no-argument constructor yields an empty instance.
 */
@Parcelize
@Keep
data class HomeGeneralRenovation(
    val renovation: Boolean? = null,
    val maxBuildingAge: Int? = null
) : Parcelable
