package solteza

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import pl.jalralin.moje.feature.auto.ownersdata.owner.solteza.AutoSolteZaViewType
import java.io.Serializable

data class AutoSolteZaFragmentArgs(
    val viewType: AutoSolteZaViewType,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoSolteZaFragmentArgs {
            // The class loader must be set before bundle.get so the stored AutoSolteZaViewType
            // can be unmarshalled.
            bundle.setClassLoader(AutoSolteZaFragmentArgs::class.java.classLoader)
            return AutoSolteZaFragmentArgs(
                if (bundle.containsKey("viewType")) {
                    // The type check runs before the value is read and throws if the type cannot
                    // be stored in a Bundle.
                    if (!Parcelable::class.java.isAssignableFrom(AutoSolteZaViewType::class.java) &&
                        !Serializable::class.java.isAssignableFrom(AutoSolteZaViewType::class.java)
                    ) {
                        throw UnsupportedOperationException(
                            AutoSolteZaViewType::class.java.name +
                                " must implement Parcelable or Serializable or must be an" +
                                " Enum."
                        )
                    }
                    // A key that is present but holds null is rejected, the same as a missing key.
                    bundle.get("viewType") as AutoSolteZaViewType? ?: throw IllegalArgumentException(
                        "Argument \"viewType\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw IllegalArgumentException("Required argument \"viewType\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
