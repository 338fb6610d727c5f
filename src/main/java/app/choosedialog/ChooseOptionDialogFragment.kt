/*
 * Shows a dialog that offers one choice among radio buttons built from ChooseDialogArguments, then
 * reports the chosen key or a cancel to a ChooseOptionListener. newInstance stores the arguments
 * in the fragment bundle. setListener must be called before either button is pressed, since
 * listener is lateinit. When the view is created, the arguments are read back, and the dialog
 * dismisses itself if they are absent.
 */
package app.choosedialog

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import androidx.core.view.isVisible
import resources.DimenResources
import res.StyleResources
import app.ui.ext.setOnClick
import app.ui.ext.setVerticalPadding
import org.koin.core.component.KoinComponent
import pl.jalralin.moje.ui.standard.databinding.DialogChooseOptionBinding

class ChooseOptionDialogFragment : FullWidthDialogFragment(), KoinComponent {

    private lateinit var binding: DialogChooseOptionBinding
    private lateinit var chooseDialogArguments: ChooseDialogArguments
    private lateinit var listener: ChooseOptionListener
    /**
     * Holds the key of the checked radio button. Each button's listener sets it, and confirm reads
     * it.
     */
    private var selectedValue: String? = null

    init {
        // The back key and outside taps cannot close the dialog.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogChooseOptionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!extractArguments()) {
            dismiss()
            return
        }
        setupViews()
    }

    /**
     * Returns true only when the bundle holds a ChooseDialogArguments under the key, and stores it
     * as it goes. The assignment inside let yields Unit, which is non-null.
     */
    private fun extractArguments(): Boolean =
        arguments?.let {
            // The typed getParcelable is only available from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("choose_dialog_arguments_extra_key", ChooseDialogArguments::class.java)
            } else {
                it.getParcelable<Parcelable>("choose_dialog_arguments_extra_key") as? ChooseDialogArguments
            }
        }?.let {
            chooseDialogArguments = it
        } != null

    private fun setupViews() {
        with(binding) {
            dialogImage.isVisible = chooseDialogArguments.iconDrawableId != null
            chooseDialogArguments.iconDrawableId?.let { dialogImage.setImageResource(it) }
            message.isVisible = chooseDialogArguments.message.isNotBlank()
            message.text = chooseDialogArguments.message
        }
        populateOptions()
        binding.primaryButton.setOnClick {
            onConfirmClick()
        }
        binding.secondaryButton.setOnClick {
            onCancelClick()
        }
    }

    private fun populateOptions() {
        // HashMap iteration order is undefined, so the buttons need not follow the order in which
        // the options were added.
        chooseDialogArguments.options.forEach { (valueKey, valueDescription) ->
            val opt = RadioButton(
                ContextThemeWrapper(binding.root.context, StyleResources.RADIO_BUTTON),
                null,
                0
            )
            opt.text = valueDescription
            opt.setVerticalPadding(
                opt.resources.getDimensionPixelSize(DimenResources.RADIO_BUTTON_VERTICAL_PADDING)
            )
            // Only the checked event records a key, so the unchecked event fired for the
            // previously selected button leaves it alone.
            opt.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    selectedValue = valueKey
            }
            binding.radioButtons.addView(opt)
        }
        // RadioGroup gives each child added without an id a generated one. Checking the first
        // child therefore fires its listener, and selectedValue holds the first option's key
        // before any click. With no options, first() throws.
        binding.radioButtons.check(binding.radioButtons.children.first().id)
    }

    private fun onConfirmClick() {
        // With nothing selected, the click is ignored and the dialog stays open.
        selectedValue?.let {
            listener.onOptionChosen(it)
            dismiss()
        }
    }

    private fun onCancelClick() {
        listener.onCancelled()
        dismiss()
    }

    fun setListener(listener: ChooseOptionListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(chooseDialogArguments: ChooseDialogArguments): ChooseOptionDialogFragment {
            return ChooseOptionDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("choose_dialog_arguments_extra_key", chooseDialogArguments)
                }
            }
        }
    }
}
