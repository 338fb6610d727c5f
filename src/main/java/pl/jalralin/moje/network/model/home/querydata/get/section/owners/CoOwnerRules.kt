/*
 * Wraps one optional co-owner PESEL rule value in a Parcelable model.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.owners

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue

/**
 * Constructing it with no arguments leaves its only field null; Parcelize generates the parceling
 * code.
 */
@Parcelize
@Keep
data class CoOwnerRules(
    val coOwnerPeselRuleValue: QueryDataPeselRuleValue? = null
) : Parcelable
