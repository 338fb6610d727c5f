package home.solteza

import android.os.Bundle
import androidx.navigation.NavArgs
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType

/** The owner form's argument: which of its forms it shows (view_type, as its directions put it). */
data class HomeFillOwnerFragmentArgs(val viewType: HomeFillOwnerViewType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = HomeFillOwnerFragmentArgs(
            @Suppress("DEPRECATION")
            requireNotNull(bundle.getSerializable("view_type") as HomeFillOwnerViewType?) { "Required argument \"view_type\" is missing" },
        )
    }
}
