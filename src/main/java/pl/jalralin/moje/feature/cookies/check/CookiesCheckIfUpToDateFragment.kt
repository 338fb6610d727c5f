/*
 * Shows a loading indicator while the view model checks whether cookies are up to date, then
 * navigates according to the event it emits. The view content is set up, event collection is
 * started, and only then is the check requested. ShowCookies opens the cookies screen with the
 * returned data, and UpToDate goes home with the activity's intent extras. Loading changes
 * nothing, because the indicator is already on screen. While the fragment is resumed, a back
 * action is registered and the bottom bar is hidden.
 */
package pl.jalralin.moje.feature.cookies.check

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.ui2.BaseFragment
import bottombar.BottomBarVisibility
import composeui.ComposeLayouts
import app.ui.ext.FragmentViewBindingDelegate
import fragmentutil.collectOnCreated
import loading.LoadingIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.AppTheme

class CookiesCheckIfUpToDateFragment : BaseFragment(ComposeLayouts.fragmentComposeView) {

    private val binding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
    private val viewModel: CookiesCheckIfUpToDateViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectOnLifecycle()
        setupViews()
        viewModel.checkIfUpToDate()
    }

    private suspend fun observeState() {
        viewModel.events.collect {
            when (it) {
                is CookiesCheckIfUpToDateViewModel.Event.Loading -> Unit
                is CookiesCheckIfUpToDateViewModel.Event.ShowCookies -> navigate(
                    CookiesCheckIfUpToDateFragmentDirections.actionToCookies(
                        it.cookies.content.orEmpty(),
                        it.cookies.version.orEmpty(),
                        it.cookies.cookiesDomains?.toTypedArray() ?: emptyArray(),
                        it.cookies.statements?.toTypedArray() ?: emptyArray()
                    )
                )
                is CookiesCheckIfUpToDateViewModel.Event.UpToDate ->
                    getNavigator().navigateToHome(activity, activity?.intent?.extras, true)
            }
        }
    }

    private fun collectOnLifecycle() {
        collectOnCreated {
            observeState()
        }
    }

    private fun canCheckUpToDate(): Boolean = true

    private fun hideBottomBar() = setBottomBarVisibility(BottomBarVisibility.HIDDEN)

    private fun setupViews() {
        binding.composeView.setContent {
            AppTheme {
                LoaderContent()
            }
        }
    }

    @Composable
    private fun LoaderContent() {
        LoadingIndicator()
    }

    override fun setupObservers() = Unit

    override fun setupListeners() = Unit

    override fun onPause() {
        super.onPause()
        hostActivity?.unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        // The back action is registered on each resume and removed on each pause, so it is only in
        // place while this fragment is resumed; its check always returns true.
        hostActivity?.registerBackAction { canCheckUpToDate() }
        hideBottomBar()
    }
}
