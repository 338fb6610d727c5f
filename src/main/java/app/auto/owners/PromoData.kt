/*
 * Holds a promo code and a discount code, whether each was checked, and the result of the latest
 * discount-card verification, as mutable state that can be parcelled. Setters change fields in
 * place. isDiscountCardValid and isDiscountCardInvalid compare a card with the remembered last
 * verification. Each nullable Boolean is written as a presence int followed by its value, so
 * PromoDataCreator's read order must mirror writeToParcel.
 */
package app.auto.owners

import android.os.Parcel
import android.os.Parcelable

data class PromoData(
    private var _promoCode: String? = null,
    private var _isPromoCodeChecked: Boolean = false,
    private var _discountCode: String? = null,
    private var _isDiscountCodeChecked: Boolean? = false,
    private var _lastVerificationDiscountCard: String? = null,
    private var _lastVerificationDiscountCardIsValid: Boolean? = null
) : Parcelable {
    fun getPromoCode() = _promoCode
    fun isPromoCodeChecked() = _isPromoCodeChecked
    fun getDiscountCode() = _discountCode
    fun isDiscountCodeChecked() = _isDiscountCodeChecked

    fun setPromoCode(promoCode: String) {
        _promoCode = promoCode
    }

    fun setPromoCodeChecked(isChecked: Boolean) {
        _isPromoCodeChecked = isChecked
    }

    fun setDiscountCode(discountCode: String) {
        _discountCode = discountCode
    }

    fun setDiscountCodeChecked(isChecked: Boolean) {
        _isDiscountCodeChecked = isChecked
    }

    override fun describeContents(): Int = 0

    /**
     * The card and its outcome are stored together, so later checks refer to that exact card; a
     * null isValid makes both checks return false.
     */
    fun setLastVerification(discountCard: String?, isValid: Boolean?) {
        _lastVerificationDiscountCard = discountCard
        _lastVerificationDiscountCardIsValid = isValid
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(_promoCode)
        writeInt(if (_isPromoCodeChecked) 1 else 0)
        writeString(_discountCode)
        // The 0 or 1 presence int lets null survive the round trip separately from false.
        if (_isDiscountCodeChecked == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (_isDiscountCodeChecked!!) 1 else 0)
        }
        writeString(_lastVerificationDiscountCard)
        if (_lastVerificationDiscountCardIsValid == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (_lastVerificationDiscountCardIsValid!!) 1 else 0)
        }
    }

    fun isDiscountCardValid(discountCard: String): Boolean {
        // True only when the card equals the last verified one and that check passed; for any
        // other card both this method and isDiscountCardInvalid return false.
        return _lastVerificationDiscountCard == discountCard &&
                _lastVerificationDiscountCardIsValid == true
    }

    fun isDiscountCardInvalid(discountCard: String): Boolean {
        return _lastVerificationDiscountCard == discountCard &&
                _lastVerificationDiscountCardIsValid == false
    }

    class PromoDataCreator : Parcelable.Creator<PromoData> {
        override fun createFromParcel(parcel: Parcel): PromoData {
            return PromoData(
                _promoCode = parcel.readString(),
                _isPromoCodeChecked = parcel.readInt() != 0,
                _discountCode = parcel.readString(),
                _isDiscountCodeChecked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                _lastVerificationDiscountCard = parcel.readString(),
                _lastVerificationDiscountCardIsValid = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PromoData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoData> = PromoDataCreator()
    }
}
