package app.home.bravorix

import base.HomeBaseFragment
import app.dialog.blue.BlueDialogFragment
import app.intent.IntentHelper
import app.ui.ext.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory

/**
 * Subclasses share the compose-view layout, injected dialer and dialog helpers.
 */
abstract class ComposeViewFragment : HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {
    /** The home base's shared state, analytics and navigator under the names the decision screens call. */
    protected fun homeStateViewModel() = sessionManager
    protected fun analyticsLogger() = configRepository
    protected fun homeEventTracker() = preferences
    protected fun navigator() = navigator

    protected val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    protected val dialer: IntentHelper by inject()

    protected fun dialPhone(phoneNumber: String) {
        dialer.dialPhone(phoneNumber, activity)
    }

    /** A link of a screen's additional info (a phone number or a page) opens as its scheme says. */
    protected fun handleAdditionalInfoLinkClick(link: String) {
        dialer.openUriString(link, activity)
    }

    protected fun showDescriptionDialog(title: String, description: String) {
        // newInstance takes the description before the title, the reverse of this method's
        // parameter order.
        BlueDialogFragment.newInstance(description, title).show(parentFragmentManager, null)
    }
}
