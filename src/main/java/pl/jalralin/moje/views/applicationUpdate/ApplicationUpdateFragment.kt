/*
 * Shows the update screen and opens the app's store listing page when the update button is tapped.
 */
package pl.jalralin.moje.views.applicationUpdate

import android.os.Bundle
import android.view.View
import app.ui.ext.onClick
import app.ui2.BaseFragment
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentApplicationUpdateBinding
import tr.UriHelper
import unnamed.viewBinding

class ApplicationUpdateFragment : BaseFragment(R.layout.fragment_application_update) {

    /**
     * Binds the layout through requireView, so it must not be read before the view exists.
     */
    private val binding by viewBinding { FragmentApplicationUpdateBinding.bind(requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.updateButton.onClick {
            UriHelper.openUrl(
                "https://play.google.com/store/apps/details?id=pl.jalralin.moje",
                context,
            )
        }
    }
}
