/*
 * Describes the outcome of a payment flow (process, product, page type, status, optional
 * cross-sell codes and sections) and carries it between Android components as a Parcelable. Each
 * nullable enum is written as an int flag, 0 for absent and 1 for present, followed by its
 * constant name, and is read back with valueOf. Lists are written as a flag, then a size, then
 * their elements. The reader must consume fields in exactly the writer's order. Helpers find
 * sections by type and test for a success status.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentDetails(
	val processName: PaymentProcessName? = null,
	val productGroup: PaymentProductGroup? = null,
	val pageType: PaymentPageType? = null,
	val pageTypeStatus: PageTypeStatus? = null,
	val productCode: PaywallProductCode? = null,
	val productName: String? = null,
	val status: PaymentTransactionStatus? = null,
	val productNumber: String? = null,
	val crossSellProductCodes: List<PaymentCrossSellProductType?>? = null,
	val sections: List<PaymentSection>? = null
) : Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// For example, processName = POLICY writes 1 and then "POLICY", while null writes only 0.
		if (processName == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(processName.name)
		}
		if (productGroup == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(productGroup.name)
		}
		if (pageType == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(pageType.name)
		}
		if (pageTypeStatus == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(pageTypeStatus.name)
		}
		if (productCode == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(productCode.name)
		}
		// productName and productNumber go through writeString directly, which carries null
		// itself, so they need no flag.
		dest.writeString(productName)
		if (status == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(status.name)
		}
		dest.writeString(productNumber)
		// Elements may be null one by one, so each gets its own flag; a list [AUTO, null] writes
		// 1, 2, 1, "AUTO", 0.
		if (crossSellProductCodes == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeInt(crossSellProductCodes.size)
			crossSellProductCodes.forEach {
				if (it == null) dest.writeInt(0) else {
					dest.writeInt(1)
					dest.writeString(it.name)
				}
			}
		}
		if (sections == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeInt(sections.size)
			// Each section writes itself inline, so PaymentSection.CREATOR must read exactly what
			// this call writes, or every later read shifts.
			sections.forEach { it.writeToParcel(dest, flags) }
		}
	}

	override fun describeContents() = 0
	/**
	 * Returns the first section of the given type, or null when sections is null or no section
	 * matches.
	 */
	fun getSection(type: PaymentSectionType): PaymentSection? = sections?.find { it.sectionType == type }
	fun isSectionPresent(type: PaymentSectionType) = sections?.any { it.sectionType == type } ?: false
	/**
	 * True only for SUCCESS; a null pageTypeStatus gives false.
	 */
	val isSuccess get() = pageTypeStatus == PageTypeStatus.SUCCESS

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<PaymentDetails> {

			override fun createFromParcel(parcel: Parcel): PaymentDetails {
				// Kotlin evaluates arguments left to right, so reads follow the writer's order.
				// valueOf throws if a parcelled name matches no constant, which makes enum names
				// part of the parcel format.
				return PaymentDetails(
					if (parcel.readInt() == 0) null else PaymentProcessName.valueOf(parcel.readString()!!),
					if (parcel.readInt() == 0) null else PaymentProductGroup.valueOf(parcel.readString()!!),
					if (parcel.readInt() == 0) null else PaymentPageType.valueOf(parcel.readString()!!),
					if (parcel.readInt() == 0) null else PageTypeStatus.valueOf(parcel.readString()!!),
					if (parcel.readInt() == 0) null else PaywallProductCode.valueOf(parcel.readString()!!),
					parcel.readString(),
					if (parcel.readInt() == 0) null else PaymentTransactionStatus.valueOf(parcel.readString()!!),
					parcel.readString(),
					if (parcel.readInt() == 0) null else List(parcel.readInt()) {
						if (parcel.readInt() == 0) null else PaymentCrossSellProductType.valueOf(parcel.readString()!!)
					},
					if (parcel.readInt() == 0) null else List(parcel.readInt()) {
						PaymentSection.CREATOR.createFromParcel(parcel)
					}
				)
			}

			override fun newArray(size: Int): Array<PaymentDetails?> {
				return arrayOfNulls(size)
			}
		}
	}
}
