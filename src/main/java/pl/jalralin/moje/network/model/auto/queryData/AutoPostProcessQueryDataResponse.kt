/*
 * Wraps an optional sections object and answers whether a given field is read-only by looking it
 * up in the rules held inside those sections. It is parcelled as a one-int presence marker
 * followed by the sections' own payload, and ResponseCreator reads them back in that same order.
 */
package pl.jalralin.moje.network.model.auto.queryData

import ConditionCodes.FieldName
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoPostProcessQueryDataResponse(val sections: AutoProcessQueryDataSections? = null): Parcelable {
    val rules: AutoRules?
        get() = sections?.rules

    /**
     * Returns true only if the rules list exists and holds an element equal to type. Missing
     * sections, rules or list, or an empty list, all give false, and null entries never match.
     */
    fun isFieldReadOnly(type: FieldName): Boolean {
        return rules?.readOnlyFields?.takeIf { it.isNotEmpty() }
            ?.let { readOnlyFields ->
                readOnlyFields.any { it == type }
            } ?: false
    }

    override fun describeContents(): Int =  0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        sections.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    class ResponseCreator : Parcelable.Creator<AutoPostProcessQueryDataResponse> {
        override fun createFromParcel(parcel: android.os.Parcel): AutoPostProcessQueryDataResponse {
            return AutoPostProcessQueryDataResponse(
                sections = if(parcel.readInt() == 0) null else AutoProcessQueryDataSections.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AutoPostProcessQueryDataResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ResponseCreator()
    }
}
