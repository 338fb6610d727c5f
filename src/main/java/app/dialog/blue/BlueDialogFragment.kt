/*
 * Shows a full-width Compose dialog with HTML text, an optional title and an optional image.
 * newInstance stores these values in the arguments bundle. Lazy properties read them back on first
 * use, turning missing strings into empty ones and a missing image into null. onViewCreated hosts
 * BlueDialogView in a themed surface and passes the text as an already successful resource, so no
 * loading state appears. The primary action dismisses the dialog.
 */
package app.dialog.blue

import android.os.Bundle
import android.view.View
import app.choosedialog.FullWidthDialogFragment
import viewstate.Resource
import app.theme.ContentPaddings
import app.ui.ext.FragmentViewBindingDelegate
import theme.ThemeSurface
import app.util3.getIntOrNull
import windowinfo.rememberWindowInfo
import pl.jalralin.moje.ui.compose.R
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding

class BlueDialogFragment :
    FullWidthDialogFragment(
        R.layout.fragment_compose_view
    ) {

    /**
     * System bars are hidden from construction, before the dialog is shown.
     */
    init {
        setSystemBarsHidden(true)
    }

    private val binding: FragmentComposeViewBinding by FragmentViewBindingDelegate(
        FragmentComposeViewBinding::class.java,
        this
    )

    /**
     * Lazy, so the bundle is read on first use after newInstance has attached it, not when the
     * property is created.
     */
    private val title: String by lazy {
        readTitleArgument()
    }

    private val htmlText: String by lazy {
        readHtmlTextArgument()
    }

    private val imageResId: Int? by lazy {
        readImageResArgument()
    }

    companion object {

        private const val TITLE_EXTRA_KEY = "title_extra_key"
        private const val HTML_TEXT_EXTRA_KEY = "html_text_extra_key"
        private const val IMAGE_RES_EXTRA_KEY = "image_drawable_res_id_extra_key"

        fun newInstance(
            htmlText: String?,
            title: String? = null,
            imageResId: Int? = null,
        ): BlueDialogFragment =
            BlueDialogFragment().apply {
                arguments = Bundle().apply {
                    // putString accepts null here; a null text or title is read back as an empty
                    // string.
                    putString(HTML_TEXT_EXTRA_KEY, htmlText)
                    putString(TITLE_EXTRA_KEY, title)
                    // The key is written only for a non-null id, so an absent key marks that no
                    // image was given.
                    if (imageResId != null) {
                        putInt(IMAGE_RES_EXTRA_KEY, imageResId)
                    }
                }
            }
    }

    private fun readTitleArgument() =
        arguments?.getString(TITLE_EXTRA_KEY) ?: ""

    private fun readHtmlTextArgument() =
        arguments?.getString(HTML_TEXT_EXTRA_KEY) ?: ""

    private fun readImageResArgument() =
        arguments?.getIntOrNull(IMAGE_RES_EXTRA_KEY)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text is wrapped in Resource.Success directly because it is already available from
        // the arguments.
        binding.composeView.setContent {
            ThemeSurface(
                contentPadding = ContentPaddings.large
            ) {
                BlueDialogView(
                    windowInfo = rememberWindowInfo(),
                    viewState = Resource.Success(htmlText),
                    title = title,
                    image = imageResId,
                    onPrimary = ::dismiss,
                )
            }
        }
    }
}
