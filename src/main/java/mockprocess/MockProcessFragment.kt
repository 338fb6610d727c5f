/*
 * Shows a scrolling Compose list of cards, each opening one screen or flow with fixed data so it
 * can be reached by hand. onViewCreated puts ScreenContent into the binding's compose view inside
 * ThemeSurface, and each card's click calls one private handler. Most handlers go through
 * mockRouter, an ActivityNavigator, passing the host activity and hard-coded arguments. One
 * handler uses mockConfig, a DeepLinkNavigator, and one swaps in a PakFragment through
 * openFragment. Both navigators are resolved lazily from the fragment's Koin scope on first use,
 * not when the fragment is constructed.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package mockprocess

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.arguments.CallbackArguments
import app.arguments.LoadOfferArguments
import app.arguments.PzuWebViewArguments
import app.arguments.PzuWebViewDashboardArguments
import app.arguments.UnavailabilityArguments
import app.ui.card.CardWithTextAndArrow
import types.DeepLinkKey
import app.deeplink.DeepLinkNavigator
import app.fragment.base.BaseDashboardFragment
import app.intent.ActivityNavigator
import app.module.ModuleType
import navigation.NavigationType
import app.theme.Dimens
import theme.ThemeSurface
import app.ui.ext.FragmentViewBindingDelegate
import scrollbar.scrollbar
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import util.date.DateUtils
import pl.jalralin.moje.feature.webview.PakFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding

/**
 * Simple screen with static hard-coded content.
 */
@Suppress("TooManyFunctions")
internal class MockProcessFragment : BaseDashboardFragment(R.layout.fragment_compose_view) {

    private val viewBindingDelegate =
        FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    /**
     * The binding is read only in onViewCreated, once the fragment's view exists.
     */
    private val binding by viewBindingDelegate

    companion object Factory {
        /**
         * Takes no arguments and sets no Bundle, since everything the screen shows is hard-coded.
         */
        fun create(): MockProcessFragment = MockProcessFragment()
    }

