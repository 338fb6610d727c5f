package home

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds promo-related mutable state.
 */
public class PromoData(
    discountCardNumber: String? = null,
    isDiscountCardChecked: Boolean? = false,
    lastVerificationDiscountCard: String? = null,
    lastVerificationIsValid: Boolean? = null,
) : Parcelable {
    /** Discount card number. */
    public var discountCardNumber: String? = discountCardNumber
        private set

    /** Whether the discount card checkbox has been checked. */
    public var isDiscountCardChecked: Boolean? = isDiscountCardChecked
        private set

    /** Last discount card passed to verification. */
    public var lastVerificationDiscountCard: String? = lastVerificationDiscountCard
        private set

    /** Outcome of last verification for [lastVerificationDiscountCard]. Null when not verified yet. */
    public var lastVerificationIsValid: Boolean? = lastVerificationIsValid
        private set

    /**
     * Sets whether the discount card checkbox is checked.
     */
    public fun setDiscountCardChecked(checked: Boolean): Unit {
        isDiscountCardChecked = checked
    }

    /**
     * Sets the discount card number.
     */
    public fun setDiscountCardNumber(discountCardNumber: String): Unit {
        this.discountCardNumber = discountCardNumber
    }

    override fun describeContents(): Int = 0

    /**
     * Records the result of a discount card verification attempt.
     */
    public fun updateLastVerification(discountCard: String?, isValid: Boolean?): Unit {
        // The card and the result are replaced together, even when they are null, so the result
        // always describes the stored card. The isVerification checks rely on this pairing.
        lastVerificationDiscountCard = discountCard
        lastVerificationIsValid = isValid
    }

    /**
     * Returns true if the last verification attempt for [discountCard] was invalid (verification failed).
     */
    public fun isVerificationFailedFor(discountCard: String): Boolean =
        lastVerificationDiscountCard == discountCard &&
            lastVerificationIsValid == false

    /**
     * Returns true if the last verification attempt for [discountCard] was valid (verification successful).
     */
    public fun isVerificationValidFor(discountCard: String): Boolean =
        lastVerificationDiscountCard == discountCard &&
                lastVerificationIsValid == true

    /**
     * Compares the same four fields that hashCode uses, so equal instances always have equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is PromoData -> false
        discountCardNumber != other.discountCardNumber -> false
        isDiscountCardChecked != other.isDiscountCardChecked -> false
        lastVerificationDiscountCard != other.lastVerificationDiscountCard -> false
        lastVerificationIsValid != other.lastVerificationIsValid -> false
        else -> true
    }

    /**
     * Null fields hash to 0. The hash uses every mutable field, so an instance changed by a setter
     * while held in a hash-based set or map is no longer found there.
     */
    override fun hashCode(): Int {
        var result = discountCardNumber.hashCode()
        result = 31 * result + isDiscountCardChecked.hashCode()
        result = 31 * result + lastVerificationDiscountCard.hashCode()
        result = 31 * result + lastVerificationIsValid.hashCode()
        return result
    }

    override fun toString(): String =
        "PromoData(" +
            "_discountCardNumber=$discountCardNumber, " +
            "_isDiscountCardChecked=$isDiscountCardChecked, " +
            "_lastVerificationDiscountCard=$lastVerificationDiscountCard, " +
            "_lastVerificationIsValid=$lastVerificationIsValid)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable booleans are written as a presence flag followed by the value.
        dest.writeString(discountCardNumber)
        // The value is copied to a local so the null check can smart-cast it; the mutable property
        // itself cannot be smart-cast.
        val checked = isDiscountCardChecked
        if (checked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (checked) 1 else 0)
        }
        dest.writeString(lastVerificationDiscountCard)
        val isValid = lastVerificationIsValid
        if (isValid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isValid) 1 else 0)
        }
    }

    /**
     * Each nullable boolean is read as a presence int, followed by a value int only when the
     * presence int is non-zero. For null, the second readInt is skipped, matching the single int
     * written. The order must match writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        discountCardNumber = parcel.readString(),
        isDiscountCardChecked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        lastVerificationDiscountCard = parcel.readString(),
        lastVerificationIsValid = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PromoData> =
            object : Parcelable.Creator<PromoData> {
                override fun createFromParcel(parcel: Parcel): PromoData = PromoData(parcel)

                override fun newArray(size: Int): Array<PromoData?> = arrayOfNulls(size)
            }
    }
}
