/*
 * Shows a full-width dialog built from an InAppMessageDialogArguments that newInstance stores in
 * the fragment's argument bundle and that is read back lazily once the view exists. onCreateView
 * inflates the binding. onViewCreated then fills the image, title and message, hiding each view
 * whose value is null or blank. A deep link with a non-null key gives a "more" button, which
 * closes the dialog and passes the link to the listener, plus a separate close button. Otherwise
 * one button only closes the dialog. The listener lives only in a field and not in the bundle, so
 * it must be set on the instance that is shown.
 */
package app.inappmessage

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.choosedialog.FullWidthDialogFragment
import app.ui.ext.setOnClick
import logging.AppLogger
import app.network.ImageLoaderHolder
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.DialogInAppMessageBinding
import pl.jalralin.moje.network.model.common.DeepLinkDetails

class InAppMessageDialog : FullWidthDialogFragment() {
    private lateinit var binding: DialogInAppMessageBinding

    private var actionListener: ((DeepLinkDetails?) -> Unit)? = null
    /**
     * Parsed on first read in onViewCreated. It is null when the fragment has no bundle or the
     * bundle holds no parcelable of this type under the key.
     */
    private val dialogArguments: InAppMessageDialogArguments? by lazy { parseArguments() }
    private val viewModel: ImageLoaderHolder by inject()

    /**
     * The click handlers read this field only when clicked, so a listener set after the view is
     * built is still used.
     */
    fun setOnActionListener(action: (DeepLinkDetails?) -> Unit) {
        actionListener = action
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogInAppMessageBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCanceledOnTouchOutside(true)

        val arguments = dialogArguments

        // Missing arguments are logged and the dialog closes before any view is filled.
        if (arguments == null) {
            AppLogger.instance.logException(
                IllegalStateException("InAppMessageDialog - arguments empty"),
                true
            )
            closeDialog()
            return
        }

        if (!arguments.imageUrl.isNullOrBlank()) {
            binding.adImageView.isVisible = true
            binding.adImageView.loadImage(url = arguments.imageUrl, imageLoader = viewModel.imageLoader)
        } else {
            binding.adImageView.isVisible = false
        }

        if (!arguments.title.isNullOrBlank()) {
            binding.titleTextView.isVisible = true
            binding.titleTextView.text = arguments.title
        } else {
            binding.titleTextView.isVisible = false
        }

        if (!arguments.message.isNullOrBlank()) {
            binding.messageTextView.isVisible = true
            binding.messageTextView.text = arguments.message
        } else {
            binding.messageTextView.isVisible = false
        }

        // Both a null deep link and a deep link whose key is null fall to the single close-button
        // branch.
        if (arguments.deepLink?.key != null) {
            binding.primaryButton.text = getString(R.string.in_app_cta_button_more)
            binding.primaryButton.setOnClick {
                closeDialog()
                // The dialog is closed first, then the listener gets the deep link; with no
                // listener set, the click only closes.
                actionListener?.invoke(arguments.deepLink)
            }
            binding.secondaryButton.text = getString(R.string.in_app_cta_button_close)
            binding.secondaryButton.isVisible = true
            binding.secondaryButton.setOnClick {
                closeDialog()
            }
        } else {
            binding.primaryButton.text = getString(R.string.in_app_cta_button_close)
            binding.secondaryButton.isVisible = false
            binding.primaryButton.setOnClick {
                closeDialog()
            }
        }
    }

    companion object {

        fun newInstance(arguments: InAppMessageDialogArguments) = InAppMessageDialog().apply {
            val bundle = Bundle()
            // The key must match the one read in parseArguments, or the dialog finds no arguments
            // and closes.
            bundle.putParcelable("arguments", arguments)

            setArguments(bundle)
        }

        /**
         * It is declared as an extension on the dialog so that it can read the fragment's
         * arguments bundle.
         */
        private fun InAppMessageDialog.parseArguments(): InAppMessageDialogArguments? {
            return arguments?.let {
                // API 33 added the class-checked getParcelable. Older versions use the untyped
                // call with a safe cast, so a value of another type yields null.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(
                        "arguments",
                        InAppMessageDialogArguments::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("arguments") as? InAppMessageDialogArguments
                }
            }
        }
    }
}
