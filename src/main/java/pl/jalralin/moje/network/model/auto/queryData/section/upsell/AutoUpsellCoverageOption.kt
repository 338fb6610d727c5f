/*
 * Holds one upsell coverage offer and flattens it into a Parcel and back. The parcel constructor
 * and writeToParcel must keep the same field order, since nothing in the stream labels the fields.
 * The is* checks classify the offer by comparing code, ignoring case, with the string constants in
 * the companion, and isKnownType combines them. A null code equals none of the constants, so such
 * an offer is never a known type.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.upsell

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.core.model.paywall.PaymentAmount

@Keep
data class AutoUpsellCoverageOption(
    val code: String? = null,
    val name: String? = null,
    val selected: Boolean? = null,
    val shortDescription: String? = null,
    val price: PaymentAmount? = null,
) : Parcelable {
    /**
     * Reads code, name, selected, shortDescription and price in the exact order writeToParcel
     * writes them; moving one read shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // Presence flag first, the value follows only when present
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readParcelable(AutoUpsellCoverageOption::class.java.classLoader)
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // Presence flag first, the value follows only when present
        if (selected == null) {
            // For example, null is written as one int 0, false as 1 then 0, and true as 1 then 1.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
        parcel.writeString(shortDescription)
        parcel.writeParcelable(price, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Each comparison ignores case, so a code of "upsell_auto_tires_mini" still matches.
     */
    fun isAutoTires(): Boolean {
        return code.equals(UPSELL_AUTO_TIRES_MINI, ignoreCase = true) ||
                code.equals(UPSELL_AUTO_TIRES_COMFORT, ignoreCase = true) ||
                code.equals(UPSELL_AUTO_TIRES_SUPER, ignoreCase = true) ||
                code.equals(UPSELL_AUTO_TIRES_SUPER_PLUS, ignoreCase = true)
    }

    fun isAssistanceSuper(): Boolean {
        return code.equals(UPSELL_AUTO_ASSISTANCE_SUPER_PL, ignoreCase = true) ||
                code.equals(UPSELL_AUTO_ASSISTANCE_SUPER_EU, ignoreCase = true)
    }

    fun isAssistanceService(): Boolean {
        return code.equals(UPSELL_AUTO_ASSISTANCE_SERVICE, ignoreCase = true)
    }

    /**
     * False for any code outside the seven constants below, including null.
     */
    fun isKnownType(): Boolean {
        return isAutoTires() || isAssistanceSuper() || isAssistanceService()
    }
    companion object CREATOR : Parcelable.Creator<AutoUpsellCoverageOption> {
        const val UPSELL_AUTO_TIRES_MINI = "UPSELL_AUTO_TIRES_MINI"
        const val UPSELL_AUTO_TIRES_COMFORT = "UPSELL_AUTO_TIRES_COMFORT"
        const val UPSELL_AUTO_TIRES_SUPER = "UPSELL_AUTO_TIRES_SUPER"
        const val UPSELL_AUTO_TIRES_SUPER_PLUS = "UPSELL_AUTO_TIRES_SUPER_PLUS"
        const val UPSELL_AUTO_ASSISTANCE_SUPER_EU = "UPSELL_AUTO_ASSISTANCE_SUPEREU"
        const val UPSELL_AUTO_ASSISTANCE_SUPER_PL = "UPSELL_AUTO_ASSISTANCE_SUPERPL"
        const val UPSELL_AUTO_ASSISTANCE_SERVICE = "UPSELL_AUTO_ASSISTANCE_SERVICE"
        override fun createFromParcel(parcel: Parcel) = AutoUpsellCoverageOption(parcel)

        override fun newArray(size: Int): Array<AutoUpsellCoverageOption?> = arrayOfNulls(size)
    }
}
