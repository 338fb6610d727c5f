/*
 * Carries the basic customer fields of an auto query and copies them into an Android Parcel and
 * back. The private Parcel constructor, reached through CREATOR, must read in exactly the order
 * writeToParcel writes: type, birthdate, phoneNumber, postalCode, then the three ofpdg fields.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.customer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.network.model.auto.queryData.AutoOfpdgData

@Keep
class AutoBasicCustomerDataSection(
	val type: String? = null,
	val birthdate: QueryDataStringRuleValue? = null,
	val phoneNumber: String? = null,
	val postalCode: String? = null,
	val ofpdgChoiceAvailable: Boolean? = null,
	val ofpdg: Boolean? = null,
	val ofpdgData: AutoOfpdgData? = null
) : Parcelable {
	private constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readParcelable(AutoBasicCustomerDataSection::class.java.classLoader),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
		parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
		parcel.readInt().takeIf { it != 0 }?.run { AutoOfpdgData.CREATOR.createFromParcel(parcel) }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(type)
			writeParcelable(birthdate, flags)
			writeString(phoneNumber)
			writeString(postalCode)
			// A nullable Boolean is written as a presence int and, only when that int is nonzero,
			// a value int. For example, false becomes 1, 0 and null becomes a single 0, and the
			// reader then skips the second read.
			if (ofpdgChoiceAvailable == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(if (ofpdgChoiceAvailable) 1 else 0)
			}
			if (ofpdg == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(if (ofpdg) 1 else 0)
			}
			if (ofpdgData == null) {
				writeInt(0)
			} else {
				writeInt(1)
				// The nested data is written inline with no class name, so the reader calls
				// AutoOfpdgData.CREATOR directly instead of using readParcelable.
				ofpdgData.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<AutoBasicCustomerDataSection> {
			override fun createFromParcel(parcel: Parcel) = AutoBasicCustomerDataSection(parcel)
			override fun newArray(size: Int) = arrayOfNulls<AutoBasicCustomerDataSection>(size)
		}
	}
}
