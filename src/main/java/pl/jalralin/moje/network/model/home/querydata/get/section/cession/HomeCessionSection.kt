/*
 * Holds an optional list of bank entries and an optional processed-bank id, and copies them
 * through an Android Parcel. writeToParcel and the private Parcel constructor mirror each other:
 * each nullable field is preceded by an int flag, 0 for null and 1 for present. The reader must
 * consume values in exactly the order they were written. CREATOR is the entry point used to
 * rebuild instances.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.cession

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.network.model.buyoffer.bank.BuyOfferBank

@Keep
data class HomeCessionSection(

    val banksDictionary: MutableList<BuyOfferBank>? = null,
    val processedBankId: Long? = null

) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeCessionSection> = object : Parcelable.Creator<HomeCessionSection> {
            override fun createFromParcel(parcel: Parcel): HomeCessionSection = HomeCessionSection(parcel)
            override fun newArray(size: Int): Array<HomeCessionSection?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the list flag, then the size, then that many banks, then the id flag and long; any
     * change to the write order in writeToParcel must be repeated here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { haveValue ->
            if (haveValue == 0) {
                null
            } else {
                mutableListOf<BuyOfferBank>().apply {
                    repeat(parcel.readInt()) {
                        add(BuyOfferBank.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readInt().let { haveValue ->
            if (haveValue == 0) null else parcel.readLong()
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For two banks and id 7 the stream is 1, 2, bank, bank, 1, 7; a null list with a null id
        // is just 0, 0.
        banksDictionary.let { value ->
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(value.size)
                for (item in value) {
                    item.writeToParcel(dest, flags)
                }
            }
        }
        processedBankId.let { value ->
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(value)
            }
        }
    }

}
