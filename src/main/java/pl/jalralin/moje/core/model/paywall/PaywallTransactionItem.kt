/*
 * Models one payable paywall transaction, with every field nullable, and turns it into display
 * text. It also moves the object between Android components through a hand-written Parcelable
 * implementation. writeToParcel and ParcelCreator.createFromParcel must handle the fields in the
 * same order. Each nullable non-string field is preceded by an int flag, 0 for null and 1 for
 * present.
 */
package pl.jalralin.moje.core.model.paywall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import formatting.format

@Keep
data class PaywallTransactionItem(
    val id: String? = null,
    val amount: PaymentAmount? = null,
    val description: String? = null,
    val additionalDescription: String? = null,
    val paymentDate: String? = null,
    val productCode: PaywallProductCode? = null,
    val productName: String? = null,
    val productNumber: String? = null,
    val installmentPlan: String? = null,
    val subjectOfInsurance: SubjectOfInsurance? = null,
    val offerToken: String? = null,
    val subscriptionProduct : Boolean? = null,
    val type: DocumentType? = null,
    val encryptedPaywallData : String? = null,
    val canBePaid: Boolean? = null,
    val validationRules: List<ValidationRule>? = null,
    val charges: List<ChargeItem>? = null,
    val companyData: CompanyData? = null
) : Parcelable {

    /**
     * A missing canBePaid value counts as not payable.
     */
    fun canBePaid(): Boolean = canBePaid ?: false

    fun getDescriptionString(): String {
        // A null description becomes an empty string, so the text is built from "" upwards.
        var fullDescription = description.orEmpty()

        // Add additional description if exists
        if (!additionalDescription.isNullOrBlank()) {
            // The separator goes in only when text already exists, so an additional description
            // alone does not start with a blank line.
            if (fullDescription.isNotEmpty()) {
                fullDescription += java.lang.System.lineSeparator() // Add new line between descriptions
            }
            fullDescription += additionalDescription
        }

        // Add charges if exists
        if (charges != null) {
            // A charge is dropped only when both its name and its formatted amount are blank. A
            // kept charge with no name shows "-" in its place, giving a line like "-: <formatted
            // amount>".
            val chargesString = charges.filter { !it.name.isNullOrBlank() || !it.amount.valueFormatted.isNullOrBlank() }
                .joinToString(
                    prefix = java.lang.System.lineSeparator(), // Add new line between descriptions
                    separator = java.lang.System.lineSeparator() // Add new line between charges
                ) { (name, amount) ->
                    "${name ?: "-"}: ${amount.format()}"
                }
            // If every charge is filtered out, joinToString still returns its prefix, so a lone
            // line separator is appended here.
            fullDescription += chargesString
        }

        // trim strips the trailing separator left by an empty charge list. It also strips the
        // leading separator when the description and additional description are both empty.
        return fullDescription.trim()
    }

    /**
     * Falls back to a dash with the złoty sign when no amount is set.
     */
    fun getPriceString(): String = amount?.format() ?: "- zł"

    /**
     * Returns false for a blank id or an empty rule list. Otherwise it is true only when some
     * REQUIRES rule has a relatedItemId exactly equal to transactionId.
     */
    fun hasRelatedValidationRule(transactionId: String?): Boolean {
        return !transactionId.isNullOrBlank()
                && !validationRules.isNullOrEmpty()
                && validationRules.orEmpty().any {
            it.validationRuleType == ValidationRuleType.REQUIRES &&
                    !it.relatedItemId.isNullOrBlank() &&
                    it.relatedItemId == transactionId
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Presence flag pattern: 0 means null and nothing follows, while 1 means the value comes
        // next.
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            amount.writeToParcel(dest, flags)
        }
        dest.writeString(description)
        dest.writeString(additionalDescription)
        dest.writeString(paymentDate)
        if (productCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Enums are stored by constant name. The reader rebuilds them with valueOf, which
            // throws if the name matches no constant.
            dest.writeString(productCode.name)
        }
        dest.writeString(productName)
        dest.writeString(productNumber)
        dest.writeString(installmentPlan)
        if (subjectOfInsurance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subjectOfInsurance.writeToParcel(dest, flags)
        }
        dest.writeString(offerToken)
        if (subscriptionProduct == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
            dest.writeInt(if (subscriptionProduct) 1 else 0)
        }
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(encryptedPaywallData)
        if (canBePaid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canBePaid) 1 else 0)
        }
        if (validationRules == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Lists are written as a presence flag, then the size, then each element in order.
            dest.writeInt(validationRules.size)
            for (validationRule in validationRules) {
                validationRule.writeToParcel(dest, flags)
            }
        }
        if (charges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(charges.size)
            for (charge in charges) {
                charge.writeToParcel(dest, flags)
            }
        }
        if (companyData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            companyData.writeToParcel(dest, flags)
        }
    }

    class ParcelCreator :
        Parcelable.Creator<PaywallTransactionItem> {
        /**
         * Arguments are positional and each read consumes the parcel in sequence. Their order must
         * match both the constructor and writeToParcel, or every later field is misread.
         */
        override fun createFromParcel(parcel: Parcel) = PaywallTransactionItem(
            parcel.readString(),
            run{ if(parcel.readInt() == 0) null else PaymentAmount.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            run{ if(parcel.readInt() == 0) null else PaywallProductCode.valueOf(parcel.readString()!!) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            run{ if(parcel.readInt() == 0) null else SubjectOfInsurance.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            run{ if(parcel.readInt() == 0) null else if(parcel.readInt() == 0) false else true },
            run{ if(parcel.readInt() == 0) null else DocumentType.valueOf(parcel.readString()!!) },
            parcel.readString(),
            run{ if(parcel.readInt() == 0) null else if(parcel.readInt() == 0) false else true },
            run{ if(parcel.readInt() == 0) null else{
                // The size is read first so the loop knows how many elements follow in the parcel.
                val size = parcel.readInt()
                val list = ArrayList<ValidationRule>(size)
                for (i in 0 until size) {
                    list.add(ValidationRule.CREATOR.createFromParcel(parcel))
                }
                list
            } },
            run{ if(parcel.readInt() == 0) null else{
                val size = parcel.readInt()
                val list = ArrayList<ChargeItem>(size)
                for (i in 0 until size) {
                    list.add(ChargeItem.CREATOR.createFromParcel(parcel))
                }
                list
            } },
            run{ if(parcel.readInt() == 0) null else CompanyData.CREATOR.createFromParcel(parcel) }
                )
        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<PaywallTransactionItem?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaywallTransactionItem> = ParcelCreator()
    }
}
