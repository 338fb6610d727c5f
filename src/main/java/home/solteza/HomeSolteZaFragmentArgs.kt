package home.solteza

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeSolteZaViewType

data class HomeSolteZaFragmentArgs(
  val viewType: HomeSolteZaViewType
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HomeSolteZaFragmentArgs {
      // The class loader is set before reading, so the stored Parcelable or Serializable value can
      // be unmarshalled.
      bundle.classLoader = HomeSolteZaFragmentArgs::class.java.classLoader
      val __viewType : HomeSolteZaViewType?
      if (bundle.containsKey("view_type")) {
        // Enums are Serializable, so an enum view type passes this check.
        if (Parcelable::class.java.isAssignableFrom(HomeSolteZaViewType::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(HomeSolteZaViewType::class.java)) {
          __viewType = bundle.get("view_type") as HomeSolteZaViewType?
        } else {
          throw UnsupportedOperationException(HomeSolteZaViewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected just like a missing key, because viewType is
        // non-null.
        if (__viewType == null) {
          throw IllegalArgumentException("Argument \"view_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"view_type\" is missing and does not have an android:defaultValue")
      }
      return HomeSolteZaFragmentArgs(__viewType)
    }
  }
}
