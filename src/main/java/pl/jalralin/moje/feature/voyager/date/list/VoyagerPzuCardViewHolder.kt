/*
 * Binds a card row: a checkbox that shows the card-number and PESEL fields, plus info and discount
 * links. Edits are written straight into the mutable list item and reported through the listener's
 * onChanged. Each PESEL change is validated against the item's birth dates through
 * PeselValidationCollector, which stores the error on the item and calls back
 * updatePeselErrorState. Holders are recycled, so bind detaches the old text watchers and checkbox
 * listener before filling in values. Otherwise setting the text would fire the previous row's
 * callbacks.
 */
package pl.jalralin.moje.feature.voyager.date.list

import org.koin.core.component.KoinComponent
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import kotlinx.coroutines.runBlocking
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerPzuCardBinding
import app.validation.ValidationViewModel
import util.date.DateUtils
import voyager.list.VoyagerPzuCardListItem
import voyager.list.PzuCardListener

@Keep
internal class VoyagerPzuCardViewHolder(
        internal val binding: ItemVoyagerPzuCardBinding,
        private val userValidationViewModel: ValidationViewModel
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Both fields follow isChecked, and the discount link also needs isCheckDiscountVisible. A
     * null card number or PESEL is shown as empty text. This runs from bind and again on every
     * checkbox toggle.
     */
    private fun updateEditTexts(model: VoyagerPzuCardListItem) {
        binding.pzuCardEditText.visibility = if (model.isChecked) View.VISIBLE else View.GONE
        binding.peselEditText.visibility = if (model.isChecked) View.VISIBLE else View.GONE
        binding.discountCardsTextView.visibility = if (model.isChecked && model.isCheckDiscountVisible) View.VISIBLE else View.GONE
        binding.pzuCardEditText.setText(model.cardNumber ?: "")
        binding.peselEditText.setText(model.pesel ?: "")

        updatePzuCardErrorState(model)
        validatePesel(model)
    }

    internal fun updatePeselErrorState(model: VoyagerPzuCardListItem) = with(binding) {
        if(!model.peselErrorText.isNullOrBlank()) {
            peselEditText.showError(model.peselErrorText)
        } else {
            peselEditText.clearError()
        }
    }

    private fun updatePzuCardErrorState(model: VoyagerPzuCardListItem) = with(binding) {
        if(!model.pzuCardErrorText.isNullOrBlank()) {
            pzuCardEditText.showError(model.pzuCardErrorText)
        } else {
            pzuCardEditText.clearError()
        }
    }

    /**
     * runBlocking holds the calling thread until the validation flow completes, and the collector
     * updates the model and the error display for every result. Birth dates are passed as
     * dotted-format strings.
     */
    private fun validatePesel(model: VoyagerPzuCardListItem) = runBlocking {
        userValidationViewModel.validatePeselWithBirthDates(model.pesel ?: "", model.birthDateList.map { DateUtils.formatDotted(it) }).collect(PeselValidationCollector(model, this@VoyagerPzuCardViewHolder))
    }

    fun bind(model: VoyagerPzuCardListItem, listener: PzuCardListener) = with(binding) {
        pzuCardEditText.setAfterTextChanged(null)
        peselEditText.setAfterTextChanged(null)

        // The listener is detached before isChecked is restored from the model, so that restoring
        // the state does not report a user change.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = model.isChecked
        updateEditTexts(model)

        checkBox.setOnCheckedChangeListener { view, checked ->
            model.isChecked = checked
            // The card error is cleared before the fields are redrawn, because updateEditTexts
            // would otherwise show the old message again.
            model.pzuCardErrorText = null
            updateEditTexts(model)
            listener.onChanged()
        }

        infoImageView.visibility = if (model.isInfoIconVisible) View.VISIBLE else View.INVISIBLE
        infoImageView.setOnClick { listener.onInfoClick() }

        pzuCardEditText.setAfterTextChanged {
            model.cardNumber = it.toString()
            // The stored card error is cleared and redrawn only on the first edit after it was
            // set. Later keystrokes skip the redraw.
            if(model.pzuCardErrorText != null) {
                model.pzuCardErrorText = null
                updatePzuCardErrorState(model)
            }
            listener.onChanged()
        }

        peselEditText.setAfterTextChanged {
            model.pesel = it.toString()
            validatePesel(model)
            listener.onChanged()
        }

        discountCardsTextView.setOnClick { listener.onDiscountClick() }
    }
}
