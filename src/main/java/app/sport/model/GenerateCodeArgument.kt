/*
 * Carries an activity's identifiers and names, an optional facility address and optional
 * subscription data as a Parcelable argument, built from one of three activity models by the
 * companion factories. writeToParcel and GenerateCodeArgumentCreator.createFromParcel must keep
 * the same field order: activity id and name, facility id and name, the nullable address, a
 * presence int before the parent subscription, then a count followed by each subscription.
 * Changing one side without the other misreads every later field.
 */
package app.sport.model

import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.network.model.sport.SubscriptionDTO

data class GenerateCodeArgument(
    val activityId: Long,
    val activityName: String,
    val facilityId: Long,
    val facilityName: String,
    val facilityAddress: String? = null,
    val parentSubscriptionDTO: SubscriptionDTO? = null,
    val subscriptions: List<SubscriptionDTO> = emptyList(),
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenerateCodeArgument> = GenerateCodeArgumentCreator()

        /**
         * This factory and fromSportLikeActivity leave the address and parent subscription null
         * and subscriptions empty.
         */
        fun fromSportActivity(sportActivity: SportActivity): GenerateCodeArgument =
            GenerateCodeArgument(
                activityId = sportActivity.activityId,
                activityName = sportActivity.activityName,
                facilityId = sportActivity.facilityId,
                facilityName = sportActivity.facilityName
            )

        /**
         * Of the three factories, only this one passes subscription data through.
         */
        fun fromSportUserActivity(
            sportUserActivity: SportUserActivity,
            parentSubscriptionDTO: SubscriptionDTO? = null,
            subscriptions: List<SubscriptionDTO> = emptyList(),
        ): GenerateCodeArgument =
            GenerateCodeArgument(
                activityId = sportUserActivity.activityId,
                activityName = sportUserActivity.activityName,
                facilityId = sportUserActivity.facilityId,
                facilityName = sportUserActivity.facilityName,
                parentSubscriptionDTO = parentSubscriptionDTO,
                subscriptions = subscriptions
            )

        fun fromSportLikeActivity(sportLikeActivity: SportLikeActivity): GenerateCodeArgument =
            GenerateCodeArgument(
                activityId = sportLikeActivity.activityId,
                activityName = sportLikeActivity.activityName,
                facilityId = sportLikeActivity.facilityId,
                facilityName = sportLikeActivity.facilityName
            )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(activityId)
            writeString(activityName)
            writeLong(facilityId)
            writeString(facilityName)
            writeString(facilityAddress)
            // Presence flag followed by the object itself
            if (parentSubscriptionDTO == null) writeInt(0) else {
                writeInt(1)
                parentSubscriptionDTO.writeToParcel(this, flags)
            }
            // The size goes before the items so the reader knows how many records to read; an
            // empty list writes just 0.
            writeInt(subscriptions.size)
            subscriptions.forEach { subscription ->
                subscription.writeToParcel(this, flags)
            }
        }
    }

    class GenerateCodeArgumentCreator : Parcelable.Creator<GenerateCodeArgument> {
        override fun createFromParcel(parcel: Parcel): GenerateCodeArgument =
            parcel.run {
                // activityName and facilityName are read with !!, so a parcel holding null for
                // either throws instead of building an object. The named arguments are written in
                // the same order as the writes, and Kotlin evaluates them in that order.
                GenerateCodeArgument(
                    activityId = readLong(),
                    activityName = readString()!!,
                    facilityId = readLong(),
                    facilityName = readString()!!,
                    facilityAddress = readString(),
                    parentSubscriptionDTO = if (readInt() == 0) null else SubscriptionDTO.CREATOR.createFromParcel(parcel),
                    subscriptions = readInt().let { count ->
                        ArrayList<SubscriptionDTO>(count).apply {
                            // Reads exactly count subscriptions in the order they were written;
                            // for example, a count of 2 consumes two SubscriptionDTO records.
                            repeat(count) {
                                add(SubscriptionDTO.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

        override fun newArray(size: Int): Array<out GenerateCodeArgument?> = arrayOfNulls(size)
    }
}
