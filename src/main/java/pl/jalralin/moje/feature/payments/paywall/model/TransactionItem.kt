/*
 * Holds one payable paywall item and passes it between Android components as a Parcelable. Helper
 * methods turn its nullable fields into display text: a combined description with one line per
 * charge, a price label, and a check whether one of its REQUIRES rules points at a given item id.
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order. Each nullable
 * non-string field is preceded by an int flag, 0 for null and 1 for present, and lists also write
 * their size after that flag.
 */
package pl.jalralin.moje.feature.payments.paywall.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.network.model.payment.ValidationRule
import pl.jalralin.moje.network.model.payment.ValidationRuleType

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
): Parcelable {

    /**
     * A null flag counts as not payable.
     */
    fun canBePaid() : Boolean = canBePaid ?: false

    /**
     * Appends, in order, the description, the additional description on its own line, and one
     * "name: amount" line per charge, then trims. For example, description "X" with a blank
     * additional description and no charges gives "X".
     */
    fun getDescriptionString(): String {
        var finalDescription = description.orEmpty()

        if (!additionalDescription.isNullOrBlank()) {
            // The newline is added only when text already precedes it, so a missing description
            // does not start the result with a blank line.
            val prefix = if (finalDescription.isNotEmpty()) "\n" else ""
            finalDescription += prefix + additionalDescription
        }

        charges?.let {
            // The "\n" prefix puts even the first charge on a new line. An empty filtered list
            // still yields "\n", which the final trim removes. Each item is destructured into its
            // first two components, and a missing name is shown as "-".
            val formattedCharges = charges
                // skip charges with neither a name nor a value
                .filter { item -> !item.name.isNullOrBlank() || !item.amount.valueFormatted.isNullOrBlank() }
                .joinToString("\n", "\n") { (name, amount) ->
                    (name ?: "-") + ": " + amount.formattedAmount
                }
            finalDescription += formattedCharges
        }

        // Removes the leading newline left when only charges are present, as well as any
        // surrounding whitespace.
        return finalDescription.trim()
    }

    /**
     * Fallback label used when no amount is set.
     */
    fun getPriceString(): String = amount?.formattedAmount ?: "- z\u0142"

    /**
     * True only when some REQUIRES rule names transactionId as its related item. A blank id, or
     * null or empty rules, gives false.
     */
    fun hasRelatedValidationRule(transactionId: String?): Boolean {
        if (transactionId.isNullOrBlank() || validationRules.isNullOrEmpty()) return false
        return validationRules.any { validationRule ->
            validationRule.validationRuleType == ValidationRuleType.REQUIRES &&
                    !validationRule.relatedItemId.isNullOrBlank() && validationRule.relatedItemId == transactionId
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionItem> = object : Parcelable.Creator<TransactionItem> {

            // Reads fields in exactly the order writeToParcel wrote them. Enum fields are rebuilt
            // with valueOf from their stored name, so a name that is not in the enum throws.
            override fun createFromParcel(inParcel: Parcel): TransactionItem {
                return TransactionItem(
                    id = inParcel.readString(),
                    amount = if (inParcel.readInt() == 0) null else PaymentAmount.CREATOR.createFromParcel(inParcel),
                    description = inParcel.readString(),
                    additionalDescription = inParcel.readString(),
                    paymentDate = inParcel.readString(),
                    productCode = if (inParcel.readInt() == 0) null else ProductCode.valueOf(inParcel.readString()!!),
                    productName = inParcel.readString(),
                    productNumber = inParcel.readString(),
                    installmentPlan = inParcel.readString(),
                    subjectOfInsurance = if (inParcel.readInt() == 0) null else SubjectOfInsurance.CREATOR.createFromParcel(inParcel),
                    offerToken = inParcel.readString(),
                    subscriptionProduct = if (inParcel.readInt() == 0) null else inParcel.readInt() != 0,
                    type = if (inParcel.readInt() == 0) null else DocumentType.valueOf(inParcel.readString()!!),
                    encryptedPaywallData = inParcel.readString(),
                    canBePaid = if (inParcel.readInt() == 0) null else inParcel.readInt() != 0,
                    validationRules = if (inParcel.readInt() == 0) null else {
                        // The size follows the presence flag, and List(size) calls
                        // createFromParcel once per element, in order.
                        val size = inParcel.readInt()
                        List(size) {
                            ValidationRule.CREATOR.createFromParcel(inParcel)
                        }
                    },
                    charges = if (inParcel.readInt() == 0) null else {
                        val size = inParcel.readInt()
                        List(size) {
                            ChargeItem.CREATOR.createFromParcel(inParcel)
                        }
                    },
                    idBalancePoint = inParcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<TransactionItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The order of writes here defines the parcel layout, so any change must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)

            // Presence flag: 0 marks null, and 1 means the value follows.
            if (amount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                amount.writeToParcel(dest, flags)
            }

            writeString(description)
            writeString(additionalDescription)
            writeString(paymentDate)

            if (productCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Enums are stored by name rather than by ordinal.
                writeString(productCode.name)
            }

            writeString(productName)
            writeString(productNumber)
            writeString(installmentPlan)

            if (subjectOfInsurance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                subjectOfInsurance.writeToParcel(dest, flags)
            }

            writeString(offerToken)

            if (subscriptionProduct == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // After the presence flag, a second int holds the value: 1 for true, 0 for false.
                writeInt(if (subscriptionProduct) 1 else 0)
            }

            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }

            writeString(encryptedPaywallData)

            if (canBePaid == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (canBePaid) 1 else 0)
            }

            if (validationRules == null) {
                writeInt(0)
            } else {
                writeInt(1)

                // Writes the element count before the elements so the reader knows how many to
                // read.
                writeInt(validationRules.size)
                validationRules.forEach { it.writeToParcel(dest, flags) }
            }

            if (charges == null) {
                writeInt(0)
            } else {
                writeInt(1)

                writeInt(charges.size)
                charges.forEach { it.writeToParcel(dest, flags) }
            }

            // Written last, with no flag, because writeString records null itself.
            writeString(idBalancePoint)
        }
    }
}
