/*
 * VariantData holds the mutable selection state for a product variant: the chosen variant id, the
 * payment type and the variant's edit data. The fields change only through its methods and survive
 * saving and restoring as a Parcelable. selectVariant sets the id and replaces the edit data
 * together, while setSelectedVariantId changes only the id. Equality and hashing compare all three
 * fields by value. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package home

import android.os.Parcel
import android.os.Parcelable
import app.buyoffer.BuyOfferVariantEditData
import payment.PaymentType

/**
 * Holds variant-related mutable state.
 */
public class VariantData(
    selectedVariantId: String? = null,
    paymentType: PaymentType? = null,
    variantEditData: BuyOfferVariantEditData? = null,
) : Parcelable {
    /** ID of the currently selected product variant. */
    public var selectedVariantId: String? = selectedVariantId
        private set

    /** Selected payment type. */
    public var paymentType: PaymentType? = paymentType
        private set

    /** Editable configuration for the current variant. */
    public var variantEditData: BuyOfferVariantEditData? = variantEditData
        private set

    /**
     * Selects a variant by ID and resets the edit data.
     */
    public fun selectVariant(variantId: String): Unit {
        selectedVariantId = variantId
        // Starts fresh edit data bound to the new id with an empty list, so edits made for the
        // previous variant are dropped.
        variantEditData = BuyOfferVariantEditData(variantId, emptyList())
    }

    /**
     * Sets the payment type.
     */
    public fun setPaymentType(paymentType: PaymentType?): Unit {
        this.paymentType = paymentType
    }

    /**
     * Sets the selected variant ID directly.
     */
    public fun setSelectedVariantId(variantId: String?): Unit {
        // Unlike selectVariant, this leaves variantEditData untouched, so it may still hold edit
        // data created for an earlier selection.
        selectedVariantId = variantId
    }

    /**
     * Clears [variantEditData].
     */
    public fun clearVariantEditData(): Unit {
        variantEditData = null
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is VariantData -> false
        selectedVariantId != other.selectedVariantId -> false
        paymentType != other.paymentType -> false
        variantEditData != other.variantEditData -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so null fields hash safely and
        // stay consistent with equals.
        var result = selectedVariantId.hashCode()
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + variantEditData.hashCode()
        return result
    }

    override fun toString(): String =
        "VariantData(" +
            "_selectedVariantId=$selectedVariantId, " +
            "_paymentType=$paymentType, " +
            "_variantEditData=$variantEditData)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedVariantId)
        // The payment type is written as a presence flag followed by its name.
        val type = paymentType
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        // A null variantEditData is written as a null marker and comes back as null from
        // readParcelable.
        dest.writeParcelable(variantEditData, flags)
    }

    /**
     * Mirrors writeToParcel: a flag of 1 means a name string follows, and valueOf throws
     * IllegalArgumentException if the name matches no PaymentType constant.
     */
    private constructor(parcel: Parcel) : this(
        selectedVariantId = parcel.readString(),
        paymentType = if (parcel.readInt() == 0) null else PaymentType.valueOf(parcel.readString()!!),
        variantEditData = parcel.readParcelable(VariantData::class.java.classLoader),
    )

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VariantData> =
            object : Parcelable.Creator<VariantData> {
                override fun createFromParcel(parcel: Parcel): VariantData = VariantData(parcel)

                override fun newArray(size: Int): Array<VariantData?> = arrayOfNulls(size)
            }
    }
}
