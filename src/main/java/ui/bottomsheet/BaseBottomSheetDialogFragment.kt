/*
 * Base bottom sheet that inflates a layout holding a Compose view, expands the sheet, sets its
 * Compose content and then calls loadContent. Subclasses supply HeaderView, SheetContentView and
 * loadContent, and can draw the shared loader and error views while content loads. Both error
 * views retry by calling loadContent again. dismissWithResult sends a bundle to whoever listens
 * under the request key passed in the fragment arguments, then closes the sheet.
 */
package ui.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.setFragmentResult
import app.intent.IntentHelper
import app.ui.bottomsheet.BottomSheetLoaderView
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.expandBottomSheet
import app.theme.Dimens
import app.theme.ThemeStyles
import theme.ThemeSurface
import window.WindowInfo
import windowinfo.rememberWindowInfo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import pl.jalralin.moje.ui.compose.R
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import ui.errorview.ErrorFullScreen
import ui.errorview.ErrorSmall

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(R.layout.fragment_compose_view) {

    private val viewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    /**
     * Koin-injected IntentHelper, handed only to the full-screen error view.
     */
    private val sheetState by inject<IntentHelper>()

    /**
     * Read once from the arguments on first use; it is null when there are no arguments or the key
     * is absent.
     */
    protected val requestKey: String? by lazy {
        arguments?.getString("base_bottom_sheet_dialog_fragment_request_key_extra")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expandBottomSheet()
        setupViews()
        // Runs after setContent, so the composables already exist when the subclass starts
        // loading; the error views call it again on retry.
        loadContent()

    }

    private fun setupViews() = with(viewBinding.composeView) {
        setContent {
            sheetView()
        }
    }

    @Composable
    private fun sheetView() = ThemeSurface(style = ThemeStyles.sheet()) {
        // Lets scrolling inside the column reach the sheet's own drag and scroll handling.
        ScrollableSheetContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HeaderView()
                // Each call to rememberWindowInfo gives this composition its own window data for
                // the subclass layout.
                SheetContentView(rememberWindowInfo())
            }
        }
    }

    @Composable
    protected fun showErrorView(
        isFullScreenError: Boolean = false,
        modifier: Modifier = Modifier
    ) {
        // The full-screen variant also gets the IntentHelper; the small variant gets content
        // padding instead.
        if (isFullScreenError) {
            ErrorFullScreen(
                rememberWindowInfo(),
                modifier,
                intentHelper = sheetState,
                onClick = { loadContent() }
            )
        } else {
            ErrorSmall(
                rememberWindowInfo(),
                onAction = { loadContent() },
                modifier = modifier.padding(Dimens.contentPadding)
            )
        }
    }

    @Composable
    protected fun showLoaderView(modifier: Modifier = Modifier) {
        BottomSheetLoaderView(modifier)
    }

    protected fun dismissWithResult(resultBundle: Bundle) {
        // With a null requestKey nothing is sent, but the sheet is still dismissed.
        requestKey?.let { key -> setFragmentResult(key, resultBundle) }
        dismiss()
    }

    @Composable
    protected abstract fun HeaderView()

    @Composable
    protected abstract fun SheetContentView(windowInfo: WindowInfo)

    protected abstract fun loadContent()

    companion object
}
