package home.solteza

import android.os.Bundle
import androidx.navigation.NavArgs
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeSolteZaViewType

/** The owner form's argument: which of its forms it shows (view_type, as its directions put it). */
data class HomeSolteZaFragmentArgs(val viewType: HomeSolteZaViewType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = HomeSolteZaFragmentArgs(
            @Suppress("DEPRECATION")
            requireNotNull(bundle.getSerializable("view_type") as HomeSolteZaViewType?) { "Required argument \"view_type\" is missing" },
        )
    }
}
