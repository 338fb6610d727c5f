/*
 * Shows the movables more-information screen as Compose content inside a view-binding layout.
 * onViewCreated sets the themed content. When the view reports a chosen code through its callback,
 * the fragment navigates onward and passes along the toolbar title from its own navigation
 * arguments. The title is also reapplied on every resume.
 */
package pl.jalralin.moje.feature.home.variants.movables

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import base.HomeBaseFragment
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.movables.ui.HomeMovablesMoreInformationFragmentArgs
import app.movables.ui.HomeMovablesMoreInformationView
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import theme.ThemeSurface
import app.ui.ext.FragmentViewBindingDelegate

class HomeMovablesMoreInformationFragment :
  HomeBaseFragment(FragmentComposeViewBindingFactory.layoutId) {

  private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)
  /**
   * The property is named viewModel but holds the navigation arguments. They are parsed from the
   * fragment's arguments on first access.
   */
  private val viewModel: HomeMovablesMoreInformationFragmentArgs by navArgs()

  @Composable
  private fun ContentView() {
    HomeMovablesMoreInformationView(this::navigateToMoreInformation)
  }

  /**
   * The current screen's title is forwarded unchanged, so the next screen shows the same title.
   */
  private fun navigateToMoreInformation(code: String) =
    navigateDirections(
      MovablesActions.moreInformation(code, viewModel.toolbarTitle)
    )

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so the title comes back after returning from the screen this
    // fragment navigated to.
    updateTitle(viewModel.toolbarTitle)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.composeView.setContent {
      ThemeSurface {
        ContentView()
      }
    }
  }

}
