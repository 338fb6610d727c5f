/*
 * Carries an owner's contact-agreement data: rule-wrapped name and PESEL values, an ofpdg flag
 * with its data, and a list of addresses. Every property is nullable and defaults to null, so the
 * object can be built from partial data.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.contactagreement

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.network.model.auto.queryData.AutoOfpdgData

@Keep
@Parcelize
data class AutoOwnerContactAgreementData(
    val firstName: QueryDataStringRuleValue? = null,
    val lastName: QueryDataStringRuleValue? = null,
    val pesel: QueryDataPeselRuleValue? = null,
    val ofpdg: Boolean? = null,
    val ofpdgData: AutoOfpdgData? = null,
    val addresses: List<AutoAddress>? = null
) : Parcelable
