/*
 * Fills one participant row with a numbered label, a birth date field, an optional student
 * checkbox and a delete button. User actions go to the ParticipantListener, and the traveler rules
 * decide how each field looks. Birth date checks and student age limits both use those rules. The
 * student toggle writes straight into the model before it notifies the listener.
 */
package pl.jalralin.moje.feature.voyager.participants.list

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import commonres.CommonStrings
import coreres.CoreDrawables
import util.date.DateUtils
import java.time.Period
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerParticipantBinding
import pl.jalralin.moje.network.model.voyager.VoyagerTravelerRules
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import app.ui.ext.setOnClick
import participantlist.ParticipantListener
import voyager.list2.VoyagerParticipantItem
import voyagerres.VoyagerStrings

@Keep
class VoyagerParticipantViewHolder(private val binding: ItemVoyagerParticipantBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: VoyagerParticipantItem,
        listener: ParticipantListener,
        rules: VoyagerTravelerRules
    ) =
        with(binding) {
            label.text = root.resources.getString(VoyagerStrings.participantNumberLabel, model.participantNumber)
            setupBirthDateField(model, listener, rules)
            setupStudentField(model, listener, rules)
            // The insurer's row never shows a delete button.
            deleteButton.visibility = if (!model.isInsurer) View.VISIBLE else View.GONE
            deleteButton.setOnClickListener {
                listener.onParticipantRemoveClicked(model)
            }
        }

    private fun setupBirthDateField(
        model: VoyagerParticipantItem,
        listener: ParticipantListener,
        rules: VoyagerTravelerRules
    ) {
        with(binding) {
            // insurerReadonly is nullable, and the == true check treats null as not read-only.
            if (model.isInsurer && rules.insurerReadonly == true) {
                birthDateEditText.editTextState = PzuEditText.EditTextState.DISABLED
                birthDateEditText.setRightIcon(null)
            } else {
                birthDateEditText.editTextState = PzuEditText.EditTextState.DISABLED_CLICKABLE_BLACK_TEXT
                birthDateEditText.setRightIcon(CoreDrawables.dateFieldIcon)
            }
            // A missing birth date shows as an empty field.
            birthDateEditText.setText(model.birthDate?.let { DateUtils.formatDotted(it) }.orEmpty())
            // The click handler is attached in both branches above, whatever state the field was
            // given.
            birthDateEditText.setOnClick { listener.onParticipantAgeClicked(model) }
            // An error is shown only for a date that exists and fails the rules, so an empty field
            // never shows one.
            if (model.birthDate != null && model.isBirthDateValid(rules).not()) {
                birthDateEditText.showError(root.resources.getString(CommonStrings.invalidBirthDateError))
            } else {
                birthDateEditText.clearError()
            }
        }
    }

    private fun setupStudentField(
        model: VoyagerParticipantItem,
        listener: ParticipantListener,
        rules: VoyagerTravelerRules
    ) {
        with(binding) {
            val age = model.birthDate?.let {
                val today = DateUtils.today()
                // Counts only full years, so a participant whose nineteenth birthday is tomorrow
                // counts as 18.
                Period.between(it, today).years
            }
            studentCheckBox.visibility =
                if (age == null || age < rules.studentMinAge || age > rules.studentMaxAge) View.GONE else View.VISIBLE
            // Clearing the old listener first keeps the programmatic isChecked on a recycled row
            // from flipping the model.
            studentCheckBox.setOnCheckedChangeListener(null)
            studentCheckBox.isChecked = model.isStudent
            studentCheckBox.setOnCheckedChangeListener { _, _ ->
                model.isStudent = model.isStudent.not()
                listener.onParticipantAddedClicked(model)
            }
        }
    }

}