    /**
     * Looked up in the fragment's Koin scope by class, with no qualifier and no parameters. The
     * synchronized lazy caches the first result, so every later click reuses the same navigator.
     */
    private val mockRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ActivityNavigator>(ActivityNavigator::class, null, null)
    }
    /**
     * Built with the dashboard activity as its parameter, so it must not be read before the
     * fragment is attached. Its only read is in a click handler, which can run only after
     * onViewCreated has set the content.
     */
    private val mockConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<DeepLinkNavigator>(DeepLinkNavigator::class, null) {
            parametersOf(getDashboardActivity())
        }
    }

    @Composable
    private fun ScreenContent() {
        // One scroll state feeds both the scrollbar and verticalScroll, so the drawn bar follows
        // the real scroll offset. Padding comes after verticalScroll in the chain, so it sits
        // inside the scrolled content and moves with it.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .scrollbar(scrollState)
                .verticalScroll(scrollState)
                .padding(Dimens.getSpacing()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every card except the last is followed by a spacer of the standard spacing, so no
            // gap is left after the final card.
            CardWithTextAndArrow(title = "Wojażer", onClick = { onRateAppClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Auto", onClick = { onAutoClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Dom", onClick = { onDomClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Ocena aplikacji", onClick = { onWojClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Wymuszenie aktualizacji", onClick = { onForcedUpdateClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Prace serwisowe (główne)", onClick = { onServiceBreakClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Prace serwisowe (losowy typ)", onClick = { onRandomServiceBreakClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Callback", onClick = { onCallbackClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "WebView - dashboard", onClick = { onWebViewDashboardClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "WebView - osobny ekran", onClick = { onWebViewClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Brak internetu w WebView", onClick = { onNoInternetWebViewClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Deeplink (random destination)", onClick = { onRandomDeeplinkClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Paywall (mock)", onClick = { onPaywallClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Zaczytanie oferty wojażer (mock)", onClick = { onOfferWojClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Zaczytanie oferty dom (mock)", onClick = { onOfferDomClick() })

            Spacer(Modifier.height(Dimens.getSpacing()))

            CardWithTextAndArrow(title = "Zaczytanie oferty auto (mock)", onClick = { onOfferAutoClick() })

        }
    }

    private fun onForcedUpdateClick() {
        mockRouter.openForceUpdate(activity)
    }

    /**
     * Uses a fixed end time and the GENERAL module, so this card always opens the main maintenance
     * variant.
     */
    private fun onServiceBreakClick() {
        mockRouter.openUnavailability(
            activity,
            UnavailabilityArguments(
                DateUtils.dateTimeOf(2099, 1, 1),
                ModuleType.GENERAL
            )
        )
    }

    /**
     * shuffled().first() picks a random ModuleType on each click. The end time is the same as in
     * onServiceBreakClick, so only the module varies.
     */
    private fun onRandomServiceBreakClick() {
        mockRouter.openUnavailability(
            activity,
            UnavailabilityArguments(
                DateUtils.dateTimeOf(2099, 1, 1),
                ModuleType.entries.shuffled().first()
            )
        )
    }

    private fun onCallbackClick() {
        mockRouter.openCallback(activity, CallbackArguments("SALES", "DOM"))
    }

    /**
     * Unlike onWebViewClick, this stays inside the dashboard. The web view fragment is opened
     * through openFragment with bottom navigation shown and the home item marked as selected.
     */
    private fun onWebViewDashboardClick() {
        openFragment(
            PakFragment.newInstance(
                PzuWebViewArguments(
                    url = "https://www.wp.pl",
                    toolbarTitle = "WebView",
                    dashboardArguments = PzuWebViewDashboardArguments(
                        bottomNavigationVisible = true,
                        bottomNavigationItemId = R.id.home_menu_item,
                    ),
                ),
            ),
        )
    }

    private fun onRateAppClick() {
        mockRouter.openLauncher(activity)
    }

    /**
     * No dashboardArguments are given, so the web view is opened by the router as its own screen
     * rather than inside the dashboard.
     */
    private fun onWebViewClick() {
        mockRouter.openWebView(activity, PzuWebViewArguments(
            url = "https://www.wp.pl",
            toolbarTitle = "WebView",
        ))
    }

    private fun onNoInternetWebViewClick() {
        mockRouter.openInternetError(activity)
    }

    private fun onRandomDeeplinkClick() {
        // A random DeepLinkKey is chosen on each click, and each key is paired with the same fixed
        // URL.
        mockConfig.navigate(DeepLinkKey.entries.shuffled().first(), "https://www.wp.pl")
    }

    private fun onPaywallClick() {
        mockRouter.openPayment(activity, "transactionId")
    }

    /**
     * The three offer handlers differ only in the type code and the URL. Only the auto variant
     * passes a non-null url.
     */
    private fun onOfferWojClick() {
        mockRouter.openLoadOffer(activity, LoadOfferArguments(
            token = "token",
            variant = "1",
            type = "t",
            url = null,
        ))
    }

    private fun onOfferDomClick() {
        mockRouter.openLoadOffer(activity, LoadOfferArguments(
            token = "token",
            variant = "1",
            type = "h",
            url = null,
        ))
    }

    private fun onOfferAutoClick() {
        mockRouter.openLoadOffer(activity, LoadOfferArguments(
            token = "token",
            variant = "1",
            type = "m",
            url = "https://www.wp.pl",
        ))
    }

    private fun onAutoClick() {
        mockRouter.openAuto(activity)
    }

    private fun onDomClick() {
        mockRouter.openHome(activity)
    }

    private fun onWojClick() {
        mockRouter.openRateApp(activity)
    }

    /**
     * A Nothing? return type means this override, like getTitle, can only ever return null.
     */
    override fun getSelectedItemId(): Nothing? = null

    override fun getScreenState(): NavigationType = NavigationType.BACK_ONLY

    override fun getTitle(): Nothing? = null

    /**
     * The content is static, so no loader is requested.
     */
    override fun shouldShowLoader(): Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // ThemeSurface wraps ScreenContent so that the cards render with the app theme's surface.
        binding.composeView.setContent {
            ThemeSurface {
                ScreenContent()
            }
        }
    }
}
