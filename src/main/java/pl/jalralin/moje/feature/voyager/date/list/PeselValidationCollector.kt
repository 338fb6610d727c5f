/*
 * Turns each validation result into the item's PESEL error text, which is null when the PESEL is
 * valid and the resolved message otherwise. It then asks the holder to redraw the PESEL field's
 * error state.
 */
package pl.jalralin.moje.feature.voyager.date.list

import kotlinx.coroutines.flow.FlowCollector
import app.validation3.ValidationResult
import voyager.list.VoyagerPzuCardListItem

internal class PeselValidationCollector(
    private val model: VoyagerPzuCardListItem,
    private val holder: VoyagerPzuCardViewHolder,
): FlowCollector<ValidationResult> {
    override suspend fun emit(value: ValidationResult) {

        model.peselErrorText = when (value) {
            is ValidationResult.Valid -> null
            is ValidationResult.ValidationError -> value.error.asString(holder.binding.root.context)
        }

        holder.updatePeselErrorState(model)
    }
}
