/*
 * Rebuilds the statements screen's arguments from a Bundle. The bundle's class loader is set first
 * so the serialized statement object can be read back. A missing or mistyped "regulationsList"
 * throws IllegalArgumentException, while a missing "hash" becomes null.
 */
package regulations

import android.os.Bundle
import androidx.navigation.NavArgs
import pl.jalralin.moje.network.model.auth.RequiredStatement

/** The statements screen's navigation arguments, as the login directions put them. */
data class RegulationsFragmentArgs(val regulationsList: RequiredStatement, val hash: String?) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = bundle.also { it.classLoader = RegulationsFragmentArgs::class.java.classLoader }.run {
            RegulationsFragmentArgs(
                getSerializable("regulationsList") as? RequiredStatement
                    ?: throw IllegalArgumentException("Required argument \"regulationsList\" is missing"),
                getString("hash"),
            )
        }
    }
}
