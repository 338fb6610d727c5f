/*
 * Shows cookie policy text from the navigation arguments as HTML inside a Compose view, and opens
 * tapped links through an injected UrlOpener. The args delegate supplies both the content and the
 * hasAnyConsentChanged flag that the consent callbacks use later. Accepting consent forwards that
 * flag to handleConsentChange, while declining pops back or finishes. Compose content is set once
 * the view exists, and the title is reapplied on every resume.
 */
package pl.jalralin.moje.feature.cookies.content

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.ui.consent.ConsentBaseFragment
import cookies.content.CookiesContentFragmentArgs
import cookies.content.CookiesContentView
import app.ui.ext.FragmentViewBindingDelegate
import app.links.UrlOpener
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import strings.CookiesStrings
import theme.ThemeSurface

class CookiesContentFragment : ConsentBaseFragment(FragmentComposeViewBindingFactory.layoutId) {
    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: CookiesContentFragmentArgs by navArgs()
    /**
     * Koin resolves this lazily on first access, which happens on the first link click, so
     * parametersOf(context) captures the context at that moment rather than at construction.
     */
    private val cookiesViewModel: UrlOpener by inject {
        parametersOf(context)
    }

    private fun setupTitle() {
        setNavigationType(NavigationType.BACK_TITLE)
        updateTitle(getString(CookiesStrings.titleText))
    }

    private fun setupView() {
        binding.composeView.setContent {
            ThemeSurface {
                ContentView()
            }
        }
    }

    @Composable
    private fun ContentView() {
        CookiesContentView(htmlText = viewModel.cookieContent, onHtmlLinkClick = { cookiesViewModel.openBrowser(it) })
    }

    override fun onConsentAccepted() {
        handleConsentChange(viewModel.hasAnyConsentChanged)
    }

    override fun onConsentDeclined() {
        popOrFinish()
    }

    override fun onResume() {
        super.onResume()
        setupTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }
}
