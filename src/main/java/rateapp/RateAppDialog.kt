/*
 * Full-width dialog that collects an opinion text and hands it to the rateAction callback. It logs
 * analytics events for screen shown, rate and dismiss. The primary button stays disabled until the
 * field has text. The host drives the button's loading and enabled states through the two public
 * methods while the request is in flight.
 */
package rateapp

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import app.analytics2.RateAppEvents
import app.choosedialog.FullWidthDialogFragment
import org.koin.android.ext.android.get
import app.ui.ext.setOnClick
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.core.component.KoinComponent
import pl.jalralin.moje.feature.rateApp.databinding.DialogRateAppBinding

class RateAppDialog(private val rateAction: (String) -> Unit) : FullWidthDialogFragment(), KoinComponent {
    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: DialogRateAppBinding

    /**
     * Despite its name this is the event logger, resolved from Koin on first use.
     */
    private val viewModel: EventLogger by lazy(SYNCHRONIZED) {
        get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogRateAppBinding.inflate(layoutInflater).also {
            binding = it
        }.root

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.setEventSink(RateAppEvents.Dialog.dialogDismiss())

        // Clears the typed opinion so the next time the dialog is shown it starts empty with its
        // button disabled.
        binding.opinionField.text.clear()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setEventSink(DashboardAction.ScreenShown("Ekran oceny 2"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled because the field is empty when the view is created.
        binding.primaryButton.showDisabled()
        binding.primaryButton.setOnClick { handleRate(it) }


        binding.opinionField.addTextChangedListener(object : TextWatcher {
            // Re-evaluated on every edit: for example, deleting the last character brings the
            // length to 0 and disables the button again.
            override fun afterTextChanged(p0: Editable?) {
                val length = p0.toString().length
                if (length == 0) {
                    binding.primaryButton.showDisabled()
                } else {
                    binding.primaryButton.showEnabled()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        binding.secondaryButton.setOnClick { handleLater(it) }
    }

    private fun handleRate(view: View?) {
        viewModel.setEventSink(RateAppEvents.Dialog.rate())
        // Does not dismiss the dialog; closing it and showing progress are left to the caller of
        // rateAction.
        rateAction.invoke(binding.opinionField.text.toString())
    }

    private fun handleLater(view: View?) {
        dismiss()
    }

    fun disablePrimaryButton() {
        // Shows the loading look instead of a plain disabled state, so the user sees that the
        // rating is being sent.
        binding.primaryButton.showLoading()
    }

    fun enablePrimaryButton() {
        binding.primaryButton.showEnabled()
    }

    companion object
}
