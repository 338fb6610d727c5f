/*
 * Binds the count picker to VoyagerNumberPickerItem.currentNumber within the given bounds. Each
 * step first stores the new value in the model and then forwards it to the outer listener.
 */
package pl.jalralin.moje.feature.voyager.participants.list

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerParticipantsNumberPickerBinding
import pl.jalralin.moje.ui.standard.picker.PzuNumberPicker
import voyager.list2.VoyagerNumberPickerItem

@Keep
class VoyagerParticipantsNumberPickerViewHolder(private val binding: ItemVoyagerParticipantsNumberPickerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: VoyagerNumberPickerItem, listener: PzuNumberPicker.OnValueChangeListener, minNumber: Int, maxNumber: Int) = with(binding){
        // The model's stored count is restored here, so a recycled row shows the value from the
        // last change.
        numberPicker.setValues(model.currentNumber, minNumber, maxNumber)
        numberPicker.setListener(object : PzuNumberPicker.OnValueChangeListener {
            override fun onValueIncremented(value: Int) {
                // The model is updated before the outer listener runs, so the listener already
                // sees the new count in the item.
                model.currentNumber = value
                listener.onValueIncremented(value)
            }

            override fun onValueDecremented(value: Int) {
                model.currentNumber = value
                listener.onValueDecremented(value)
            }
        })
    }

}
