/*
 * Holds the result of a payment process and turns it into screen resources. The computed getters
 * combine isSuccess, which comes from pageTypeStatus, with ProductCodeHelper checks on productCode
 * to pick header, toolbar and status images and strings. isPaymentForPolicy depends only on
 * pageType. Instances move between Android components as a Parcelable, so writeToParcel and
 * PaymentDetailsCreator must handle the fields in the same order. Each nullable enum is stored as
 * a 0/1 flag followed by its constant name, so renaming a constant breaks data parcelled earlier.
 */
package pl.jalralin.moje.feature.payments.paymentprocess.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import productcode.ProductCodeHelper
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.payments.paywall.model.ProductCode

@Keep
data class PaymentDetails(
    val processName: PaymentProcessName? = null,
    val productGroup: PaymentProductGroup? = null,
    val pageType: PaymentPageType? = null,
    val pageTypeStatus: PageTypeStatus? = null,
    val productCode: ProductCode? = null,
    val productName: String? = null,

    val status: PaymentTransactionStatus? = null,
    val productNumber: String? = null,
    val crossSellProductCodes: List<PaymentCrossSellProductType?>? = null,
    val sections: List<PaymentSection>? = null

) : Parcelable {

    /**
     * Uses the success image when the page succeeded or when ProductCodeHelper reports a visit
     * code. Every other case gets the fail image.
     */
    val headerDrawableRes: Int
        get() = if (isSuccess() || !ProductCodeHelper.isVisit(productCode).not()) {
            R.drawable.ic_paywall_payment_success
        } else {
            R.drawable.ic_paywall_payment_fail
        }

    /**
     * Branches are tried in order, so a successful package is checked before a visit. A visit that
     * did not succeed shows a pending title instead of the fail title. Example: pageTypeStatus
     * FAIL with a visit code gives the pending visit title.
     */
    val headerTitleRes: Int
        get() = when {
            isSuccess() && ProductCodeHelper.isPackage(productCode) -> R.string.paywall_thyp_header_title_success_package
            isSuccess() && ProductCodeHelper.isVisit(productCode) -> R.string.paywall_thyp_header_title_success_visit
            (isSuccess().not() && ProductCodeHelper.isVisit(productCode)) -> R.string.paywall_thyp_header_title_pending_visit
            isSuccess() -> R.string.paywall_thyp_header_title_success
            else -> R.string.paywall_thyp_header_title_fail
        }

    /**
     * Unlike the header title, every page that did not succeed gets the fail toolbar title,
     * whether or not it is a visit.
     */
    val titleForToolbarRes: Int
        get() = when {
            isSuccess() && ProductCodeHelper.isPackage(productCode) -> R.string.paywall_thyp_toolbar_title_success_package
            isSuccess() && ProductCodeHelper.isVisit(productCode) -> R.string.health_visit_summary_toolbar_title
            isSuccess() -> R.string.paywall_thyp_toolbar_title_success
            else -> R.string.paywall_thyp_toolbar_title_fail
        }

    /**
     * A visit that did not succeed gets the pending icon. Other failures, including a null
     * pageTypeStatus, get the fail icon.
     */
    val statusDrawableRes: Int
        get() = when {
            isSuccess() -> R.drawable.ic_paywall_thyp_status_success
            isSuccess().not() && ProductCodeHelper.isVisit(productCode) -> R.drawable.ic_paywall_thyp_status_pending
            else -> R.drawable.ic_paywall_thyp_status_fail
        }

    /**
     * True only for the seven listed success page types. Every FAIL type, SUCCESS_PAGE_CART and a
     * null pageType give false.
     */
    val isPaymentForPolicy: Boolean
        get() = when (pageType) {
            PaymentPageType.SUCCESS_PAGE_SALES,
            PaymentPageType.SUCCESS_PAGE_SALES_GENERIC,
            PaymentPageType.SUCCESS_PAGE_OFFER,
            PaymentPageType.SUCCESS_PAGE_INVOICE_PROPERTY,
            PaymentPageType.SUCCESS_PAGE_INVOICE_LIFE,
            PaymentPageType.SUCCESS_PAGE_POLICY_PROPERTY,
            PaymentPageType.SUCCESS_PAGE_POLICY_LIFE -> true

            else -> false
        }

    /**
     * A null sections list counts the same as having no matching section.
     */
    fun isSectionPresent(type: PaymentSectionType): Boolean = sections?.any { it.sectionType == type } ?: false

    /**
     * Returns the first section of the given type, or null when none matches or sections is null.
     */
    fun getSection(type: PaymentSectionType): PaymentSection? = sections?.find { it.sectionType == type }

    /**
     * A null pageTypeStatus counts as not successful, and that result feeds every resource getter
     * above.
     */
    fun isSuccess(): Boolean = pageTypeStatus == PageTypeStatus.SUCCESS

    /**
     * No file descriptors are written, so the contents mask is zero.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable enum is written as an int flag: 0 for null, or 1 followed by its name. Strings
     * go through writeString, which encodes null by itself. The field order here must match
     * createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (processName == null) out.writeInt(0) else { out.writeInt(1); out.writeString(processName.name) }
        if (productGroup == null) out.writeInt(0) else { out.writeInt(1); out.writeString(productGroup.name) }
        if (pageType == null) out.writeInt(0) else { out.writeInt(1); out.writeString(pageType.name) }
        if (pageTypeStatus == null) out.writeInt(0) else { out.writeInt(1); out.writeString(pageTypeStatus.name) }
        if (productCode == null) out.writeInt(0) else { out.writeInt(1); out.writeString(productCode.name) }
        out.writeString(productName)
        if (status == null) out.writeInt(0) else { out.writeInt(1); out.writeString(status.name) }
        out.writeString(productNumber)
        // Each list writes a presence flag, then its size, then its elements, and each element
        // gets its own null flag.
        if (crossSellProductCodes == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(crossSellProductCodes.size)
            for (item in crossSellProductCodes) {
                if (item == null) out.writeInt(0) else { out.writeInt(1); out.writeString(item.name) }
            }
        }
        if (sections == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(sections.size)
            // Sections write themselves, so this format must match what PaymentSection.CREATOR
            // reads.
            for (item in sections) {
                item.writeToParcel(out, flags)
            }
        }
    }

    class PaymentDetailsCreator : Parcelable.Creator<PaymentDetails> {
        /**
         * Arguments are read by position in the constructor's parameter order, mirroring
         * writeToParcel. valueOf throws IllegalArgumentException if a stored name no longer
         * matches an enum constant.
         */
        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            // In each list loop the range end is read once, so the size is taken before the
            // elements. Example: flag 1, size 2, then two element records give a two-item list.
            return PaymentDetails(
                if (parcel.readInt() == 0) null else PaymentProcessName.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PaymentProductGroup.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PaymentPageType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PageTypeStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ProductCode.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PaymentTransactionStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else arrayListOf<PaymentCrossSellProductType?>().apply { for (i in 0 until parcel.readInt()) { add(if (parcel.readInt() == 0) null else PaymentCrossSellProductType.valueOf(parcel.readString()!!)) } },
                if (parcel.readInt() == 0) null else arrayListOf<PaymentSection>().apply { for (i in 0 until parcel.readInt()) { add(PaymentSection.CREATOR.createFromParcel(parcel)) } }
            )
        }

        override fun newArray(size: Int): Array<PaymentDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetails> = PaymentDetailsCreator()
    }
}
