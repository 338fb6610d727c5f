/*
 * Holds two optional BuyOfferBank lists, lessors and banks, and writes them to a Parcel and reads
 * them back. writeToParcel and the Parcel constructor use one layout: for each list in turn, a
 * presence int, then the size, then each element inline. The two must change together.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.contactagreement

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.network.model.buyoffer.bank.BuyOfferBank

@Keep
data class AutoBankLessorDictionary(
        val lessors: List<BuyOfferBank>? = null,
        val banks: List<BuyOfferBank>? = null
) : Parcelable {

    /**
     * Reads lessors first, then banks. Each element is read through BuyOfferBank's CREATOR with no
     * type tag, so the reader relies on the count written just before the elements.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.run {
            val size = readInt()
            val array = arrayListOf<BuyOfferBank>()
            repeat(size) {
                array.add(BuyOfferBank.CREATOR.createFromParcel(parcel))
            }
            array
        },
        if (parcel.readInt() == 0) null else parcel.run {
            val size = readInt()
            val array = arrayListOf<BuyOfferBank>()
            repeat(size) {
                array.add(BuyOfferBank.CREATOR.createFromParcel(parcel))
            }
            array
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        lessors?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: run {
            // A null list writes only the 0 flag and no size, so it reads back as null. An empty
            // list is written as 1 then 0 and reads back as an empty list.
            dest.writeInt(0)
        }
        banks?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoBankLessorDictionary> {
        override fun createFromParcel(parcel: Parcel): AutoBankLessorDictionary {
            return AutoBankLessorDictionary(parcel)
        }

        override fun newArray(size: Int): Array<AutoBankLessorDictionary?> {
            return arrayOfNulls(size)
        }
    }
}
