package app.home.bravorix

import app.ui2.BaseFragment
import app.dialog.blue.BlueDialogFragment
import app.intent.IntentHelper
import app.ui.ext.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding

/**
 * Subclasses share the compose-view layout, injected dialer and dialog helpers.
 */
abstract class ComposeViewFragment : BaseFragment(FragmentComposeViewBinding::inflate) {
    protected val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    protected val dialer: IntentHelper by inject()

    protected fun dialPhone(phoneNumber: String) {
        dialer.dialPhone(phoneNumber, activity)
    }

    protected fun showDescriptionDialog(title: String, description: String) {
        // newInstance takes the description before the title, the reverse of this method's
        // parameter order.
        BlueDialogFragment.newInstance(description, title).show(parentFragmentManager, null)
    }
}
