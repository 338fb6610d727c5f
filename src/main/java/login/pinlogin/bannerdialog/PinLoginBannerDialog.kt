/*
 * A cancelable full-width dialog fragment that hosts DialogView inside a Compose view from the
 * shared binding. When the view is created, it sets the themed content and stores the current time
 * as the login banner timestamp in StartupPreferences. The primary button dismisses the dialog,
 * logs an analytics event and opens a web page. The secondary button only dismisses.
 */
package login.pinlogin.bannerdialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics2.EventLogger
import app.choosedialog.FullWidthDialogFragment
import app.intent.IntentHelper
import app.storage.StartupPreferences
import app.ui.ext.FragmentViewBindingDelegate
import app.util3.drain
import theme.ThemeSurface
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import androidx.compose.runtime.Composable
import windowinfo.rememberWindowInfo
import window.WindowInfo

class PinLoginBannerDialog : FullWidthDialogFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val bannerViewModel by inject<StartupPreferences>()
    private val analytics by inject<EventLogger>()
    private val urlOpener by inject<IntentHelper>()

    /**
     * Lets back press or an outside tap dismiss the dialog, which skips onCloseClick. That has the
     * same effect, because onCloseClick only calls dismiss.
     */
    init {
        isCancelable = true
    }

    @Composable
    private fun ContentView() {
        val windowInfo: WindowInfo = rememberWindowInfo()
        DialogView(
            windowInfo,
            onDefaultAction = { onBannerClick() },
            onSecondaryAction = { onCloseClick() },
        )
    }

    /**
     * Dismisses first, then logs the event, then opens the page with this fragment's context.
     */
    private fun onBannerClick() {
        dismiss()
        analytics.logAppEvent("wosp_dialog_click")
        urlOpener.openWebsite("https://www.insurer.example/kampania/wosp?utm_source=mpapp&utm_medium=popup#skarbonka", context)
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Wraps any content in ThemeSurface. It reads binding, so call it only once the view exists,
     * as onViewCreated does.
     */
    private fun setViewContent(content: @Composable () -> Unit) = with(binding) {
        composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewContent { ContentView() }
        // The timestamp is written when the dialog's view is created, so it is stored even if the
        // user never taps either button. Running on the view lifecycle scope cancels the write if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            bannerViewModel.setLoginBannerTimestamp(System.currentTimeMillis()).drain()
        }
    }

}
