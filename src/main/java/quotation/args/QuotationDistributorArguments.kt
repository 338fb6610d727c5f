/*
 * Parcelize-generated Parcelable argument holder carrying the required process type along with
 * optional commission and payment statements and attendant data, any of which may be null.
 */
package quotation.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import offer.BuyOfferProcessType
import pl.jalralin.moje.core.model.quotation.AttendantData
import pl.jalralin.moje.core.model.statement.ProcessStatement

@Parcelize
data class QuotationDistributorArguments(
    val commissionStatement: ProcessStatement?,
    val paymentStatement: ProcessStatement?,
    val attendantData: AttendantData?,
    val processType: BuyOfferProcessType
) : Parcelable
