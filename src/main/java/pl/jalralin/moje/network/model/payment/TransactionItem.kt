/*
 * A payable transaction entry holding amount, product, validation rules and charges, with derived
 * display text and a hand-written Parcelable form. `descriptionString` builds multi-line text from
 * the descriptions and non-blank charges, while `priceString` formats the amount or falls back to
 * a dash. `writeToParcel` and `CREATOR.createFromParcel` must handle fields in the same order.
 * Strings are written directly, but each nullable object, enum, boolean and list is preceded by an
 * int flag: 0 for null, 1 for present.
 */
package pl.jalralin.moje.network.model.payment

import pl.jalralin.moje.feature.payments.paywall.model.ProductCode

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import formatting.formatAmount

@Keep
data class TransactionItem(
    val id: String? = null,
    val amount: PaymentAmount? = null,
    val description: String? = null,
    val additionalDescription: String? = null,
    val paymentDate: String? = null,
    val productCode: ProductCode? = null,
    val productName: String? = null,
    val productNumber: String? = null,
    val installmentPlan: String? = null,
    val subjectOfInsurance: SubjectOfInsurance? = null,
    val offerToken: String? = null,
    val subscriptionProduct: Boolean? = null,
    val type: DocumentType? = null,
    val encryptedPaywallData: String? = null,
    val canBePaid: Boolean? = null,
    val validationRules: List<ValidationRule>? = null,
    val charges: List<ChargeItem>? = null,
    val idBalancePoint: String? = null,
) : Parcelable {

    /**
     * A null flag counts as not payable.
     */
    fun canBePaid() = canBePaid == true

    /**
     * Function extracting string description from [TransactionItem] object
     * Description is based on description field
     * if additionalDescription is not blank it will be added on the next row
     * For every charge string like 'name: amount' will be added on the next row and
     * separated with the system line separator
     * If both charge name and formatted amount are blank it won't be added to the string
     */
    val descriptionString: String
        get() = buildString {
            append(description.orEmpty())
            additionalDescription?.let {
                if (it.isNotBlank()) {
                    // The separator is added only when text already precedes it, so a null or
                    // empty description gives no leading blank line.
                    if (this.isNotEmpty()) append(System.lineSeparator())
                    append(additionalDescription)
                }
            }

            // A charge is kept if its name or its formatted amount is non-blank. A kept charge
            // with a null name is shown as "-: " followed by its formatted amount. The prefix
            // separator starts a new line after the descriptions, and the final `trim` strips it
            // when nothing came before.
            charges?.filter {
                it.name.orEmpty().isNotBlank() || it.amount.valueFormatted.orEmpty().isNotBlank()
            }?.joinToString(
                prefix = System.lineSeparator(),
                separator = System.lineSeparator(),
                transform = { (name, amount) -> (name ?: "-") + ": " + amount.formatAmount() }
            )?.let(::append)
        }.trim()

    val priceString: String
        get() {
            // When there is no amount, the price shows as "- zł".
            return amount?.formatAmount() ?: "- zł"
        }

    /**
     * Function checks if validationRules contains [ValidationRuleType.REQUIRES] with relatedItemId
     * equal to [transactionId]. If it does it returns true. False otherwise
     */
    fun hasRelatedValidationRule(transactionId: String?): Boolean {
        // A null or blank id, or a null or empty rule list, returns false without scanning the
        // rules.
        return if (transactionId.isNullOrBlank() || validationRules.isNullOrEmpty()) {
            false
        } else {
            // A match needs the `REQUIRES` type and a `relatedItemId` exactly equal to the given
            // id.
            validationRules.any { rule ->
                rule.validationRuleType == ValidationRuleType.REQUIRES &&
                    rule.relatedItemId?.isNotBlank() == true &&
                    rule.relatedItemId == transactionId
            }
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionItem> = object : Parcelable.Creator<TransactionItem> {
            override fun createFromParcel(parcel: Parcel): TransactionItem {
                // Arguments are read in exactly the order `writeToParcel` writes them, and a
                // leading flag of 0 yields null for that field.
                return TransactionItem(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PaymentAmount.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ProductCode.valueOf(parcel.readString().orEmpty()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else SubjectOfInsurance.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else DocumentType.valueOf(parcel.readString().orEmpty()),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ArrayList<ValidationRule>().apply {
                        // The element count is read once when the range is built, and then that
                        // many rules are read by their own creator.
                        for (i in 0 until parcel.readInt())
                            add(ValidationRule.CREATOR.createFromParcel(parcel))
                    },
                    if (parcel.readInt() == 0) null else ArrayList<ChargeItem>().apply {
                        for (i in 0 until parcel.readInt())
                            add(ChargeItem.CREATOR.createFromParcel(parcel))
                    },
                    parcel.readString()
                )
            }

            // Creates an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<TransactionItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No special parcel contents are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The flag comes first so the reader knows whether a nested `PaymentAmount` follows.
        if (amount == null) out.writeInt(0) else {
            out.writeInt(1)
            amount.writeToParcel(out, flags)
        }
        out.writeString(description)
        out.writeString(additionalDescription)
        out.writeString(paymentDate)
        if (productCode == null) out.writeInt(0) else {
            out.writeInt(1)
            // Enums are stored by constant name and restored with `valueOf`, so a name the enum
            // does not have throws `IllegalArgumentException` on read.
            out.writeString(productCode.name)
        }
        out.writeString(productName)
        out.writeString(productNumber)
        out.writeString(installmentPlan)
        if (subjectOfInsurance == null) out.writeInt(0) else {
            out.writeInt(1)
            subjectOfInsurance.writeToParcel(out, flags)
        }
        out.writeString(offerToken)
        // A nullable boolean takes two ints: a presence flag, then 1 for true or 0 for false.
        if (subscriptionProduct == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (subscriptionProduct) 1 else 0)
        }
        if (type == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        out.writeString(encryptedPaywallData)
        if (canBePaid == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (canBePaid) 1 else 0)
        }
        if (validationRules == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The size follows the presence flag so the reader knows how many rules to read.
            out.writeInt(validationRules.size)
            validationRules.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (charges == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(charges.size)
            charges.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // This is the last field written, so it must also stay the last one read in
        // `createFromParcel`.
        out.writeString(idBalancePoint)
    }
}
