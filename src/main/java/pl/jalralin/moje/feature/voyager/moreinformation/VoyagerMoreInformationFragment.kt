/*
 * Shows a screen of HTML-formatted information, with an optional line of regulation links below
 * it. The title and body come from navigation arguments. onViewCreated formats the body once and
 * passes the result to setupRegulationsText, which uses it only to choose the links' top margin.
 * The two link URLs come from the shared view model's saved initial configuration, and both must
 * be present for the links to show. Tapped links go to openLink, and the floating button scrolls
 * the content back to the top.
 */
package pl.jalralin.moje.feature.voyager.moreinformation

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.navigation.fragment.navArgs
import coreres.CoreDimens
import coreres.CoreStrings
import app.auth.dialog.HtmlFormatter
import app.intent.IntentHelper
import app.voyager.moreinfo.MoreInformationFragmentArgs
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerMoreInformationBinding
import app.util3.containsLineSeparator
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.attachScrollListener
import app.ui.ext.setOnClick
import app.ui.ext.setTopMargin
import app.ui.ext.setUrlClickListener
import app.voyager.VoyagerBaseFragment
import resources.VoyagerLayouts

class VoyagerMoreInformationFragment : VoyagerBaseFragment(VoyagerLayouts.fragmentVoyagerMoreInformation) {
    private val binding by FragmentViewBindingDelegate(FragmentVoyagerMoreInformationBinding::class.java, this)
    private val args by navArgs<MoreInformationFragmentArgs>()
    private val linkHandler: IntentHelper by inject()

    private fun setupRegulationsText(spannedHtml: SpannableString) {
        // A null at any step of the chain counts the same as a blank URL and hides the links.
        val owuLink = viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.owuUrl
        if (owuLink.isNullOrBlank()) {
            binding.regulationsTextView.visibility = View.GONE
            return
        }
        // Both URLs are required because the links string takes both as format arguments, so one
        // missing URL hides the whole view.
        val productInfoLink =
            viewModel.savedState.initialData?.configuration?.voyagerKnowledgeBase?.productInfoUrl
        if (productInfoLink.isNullOrBlank()) {
            binding.regulationsTextView.visibility = View.GONE
            return
        }
        with(binding.regulationsTextView) {
            text = HtmlFormatter.formatHtml(
                resources.getString(CoreStrings.regulationsLinksText, owuLink, productInfoLink)
            )
            // Link taps are routed to openLink, so the injected helper opens the website instead
            // of the default handling.
            setUrlClickListener(true, ::openLink)
            // LinkMovementMethod is what makes the spans inside the formatted text respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
            // When the body text contains a line separator, the links get the dimension for
            // spacing after a line break; otherwise they get the default top margin.
            if (spannedHtml.containsLineSeparator()) setTopMargin(resources.getDimensionPixelSize(CoreDimens.topMarginAfterLineBreak))
            else setTopMargin(resources.getDimensionPixelSize(CoreDimens.topMarginDefault))
        }
    }

    private fun openLink(url: String) {
        linkHandler.openWebsite(url, binding.regulationsTextView.context)
    }

    /**
     * The view parameter is ignored because the method only has to fit the click callback's
     * signature.
     */
    private fun scrollToTop(view: View?) {
        binding.moreInformationScrollView.smoothScrollTo(0, 0)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar title and progress are set again after returning
        // from another screen; a null title becomes an empty string.
        updateTitle(args.toolbarTitle.orEmpty())
        updateProgress(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The formatted body is kept in a variable so the same object also decides the links'
        // margin below.
        val text = HtmlFormatter.formatWithContext(requireContext(), args.htmlText.orEmpty())
        binding.firstTextView.text = text
        setupRegulationsText(text)

        // Links the button to scrolling; it is then given its click action, which jumps back to
        // the top.
        binding.moreInformationScrollView.attachScrollListener(binding.scrollToTopFab)
        binding.scrollToTopFab.setOnClick(::scrollToTop)
    }
}
