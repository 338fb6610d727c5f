/*
 * Shows a dialog with an icon and a title, with the close button and the closeable flag both
 * turned off, and two buttons. The primary button just closes it. The secondary button sends the
 * card number from the fragment arguments to CardViewModel.fetchCard and observes the returned
 * LiveData. The first non-null state closes the dialog, then either runs the confirm callback on
 * Success or shows an error through DialogHelper. newInstance must be used to create it so that
 * the card number argument is present.
 */
package app.card2

import android.os.Bundle
import android.view.View
import app.choosedialog.FullWidthDialogFragment
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.util3.observeNotNullCopy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.ui.standard.databinding.DialogPzuStandardBinding
import resources.ButtonDrawables
import resources.LayoutIds
import resources.StringResources
import sport.strings.SportPaymentStrings
import ui.dialog.DialogHelper

class CardNumberDialogFragment : FullWidthDialogFragment(LayoutIds.dialogPzuStandard) {

    private val binding: DialogPzuStandardBinding by
    FragmentViewBindingDelegate(DialogPzuStandardBinding::class.java, this)


    /**
     * Runs only when the request ends in Success; while it is null, a successful result just
     * closes the dialog.
     */
    private var onConfirmListener: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        this.onConfirmListener = listener
    }

    private val cardViewModel: CardViewModel by viewModel<CardViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setCloseable(false)
        bindViews()
    }

    private fun bindViews() {

        //header
        binding.iconImage.visibility = View.VISIBLE
        binding.iconImage.setImageResource(ButtonDrawables.dialogImage)
        binding.title.visibility = View.VISIBLE
        binding.title.text = getString(SportPaymentStrings.titleText)
        binding.message.visibility = View.GONE

        //buttons
        binding.primaryButton.text = getString(StringResources.primaryButtonText)
        binding.primaryButton.visibility = View.VISIBLE
        // Closes the dialog without sending any request.
        binding.primaryButton.setOnClick {
            onCloseClicked(it)
        }

        binding.secondaryButton.text = getString(StringResources.secondaryButtonText)
        binding.secondaryButton.visibility = View.VISIBLE
        // Each click calls observeState again, which starts a new fetch with its own observer.
        binding.secondaryButton.setOnClick {
            onRetryClicked(it)
        }
    }

    private fun onCloseClicked(view: View?) {
        closeDialog()
    }

    private fun onRetryClicked(view: View?) {
        observeState()
    }

    private fun observeState() {
        // The system bars stay hidden while the request runs and come back in handleStateChange
        // when the first non-null state arrives.
        hideSystemBars()

        // The observer is tied to viewLifecycleOwner, so it stops when the dialog's view is
        // destroyed.
        cardViewModel.fetchCard(cardNumber)
            .observeNotNullCopy(viewLifecycleOwner) { simpleState ->
                handleStateChange(simpleState)
            }
    }

    private val errorHandler: DialogHelper by inject()

    /**
     * Every state closes the dialog first; any SimpleState other than Success goes to the error
     * path.
     */
    private fun handleStateChange(state: SimpleState<*>) {
        showSystemBars()
        closeDialog()
        if (state is SimpleState.Success<*>) {
            onConfirmListener?.invoke()
        } else {
            errorHandler.showErrorMessage(context)
        }
    }

    /**
     * Read once, on first access, from the key written by newInstance; it is null when the
     * fragment has no arguments, and fetchCard then receives null.
     */
    private val cardNumber: String? by lazy {
        if (arguments != null) requireArguments().getString("card_number_extra")
        else null
    }

    companion object {
        /**
         * Stores the card number under the same key that cardNumber reads back.
         */
        fun newInstance(cardNumber: String): CardNumberDialogFragment {

            val fragment = CardNumberDialogFragment()

            val args = Bundle()
            args.putString("card_number_extra", cardNumber)

            fragment.arguments = args

            return fragment
        }
    }
}
