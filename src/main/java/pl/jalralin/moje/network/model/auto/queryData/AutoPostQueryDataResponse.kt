/*
 * Holds the result of a query-data post, an optional list of process statuses and an optional
 * sections object, and moves both through a Parcel. writeToParcel and CREATOR share one layout: a
 * presence flag per field; for the list, its size, then a flag and an enum name per item; for
 * sections, a flag followed by the sections' own fields written inline. The two sides must stay in
 * step, because nothing in the stream labels a field.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import enums.ProcessStatus

@Keep
class AutoPostQueryDataResponse(
    val processStatuses: List<ProcessStatus?>? = null,
    val sections: AutoPostQueryDataSections? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPostQueryDataResponse> {
            override fun createFromParcel(parcel: Parcel): AutoPostQueryDataResponse = AutoPostQueryDataResponse(
                if (parcel.readInt() == 0) null else run {
                    val size = parcel.readInt()
                    ArrayList<ProcessStatus?>(size).apply {
                        for (index in 0 until size) {
                            // Each item carries its own 0/1 flag, so null entries survive the
                            // round trip; a two-item list whose second item is null is written as
                            // 1, 2, 1, name, 0.
                            add(if (parcel.readInt() == 0) null else ProcessStatus.valueOf(parcel.readString()!!))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else AutoPostQueryDataSections.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<AutoPostQueryDataResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val processStatusValues = processStatuses
        if (processStatusValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(processStatusValues.size)
            for (i in processStatusValues) {
                if (i == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(i.name)
                }
            }
        }
        val sectionsValue = sections
        if (sectionsValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The sections are written inline with no class name, so the reader calls
            // AutoPostQueryDataSections.CREATOR directly instead of readParcelable.
            sectionsValue.writeToParcel(parcel, flags)
        }

    }

}
