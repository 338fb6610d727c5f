/*
 * Loads initial data through a view model and mirrors its state stream on one Compose view. After
 * the view is created, collecting the state starts and then the load is requested with data taken
 * from the screen's parameters. Loading and Error states swap the Compose content, while Close and
 * Next leave the screen. Retrying from the error view repeats the same load, so the stream can go
 * back to Loading.
 */
package pl.jalralin.moje.feature.auto.initial.upload

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.BaseFragment
import composeui.R as ComposeUiR
import errorview.ErrorScreen
import app.ui.ext.FragmentViewBindingDelegate
import fragmentext.launchOnViewLifecycle
import fullscreenloader.FullScreenLoader
import fullscreenloader.FullScreenLoaderParams
import loaderstyle.LoaderStyle
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import resources.R
import theme.AppTheme
import toolbar.ToolbarMode
import viewmodel.AutoUploadInitialDataViewModel
import viewstate.AutoUploadInitialDataViewState

class AutoUploadInitialDataFragment : BaseFragment(ComposeUiR.layout.fragment_compose_view) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: AutoUploadInitialDataViewModel by viewModel()

    /**
     * Toolbar mode, title and flags are applied again on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        setToolbarMode(ToolbarMode.TITLE_ONLY)
        val fragmentTitle: String = getString(R.string.auto_upload_initial_data_title)
        setToolbarTitle(fragmentTitle)
        setScreenFlags(15)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector is launched before the load is requested so that it is already observing
        // when the first states arrive.
        launchOnViewLifecycle {
            collectViewState()
        }

        viewModel.loadInitialData(getParams().getInitialData())
    }

    private suspend fun collectViewState() {
        // Only Loading and Error change the content; Close and Next leave the last composed view
        // in place while the screen closes or navigates.
        viewModel.viewState.collect { viewState ->
            when (viewState) {
                is AutoUploadInitialDataViewState.Loading -> setViewContent { LoaderView() }
                is AutoUploadInitialDataViewState.Error -> setViewContent { ErrorView() }
                is AutoUploadInitialDataViewState.Close -> closeScreen()
                is AutoUploadInitialDataViewState.Next -> navigate(R.id.action_auto_upload_initial_data_next)
            }
        }
    }

    /**
     * Each call replaces the whole Compose content, always wrapped in AppTheme.
     */
    private fun setViewContent(composable: @Composable () -> Unit) {
        binding.composeView.setContent {
            AppTheme {
                composable()
            }
        }
    }

    @Composable
    private fun LoaderView() {
        FullScreenLoader(
            FullScreenLoaderParams(
                R.raw.auto_upload_initial_data_loader,
                LoaderStyle.standard(),
                stringResource(R.string.auto_upload_initial_data_loader_title),
                stringResource(R.string.auto_upload_initial_data_loader_description),
                null
            )
        )
    }

    @Composable
    private fun ErrorView() {
        // Retry sends the same parameter data that the first load in onViewCreated used.
        ErrorScreen(
            onRetryClick = { viewModel.loadInitialData(getParams().getInitialData()) }
        )
    }
}
