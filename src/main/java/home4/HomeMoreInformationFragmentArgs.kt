package home4

import android.os.Bundle
import androidx.navigation.NavArgs

/** The more-information screen's arguments: the knowledge base entry's code and the toolbar's title. */
data class HomeMoreInformationFragmentArgs(val code: String?, val toolbarTitle: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = HomeMoreInformationFragmentArgs(
            bundle.getString("code"),
            requireNotNull(bundle.getString("toolbarTitle")) { "Required argument \"toolbarTitle\" is missing" },
        )
    }
}
