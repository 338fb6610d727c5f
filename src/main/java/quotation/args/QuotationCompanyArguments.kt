/*
 * Parcelize-generated Parcelable holder for the required process type plus an optional withdrawal
 * statement and an optional list of parcelable companies.
 */
package quotation.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import offer.BuyOfferProcessType
import pl.jalralin.moje.core.model.statement.ProcessStatement

@Parcelize
data class QuotationCompanyArguments(
    val withdrawalStatement: ProcessStatement?,
    val companies: List<out Parcelable>?,
    val processType: BuyOfferProcessType
) : Parcelable
