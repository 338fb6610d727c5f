/*
 * Carries the outcome of a payment flow as all-nullable fields and moves it between Android
 * components through a hand-written Parcelable. writeToParcel and the Parcel constructor must stay
 * in lockstep. Each nullable enum is preceded by an int flag (0 for null, 1 for present), travels
 * by its constant name and is restored with valueOf. Plain strings are written directly, and lists
 * carry a flag, then a size, then their elements. Sections delegate to PaymentSection's own writer
 * and CREATOR, so the layouts of both classes share one stream.
 */
package pl.jalralin.moje.network.model.payment

import pl.jalralin.moje.feature.payments.paywall.model.ProductCode

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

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
    val sections: List<PaymentSection>? = null,
) : Parcelable {
    /**
     * Returns the first section whose type matches, or null when sections is null, empty or has no
     * such type; if one type appears more than once, the later ones are never returned.
     */
    fun getSection(type: PaymentSectionType): PaymentSection? = sections?.firstOrNull { it.sectionType == type }
    /**
     * Gives the same answer as getSection(type) != null.
     */
    fun isSectionPresent(type: PaymentSectionType) = sections?.find { it.sectionType == type } != null
    /**
     * Only pageTypeStatus decides this, and the transaction status field is not consulted.
     */
    fun isSuccess() = pageTypeStatus == PageTypeStatus.SUCCESS

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later read; valueOf throws if a stored name no longer matches a constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { PaymentProcessName.valueOf(parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }?.let { PaymentProductGroup.valueOf(parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }?.let { PaymentPageType.valueOf(parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }?.let { PageTypeStatus.valueOf(parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }?.let { ProductCode.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { PaymentTransactionStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
        // Lists are written as a presence flag, then the size, then the elements
        parcel.readInt().takeIf { it != 0 }?.let {
            // Each element has its own flag, so a list [A, null] is written as 1, 2, 1, "A", 0 and
            // read back with the null kept in place.
            mutableListOf<PaymentCrossSellProductType?>().apply {
                repeat(parcel.readInt()) { _ ->
                    add(parcel.readInt().takeIf { i -> i != 0 }
                        ?.let { PaymentCrossSellProductType.valueOf(parcel.readString()!!) }
                    )
                }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            // Sections have no per-element flag because the element type is non-null, and each one
            // is read by PaymentSection's creator, which consumes exactly what its writeToParcel
            // produced.
            mutableListOf<PaymentSection>().apply {
                repeat(parcel.readInt()) { _ ->
                    add(PaymentSection.CREATOR.createFromParcel(parcel))
                }
            }
        },
    )

    /**
     * with(parcel) makes writeInt and writeString act on the target parcel, and each also block
     * runs after the flag write, so the name lands right after the 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (processName == null) writeInt(0) else writeInt(1).also { writeString(processName.name) }
        if (productGroup == null) writeInt(0) else writeInt(1).also { writeString(productGroup.name) }
        if (pageType == null) writeInt(0) else writeInt(1).also { writeString(pageType.name) }
        if (pageTypeStatus == null) writeInt(0) else writeInt(1).also { writeString(pageTypeStatus.name) }
        if (productCode == null) writeInt(0) else writeInt(1).also { writeString(productCode.name) }
        // productName and productNumber need no flag because writeString and readString carry null
        // themselves.
        writeString(productName)
        if (status == null) writeInt(0) else writeInt(1).also { writeString(status.name) }
        writeString(productNumber)
        if (crossSellProductCodes == null) writeInt(0) else writeInt(1).also {
            writeInt(crossSellProductCodes.size)
            crossSellProductCodes.forEach {
                if (it == null) writeInt(0)
                else { writeInt(1); writeString(it.name) }
            }
        }
        if (sections == null) writeInt(0) else writeInt(1).also {
            writeInt(sections.size)
            sections.forEach { section ->
                section.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentDetails> {
            override fun createFromParcel(parcel: Parcel) = PaymentDetails(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PaymentDetails>(size)
        }
    }
}
