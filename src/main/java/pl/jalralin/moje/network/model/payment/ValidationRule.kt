/*
 * Holds an optional rule type and related item id, and flattens them into a Parcel and back.
 * writeToParcel and the private creator must agree on field order: a 0/1 presence int, the enum
 * name when present, then the item id. The companion CREATOR, which Android looks up by that name,
 * hands each call to a fresh private creator.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ValidationRule(
    val validationRuleType: ValidationRuleType?,
    val relatedItemId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (validationRuleType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(validationRuleType.name)
        }
        dest.writeString(relatedItemId)
    }

    private class ValidationRuleCreator : Parcelable.Creator<ValidationRule> {

        override fun createFromParcel(source: Parcel): ValidationRule {
            val validationTypeNullable = source.readInt()
            val validationRuleType = if (validationTypeNullable == 0) {
                null
            } else {
                // valueOf throws IllegalArgumentException if the written name no longer matches a
                // constant, for example after REQUIRES is renamed.
                ValidationRuleType.valueOf(source.readString()!!)
            }
            return ValidationRule(validationRuleType, source.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<ValidationRule>(size)
    }

    companion object CREATOR : Parcelable.Creator<ValidationRule> {

        override fun createFromParcel(parcel: Parcel) = ValidationRuleCreator().createFromParcel(parcel)
        override fun newArray(size: Int) = ValidationRuleCreator().newArray(size)
    }
}
