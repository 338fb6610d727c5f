/*
 * Shows a horizontal row with an icon and an HTML-formatted description for downloading a
 * regulation, driven by a three-value DownloadState. render maps the state to an icon, and for
 * ERROR it wraps the description in a red font tag before parsing. bind sets the text, the state
 * and the click handler together, while setState changes only the state.
 */
package pl.jalralin.moje.feature.voyager.regulations.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import extensions.clicked
import app.auth.dialog.HtmlFormatter as TextFormatter
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ViewRegulationDownloadBinding

class RegulationDownloadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewRegulationDownloadBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as INITIAL with empty text, so the first render in init shows the download icon and a
     * blank title.
     */
    private var state = DownloadState.INITIAL
    private var descriptionText: String = ""

    init {
        this.orientation = HORIZONTAL
        render()
    }

    fun isDownloaded(): Boolean = state == DownloadState.DOWNLOADED

    fun getState(): DownloadState = state

    fun bind(descriptionText: String, state: DownloadState, clickListener: () -> Unit) {
        this.descriptionText = descriptionText
        this.state = state
        render()
        binding.root.clicked { clickListener() }
    }

    fun setState(state: DownloadState) {
        // Skips redrawing when nothing changed, so calling setState(DOWNLOADED) twice renders only
        // once.
        if (this.state == state) return
        this.state = state
        render()
    }

    private fun render() {
        // The when is exhaustive over the enum, so adding a state needs a branch here.
        val iconResId = when (state) {
            DownloadState.INITIAL -> R.drawable.voyager_regulation_download
            DownloadState.DOWNLOADED -> R.drawable.voyager_regulation_downloaded
            DownloadState.ERROR -> R.drawable.voyager_regulation_download_error
        }

        // The error state shows the description in red
        val textToRender = if (state == DownloadState.ERROR) {
            "<font color=#FF0000>$descriptionText</font>"
        } else {
            // Non-error text still goes through fromHtml, so any markup in the description is
            // interpreted in every state.
            descriptionText
        }

        binding.icon.setImageResource(iconResId)
        binding.title.text = TextFormatter.fromHtml(textToRender)
    }

    enum class DownloadState {
        INITIAL, ERROR, DOWNLOADED
    }
}
