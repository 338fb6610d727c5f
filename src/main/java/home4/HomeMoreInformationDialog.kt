/*
 * Shows a full-width dialog whose Compose content renders the knowledge-base view state for a code
 * and home path passed as arguments. newInstance packs the title, code and path into the arguments
 * bundle, and the lazy properties read them back on first use. Once the view exists, collection of
 * the view model's state starts before the first load. Each state, including those from a retry,
 * therefore re-renders the dialog.
 */
package home4

import android.os.Build
import android.os.Bundle
import android.view.View
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.choosedialog.FullWidthDialogFragment
import app.dialog.blue.BlueDialogView
import homepath.HomePathType
import viewstate.Resource
import theme.ThemeSurface
import app.theme.AppColors
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.launchRepeatOnViewStarted
import windowinfo.rememberWindowInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding

class HomeMoreInformationDialog :
    FullWidthDialogFragment(FragmentComposeViewBindingFactory.layoutId) {

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val viewModel: HomeKnowledgeBaseViewModel by viewModel()
    /**
     * The value is read lazily because newInstance sets the arguments only after construction. A
     * missing title becomes an empty string.
     */
    private val title by lazy { readTitleExtra() }
    /**
     * A null code given to newInstance reaches the view model as an empty string, never as null.
     */
    private val code by lazy { readCodeExtra() }
    private val homePath by lazy { readHomePath() }

    init {
        setFullWidth(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectState()
        loadData()
    }

    private fun readTitleExtra(): String = arguments?.getString(TITLE_EXTRA_KEY).orEmpty()

    private fun readCodeExtra(): String = arguments?.getString(CODE_EXTRA_KEY).orEmpty()

    /**
     * Returns null when there are no arguments or the stored value is absent or not a
     * HomePathType. API 33 and above use the typed lookup, and older versions cast the untyped
     * result.
     */
    private fun readHomePath(): HomePathType? {
        val arguments = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable(HOME_PATH_EXTRA_KEY, HomePathType::class.java)
        } else {
            arguments.getSerializable(HOME_PATH_EXTRA_KEY) as? HomePathType
        }
    }

    private fun collectState() {
        launchRepeatOnViewStarted {
            // Each new resource rebuilds the whole Compose content through setViewContent.
            viewModel.viewState.collect { resource ->
                setViewContent(resource)
            }
        }
    }

    private fun loadData() {
        // The secondary button also calls this as a retry, and firstLoad stays true on every call.
        viewModel.loadKnowledgeBase(code = code, homePath = homePath, firstLoad = true)
    }

    private fun setViewContent(resource: Resource<String>) {
        binding.composeView.setContent {
            ThemeSurface(backgroundColor = AppColors.background) {
                val windowInfo = rememberWindowInfo()
                // The primary action only dismisses the dialog, and the secondary one reloads it
                // with the same code and path.
                BlueDialogView(
                    windowInfo = windowInfo,
                    viewState = resource,
                    title = title,
                    onPrimary = { dismiss() },
                    onSecondary = { loadData() }
                )
            }
        }
    }

    companion object {

        fun newInstance(title: String, code: String?, homePath: HomePathType?): HomeMoreInformationDialog =
                HomeMoreInformationDialog().apply {
                    arguments = Bundle().apply {
                        putString(TITLE_EXTRA_KEY, title)
                        putString(CODE_EXTRA_KEY, code)
                        putSerializable(HOME_PATH_EXTRA_KEY, homePath)
                    }
                }

        private const val TITLE_EXTRA_KEY = "title_extra_key"
        private const val CODE_EXTRA_KEY = "code_extra_key"
        private const val HOME_PATH_EXTRA_KEY = "home_path_extra_key"
    }
}
