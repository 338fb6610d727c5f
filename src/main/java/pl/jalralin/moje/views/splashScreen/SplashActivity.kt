/*
 * Startup screen that runs initialization, ties the attachment view model to this activity and
 * checks that a user agent can be obtained before routing. onCreate passes the launching intent's
 * data string to the deep link parser. A recognised link goes through openDeepLink, which wraps
 * any extracted URL as paywall arguments; anything else reaches navigate with no bundle. navigate
 * picks intro, sign-in or home from the intro flag and signed-out state.
 */
package pl.jalralin.moje.views.splashScreen

import android.annotation.SuppressLint
import android.os.Bundle
import `as`.Initializer
import bz.DeepLinkArguments
import bz.DeepLinkTarget
import gy.DeepLinkModule
import app.network.UserAgentProvider
import hy.extractUrl
import app.ui2.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.pakCfg.PakCfgRefreshService
import pl.jalralin.moje.models.usermanager.UserStateProvider
import pl.jalralin.moje.views.intro.IntroActivity
import rs.AttachmentRepository
import tw.AppSettings
import ui.dialog.DialogController
import analytics.Analytics
import wm.DeepLinkParser

@SuppressLint("CustomSplashScreen")
class SplashActivity: BaseActivity()
{
    private val initializer: Initializer by inject()
    private val appSettings: AppSettings by inject()
    private val userStateProvider: UserStateProvider by inject()
    private val dialogController: DialogController by inject()
    private val attachmentRepository: AttachmentRepository by viewModel()
    private val analytics: Analytics by inject()
    /**
     * Resolved on first use, which comes in onCreate after initializer.initialize() has run.
     */
    private val deepLinkParser: DeepLinkParser by lazy {
        DeepLinkModule.instance.parser()
    }

    private fun navigate(bundle: Bundle?)
    {
        // Intro completion is checked first, so a signed-out user who has not finished the intro
        // still sees the intro.
        if (appSettings.isIntroCompleted())
        {
            if (userStateProvider.isUserSignedOut())
            {
                navigator.openSignIn(this, bundle)
                finish()
            }
            else
            {
                navigator.openHome(this, false, bundle)
            }
        }
        else
        {
            startActivity(IntroActivity.createIntent(this, bundle))
        }
    }

    private fun openDeepLink(deepLink: String)
    {
        // The event is logged for every recognised link, even one whose URL extraction yields
        // nothing.
        analytics.logEvent("Payments - deep link clicked")
        val url = deepLinkParser.extractUrl(deepLink)
        // A null or empty URL falls back to plain navigation without deep link arguments.
        if (url.isNullOrEmpty())
        {
            navigate(null)
        }
        else
        {
            navigate(
                Bundle().apply {
                    putParcelable(
                        "deep_link_arguments",
                        DeepLinkArguments(
                            target = DeepLinkTarget.PAYWALL,
                            url = url
                        )
                    )
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        initializer.initialize()

        attachmentRepository.register(this)
        attachmentRepository.observe(this)

        // Fails when no WebView is available on the device
        try
        {
            // The returned agent is discarded; only whether the call throws matters here.
            UserAgentProvider.getUserAgent()
        }
        catch (ex: Exception)
        {
            dialogController.showError(
                this,
                getString(R.string.error_web_view_missing)
            ) {
                finishAffinity()
            }

            // Returning skips the refresh service and routing, leaving only the error dialog.
            return
        }

        // Null saved state means a fresh launch, so recreation such as rotation does not start the
        // service again.
        if (savedInstanceState == null)
        {
            PakCfgRefreshService.start(this)
        }


        // A missing data string becomes empty, so the parser always receives a non-null value.
        val deepLink = intent.dataString ?: ""
        if (deepLinkParser.isDeepLink(deepLink))
        {
            openDeepLink(deepLink)
        }
        else
        {
            navigate(null)
        }
    }
}
