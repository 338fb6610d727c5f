/*
 * Carries a co-owner's contact-agreement fields and moves them through a Parcel. Rule-value and
 * address fields use writeParcelable and readParcelable, which tag the class and handle null
 * themselves. ofpdg and ofpdgData carry their own 1/0 presence int. The reading constructor must
 * follow writeToParcel's order exactly: firstName, lastName, pesel, ofpdg, ofpdgData, address.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.contactagreement

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.network.model.auto.queryData.AutoOfpdgData

@Keep
data class AutoCoOwnerContactAgreementData(
        val firstName: QueryDataStringRuleValue? = null,
        val lastName: QueryDataStringRuleValue? = null,
        val pesel: QueryDataPeselRuleValue? = null,
        val ofpdg: Boolean? = null,
        val ofpdgData: AutoOfpdgData? = null,
        val address: AutoAddress? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<QueryDataStringRuleValue>(AutoCoOwnerContactAgreementData::class.java.classLoader),
        parcel.readParcelable<QueryDataStringRuleValue>(AutoCoOwnerContactAgreementData::class.java.classLoader),
        parcel.readParcelable<QueryDataPeselRuleValue>(AutoCoOwnerContactAgreementData::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else AutoOfpdgData.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<AutoAddress>(AutoCoOwnerContactAgreementData::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(firstName, flags)
        dest.writeParcelable(lastName, flags)
        dest.writeParcelable(pesel, flags)
        ofpdg?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        ofpdgData?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeParcelable(address, flags)
    }

    /**
     * Returns 0 because no field needs special marshalling such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoCoOwnerContactAgreementData> {
        override fun createFromParcel(parcel: Parcel): AutoCoOwnerContactAgreementData {
            return AutoCoOwnerContactAgreementData(parcel)
        }

        override fun newArray(size: Int): Array<AutoCoOwnerContactAgreementData?> {
            return arrayOfNulls(size)
        }
    }
}
