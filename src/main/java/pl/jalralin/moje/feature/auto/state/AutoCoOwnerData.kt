/*
 * Holds one vehicle co-owner's name, PESEL, ofpdg flag, REGON and address as a Parcelable value
 * that can be built from either of two network section models. The personal-data constructor wraps
 * the raw PESEL and postal code in new rule values and creates an address that has only a postal
 * code. The contact-agreement constructor copies the model's values unchanged. The fields are
 * private vars that are exposed only through read-only getters. writeToParcel and the nested
 * creator read and write fields by position, so both must list them in the same order.
 */
package pl.jalralin.moje.feature.auto.state

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.network.model.auto.queryData.section.contactagreement.AutoCoOwnerContactAgreementData
import pl.jalralin.moje.network.model.auto.queryData.section.personaldata.AutoCoOwnerPersonalData

@Keep
data class AutoCoOwnerData(
    private var _firstName: QueryDataStringRuleValue? = null,
    private var _lastName: QueryDataStringRuleValue? = null,
    private var _pesel: QueryDataPeselRuleValue? = null,
    private var _ofpdg: Boolean? = null,
    private var _regon: QueryDataStringRuleValue? = null,
    private var _address: AutoAddress? = null,
) : Parcelable {

    /**
     * Constructor building data model from personal data
     */
    constructor(personalCoOwner: AutoCoOwnerPersonalData) : this(
        _firstName = personalCoOwner.firstName,
        _lastName = personalCoOwner.lastName,
        _pesel = QueryDataPeselRuleValue(
            value = personalCoOwner.pesel
        ),
        _ofpdg = personalCoOwner.ofpdg,
        _regon = personalCoOwner.ofpdgData?.regon,
        _address = AutoAddress(
            postalCode = QueryDataStringRuleValue(value = personalCoOwner.postalCode)
        )
    )

    /**
     * Constructor building data model from contact and agreement data
     */
    constructor(contactAgreementCoOwner: AutoCoOwnerContactAgreementData) : this(
        _firstName = contactAgreementCoOwner.firstName,
        _lastName = contactAgreementCoOwner.lastName,
        _pesel = contactAgreementCoOwner.pesel,
        _ofpdg = contactAgreementCoOwner.ofpdg,
        _regon = contactAgreementCoOwner.ofpdgData?.regon,
        _address = contactAgreementCoOwner.address
    )

    val address : AutoAddress?
        get() = _address

    val firstName : QueryDataStringRuleValue?
        get() = _firstName

    val lastName : QueryDataStringRuleValue?
        get() = _lastName

    val ofpdg : Boolean?
        get() = _ofpdg

    val pesel : QueryDataPeselRuleValue?
        get() = _pesel

    /**
     * Reads through the address, so it is null whenever no address is set.
     */
    val postalCode : QueryDataStringRuleValue?
        get() = _address?.postalCode

    val regon : QueryDataStringRuleValue?
        get() = _regon

    override fun describeContents(): Int = 0

    /**
     * The order written here is firstName, lastName, pesel, ofpdg, regon, address, and the creator
     * reads them back in exactly that order; adding or reordering a field means changing both
     * places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(_firstName, flags)
        dest.writeParcelable(_lastName, flags)
        dest.writeParcelable(_pesel, flags)
        // Nullable boolean: presence flag, then the value
        val ofpdgValue = _ofpdg
        // Example: null writes a single 0, true writes 1 then 1, and false writes 1 then 0.
        if (ofpdgValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ofpdgValue) 1 else 0)
        }
        dest.writeParcelable(_regon, flags)
        dest.writeParcelable(_address, flags)
    }

    class AutoCoOwnerCreator : Parcelable.Creator<AutoCoOwnerData> {
        /**
         * The ofpdg read mirrors the writer: a leading 0 yields null without consuming a second
         * int, so the following regon read stays aligned.
         */
        override fun createFromParcel(parcel: Parcel) = AutoCoOwnerData(
            _firstName = parcel.readParcelable(AutoCoOwnerData::class.java.classLoader),
            _lastName = parcel.readParcelable(AutoCoOwnerData::class.java.classLoader),
            _pesel = parcel.readParcelable(AutoCoOwnerData::class.java.classLoader),
            _ofpdg = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            _regon = parcel.readParcelable(AutoCoOwnerData::class.java.classLoader),
            _address = parcel.readParcelable(AutoCoOwnerData::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<AutoCoOwnerData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoCoOwnerData> = AutoCoOwnerCreator()
    }
}
