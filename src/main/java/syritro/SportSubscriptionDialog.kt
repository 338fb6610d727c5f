/*
 * Shows a dialog about an inactive sport subscription whose text and buttons depend on one flag:
 * whether the subscription belongs to a parent. newInstance stores that flag in the fragment
 * arguments, and it is read lazily on first use. onViewCreated then loads the rounded header image
 * and binds the description and buttons. Button clicks and the dismissal are reported to an
 * optional DialogListener set through setDismissListener.
 */
package syritro

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coreui.R as CoreR
import sport.HeaderPlaceholder
import sport.R
import app.choosedialog.FullWidthDialogFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.network.ImageLoaderHolder
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.sport.databinding.DialogSportSubscriptionNotActiveBinding

class SportSubscriptionDialog : FullWidthDialogFragment(R.layout.dialog_sport_subscription_not_active) {

    interface DialogListener {
        fun onConfirm()
        fun onDismiss()
    }

    /**
     * Held only in this field, not in the arguments bundle. While it is null, clicks and dismissal
     * go unreported.
     */
    private var dismissListener: DialogListener? = null

    private val binding by FragmentViewBindingDelegate(
        DialogSportSubscriptionNotActiveBinding::class.java,
        this
    )

    private val viewModel: ImageLoaderHolder by inject()

    /**
     * Falls back to true both when arguments are missing and when the key is absent, so a dialog
     * created without newInstance shows the parent variant.
     */
    private val isParentSubscription: Boolean by lazy {
        arguments?.getBoolean(EXTRA_IS_PARENT_SUBSCRIPTION_KEY, DEFAULT_IS_PARENT_SUBSCRIPTION)
            ?: DEFAULT_IS_PARENT_SUBSCRIPTION
    }

    private fun loadHeaderImage() {
        val imageLoader = viewModel.imageLoader

        ImageRequest.Builder(binding.headerImageview.context)
            .data(HeaderPlaceholder.imageRes)
            .target(binding.headerImageview)
            .apply {
                // getDimension returns the radius in pixels, which is the unit this transformation
                // takes.
                transformations(
                    RoundedCornersTransformation(
                        resources.getDimension(CoreR.dimen.cornerRadius)
                    )
                )
            }
            .build()
            .also(imageLoader::enqueue)
    }

    private fun bindButtons() {
        binding.primaryButton.text = if (isParentSubscription) {
            getString(CoreR.string.sport_subscription_add_child_button)
        } else {
            getString(CoreR.string.sport_subscription_i_got_it)
        }

        // For a parent, onConfirm runs before dismiss. Dismissing then also triggers onDismiss, so
        // the listener receives both calls in that order.
        binding.primaryButton.setOnClick {
            if (isParentSubscription) dismissListener?.onConfirm()
            dismiss()
        }

        binding.secondaryButton.apply {
            // Shown only for a parent. It just closes the dialog, which still reports onDismiss.
            isVisible = isParentSubscription

            setOnClick { dismiss() }
        }
    }

    private fun bindTitle() {
        binding.description.text = if (isParentSubscription) {
            getString(R.string.sport_subscription_description_parent)
        } else {
            getString(R.string.sport_subscription_description_child)
        }
    }

    fun setDismissListener(listener: DialogListener) {
        this.dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFullWidth(false)

        loadHeaderImage()
        bindTitle()
        bindButtons()
    }

    companion object {
        private const val EXTRA_IS_PARENT_SUBSCRIPTION_KEY = "is_parent_subscription_extra"
        private const val DEFAULT_IS_PARENT_SUBSCRIPTION = true

        fun newInstance(
            isParentSubscription: Boolean
        ) = SportSubscriptionDialog().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_IS_PARENT_SUBSCRIPTION_KEY, isParentSubscription)
            }
        }
    }
}
