/*
 * Carries the navigation argument for the assistance more-information screen, which is one
 * nullable offer variant read from a Bundle. fromBundle requires the key to exist and checks that
 * the variant type can be stored in a Bundle. It then casts the stored value, which may be null.
 * Equality, the hash and the text form depend only on the variant.
 */
package voyager.assistance

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant

class VoyagerAssistanceMoreInformationFragmentArgs(val variant: VoyagerOfferVariant?) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): VoyagerAssistanceMoreInformationFragmentArgs {
            // Points the Bundle at this app's class loader so it can unparcel the variant class.
            bundle.classLoader = VoyagerAssistanceMoreInformationFragmentArgs::class.java.classLoader
            // The key must be present, even though the value stored under it may be null.
            if (!bundle.containsKey("variant")) {
                throw IllegalArgumentException("Required argument \"variant\" is missing and does not have an android:defaultValue")
            }

            if (!Parcelable::class.java.isAssignableFrom(VoyagerOfferVariant::class.java) && !Serializable::class.java.isAssignableFrom(
                    VoyagerOfferVariant::class.java
                )
            ) {
                throw UnsupportedOperationException(VoyagerOfferVariant::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val variant: VoyagerOfferVariant? = bundle.get("variant") as VoyagerOfferVariant?
            return VoyagerAssistanceMoreInformationFragmentArgs(variant)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoyagerAssistanceMoreInformationFragmentArgs) return false

        if (variant != other.variant) return false

        return true
    }

    override fun hashCode(): Int {
        // A null variant hashes to 0 through Kotlin's nullable hashCode.
        return variant.hashCode()
    }

    override fun toString(): String {
        return "VoyagerAssistanceMoreInformationFragmentArgs(variant=$variant)"
    }
}
