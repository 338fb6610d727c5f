/*
 * Shows the upsell step of the auto flow as a Compose screen, or leaves at once when the shared
 * flow state offers no upsell coverage options. The shared view model's state is the single
 * source: the upsell view model is loaded from it, selections are written back to it, and the
 * title and progress are set again on every resume. Content is set only when options exist, so the
 * upsell view model is never loaded for an empty section.
 */
package pl.jalralin.moje.feature.auto.upsell

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import ui.base.BaseAutoFragment
import ui.dialog.DialogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.auto.R
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import windowinfo.rememberWindowInfo
import theme.ThemeSurface
import navigation.NavigationType
import app.auto.upsell.AutoUpsellView
import app.auto.upsell.UpsellViewModel
import app.ui.ext.FragmentViewBindingDelegate
import pl.jalralin.moje.ui.compose.R as ComposeR

class AutoUpsellFragment : BaseAutoFragment(ComposeR.layout.fragment_compose_view) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val navigator: DialogHelper by inject()

    private val upsellViewModel: UpsellViewModel by viewModel()

    /**
     * Read once on first access; later changes to the shared state's sections are not seen by this
     * fragment.
     */
    private val upsellSection by lazy { sharedViewModel.getOrCreateState().processData.queryData.sections?.upsell }

    override fun onResume() {
        super.onResume()
        updateTitle(getString(R.string.auto_upsell_title))
        updateProgress(15)
        setNavigationType(NavigationType.BACK_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isNullOrEmpty also covers missing sections or upsell data, since the safe calls then
        // yield null; in that case the fragment is popped and a dialog is shown instead of an
        // empty screen.
        if (upsellSection?.upsellCoverageOptions.isNullOrEmpty()) {
            popOrFinish()
            navigator.showDialog(context)
        } else {
            setupViews()
        }
    }

    private fun setupViews() {
        // Fed the same shared state that the checked-change handler later writes the selected
        // codes into.
        upsellViewModel.loadUpsellState(sharedViewModel.getOrCreateState())
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    @Composable
    private fun ViewContent() {
        // Next always goes to the upload screen with UPSELL_SELECTION. A checked change keeps the
        // selected codes in the flow's state, which that upload sends.
        AutoUpsellView(
            windowInfo = rememberWindowInfo(),
            viewModel = upsellViewModel,
            onUpsellItemCheckedChange = { _, _ ->
                sharedViewModel.getOrCreateState().updateSelectedUpsellItems(upsellViewModel.getSelectedCodes())
            },
            onNextButtonClick = {
                navigateDirections(
                    UpsellNavigation.toUploadDataAction(
                        AutoUploadDataType.UPSELL_SELECTION
                    )
                )
            }
        )
    }
}
