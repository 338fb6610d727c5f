/*
 * A form view that shows and edits one participant's name, surname, birth date and PESEL, writing
 * every edit into a mutable ParticipantData and passing it to a ParticipantDataListener.
 * setParticipant must run first: it stores the validation view model and the data object, fills
 * the fields while the text callbacks are detached, and sets how the PESEL field behaves. After
 * that, each text callback updates its field in the data object, runs the matching view-model
 * validation flow (not for the birth date), and notifies the listener. ParticipantData is
 * Parcelable, so it can be saved and restored.
 */
package pl.jalralin.moje.feature.voyager.participantsdata.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.ext.showSnackbarResource
import app.util3.toTitleCase
import app.validation.ValidationViewModel
import app.validation3.ValidationResult
import resources.ButtonDrawables
import tracing.ClickTrace
import feature.voyager.state.Participant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import pl.jalralin.moje.feature.voyager.databinding.ViewParticipantDataBinding
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import resources.CoverageStrings
import util.date.DateUtils

/**
 * Widok pojedynczego uczestnika: imię, nazwisko, data urodzenia i PESEL.
 */
class ParticipantDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this LinearLayout, so the four PzuEditText fields become its children.
     */
    private val binding = ViewParticipantDataBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until setParticipant runs. While it is null, every validate method returns
     * without showing anything.
     */
    private var viewModel: ValidationViewModel? = null
    /**
     * The very object passed to setParticipant, not a copy, so the edits below also change the
     * caller's instance.
     */
    private var participant = ParticipantData()

    init {
        orientation = VERTICAL
        addTextListeners()
    }

    /**
     * Returns the same mutable instance that the view keeps updating.
     */
    val currentParticipantData: ParticipantData
        get() = participant

    private var listener: ParticipantDataListener? = null

    fun setListener(listener: ParticipantDataListener) {
        this.listener = listener
    }

    /**
     * An insurer's name and surname are shown but locked against editing. Names are title-cased
     * for display, and a missing date or PESEL becomes empty text.
     */
    fun setParticipant(
        userValidationViewModel: ValidationViewModel,
        participant: ParticipantData,
        additionalPeselError: String?
    ) {
        this.viewModel = userValidationViewModel
        this.participant = participant

        // Listeners are detached while the fields are filled in and attached again afterwards
        removeTextListeners()
        binding.nameEditText.editTextState =
            if (participant.isInsurer) PzuEditText.EditTextState.DISABLED else PzuEditText.EditTextState.ENABLED
        setFieldText(binding.nameEditText, participant.name?.toTitleCase().orEmpty())
        binding.surnameEditText.editTextState =
            if (participant.isInsurer) PzuEditText.EditTextState.DISABLED else PzuEditText.EditTextState.ENABLED
        setFieldText(binding.surnameEditText, participant.surname?.toTitleCase().orEmpty())

        setFieldText(binding.birthDateEditText, participant.dateOfBirth?.let { DateUtils.formatDotted(it) }.orEmpty())
        setFieldText(binding.peselEditText, participant.pesel.orEmpty())

        updatePeselState(participant, additionalPeselError)

        addTextListeners()

        // Reports the freshly loaded data once, after the fields are filled.
        notifyParticipantChanged()
    }


    /**
     * Branch order matters: isInsurer is checked before isPeselLocked, so a participant with both
     * flags gets a plain disabled field with no lock icon and no click action.
     */
    private fun updatePeselState(participant: ParticipantData, additionalPeselError: String?) {
        setFieldText(binding.peselEditText, participant.pesel.orEmpty())

        when {
            participant.isInsurer -> {
                binding.peselEditText.setRightIcon(null)
                binding.peselEditText.editTextState = PzuEditText.EditTextState.DISABLED
                binding.peselEditText.clearError()
                binding.peselEditText.setOnClickListener(null)
            }

            participant.isPeselLocked -> {
                binding.peselEditText.setRightIcon(ButtonDrawables.peselLockedIcon)
                binding.peselEditText.editTextState = PzuEditText.EditTextState.DISABLED_CLICKABLE
                binding.peselEditText.clearError()
                // The field stays clickable while disabled, so a tap shows the locked-PESEL
                // snackbar.
                binding.peselEditText.setOnClickListener { clicked ->
                    ClickTrace.onClickEnter(clicked)
                    try {
                        onPeselIconClicked(binding.root)
                    } finally {
                        ClickTrace.onClickExit()
                    }
                }
            }

            else -> {
                binding.peselEditText.setRightIcon(null)
                binding.peselEditText.editTextState = PzuEditText.EditTextState.ENABLED
                // This runs after the validation inside setFieldText, so a non-blank extra error
                // is the message left showing.
                if (!additionalPeselError.isNullOrBlank()) {
                    binding.peselEditText.showError(additionalPeselError)
                } else {
                    binding.peselEditText.clearError()
                }
                binding.peselEditText.setOnClickListener(null)
            }
        }
    }

    private fun updateValidity() {
        participant.isValid = listOf(
            binding.nameEditText,
            binding.surnameEditText,
            binding.peselEditText,
            binding.birthDateEditText
        ).none { it.isValid() }
    }

    private fun addTextListeners() {
        binding.nameEditText.setAfterTextChanged(::onNameTextChanged)
        binding.surnameEditText.setAfterTextChanged(::onSurnameTextChanged)
        binding.peselEditText.setAfterTextChanged { onPeselTextChanged(it) }
        binding.birthDateEditText.setAfterTextChanged(::onBirthDateTextChanged)
    }

    private fun removeTextListeners() {
        binding.nameEditText.setAfterTextChanged(null)
        binding.surnameEditText.setAfterTextChanged(null)
        binding.peselEditText.setAfterTextChanged(null)
        binding.birthDateEditText.setAfterTextChanged(null)
    }


    /**
     * Validity is recomputed before each notification, so the listener receives the current
     * isValid flag.
     */
    private fun notifyParticipantChanged() {
        updateValidity()
        listener?.onParticipantChanged(participant)
    }

    private fun showValidationState(validationState: ValidationResult, editText: PzuEditText) {
        when (validationState) {
            is ValidationResult.ValidationError -> editText.showError(validationState.error.resolve(context))
            is ValidationResult.Valid -> editText.clearError()
        }
    }

    /**
     * runBlocking makes the caller wait until the flow finishes. Each emitted result replaces the
     * previous one on the field, so the last one stays visible. If there is no view model, or it
     * returns no flow, the field is left untouched.
     */
    private fun validateName(name: String) {
        runBlocking {
            val viewModel = viewModel ?: return@runBlocking
            val flow = viewModel.validateFirstName(name) ?: return@runBlocking
            flow.collect { showValidationState(it, binding.nameEditText) }
        }
    }

    private fun validateSurname(surname: String) {
        runBlocking {
            val viewModel = viewModel ?: return@runBlocking
            val flow = viewModel.validateLastName(surname) ?: return@runBlocking
            flow.collect { showValidationState(it, binding.surnameEditText) }
        }
    }

    /**
     * Null dates are dropped, so a list holding only null reaches the view model as an empty list.
     */
    private fun validatePesel(pesel: String, birthDates: List<String?>) {
        runBlocking {
            val viewModel = viewModel ?: return@runBlocking
            val flow = viewModel.validatePeselWithBirthDates(pesel, birthDates.filterNotNull()) ?: return@runBlocking
            flow.collect { showValidationState(it, binding.peselEditText) }
        }
    }

    private fun onNameTextChanged(editable: Editable) {
        onNameEdited(editable)
    }

    private fun onSurnameTextChanged(editable: Editable) {
        onSurnameEdited(editable)
    }

    private fun onPeselTextChanged(editable: Editable) {
        onPeselEdited(editable, binding.birthDateEditText.text)
    }

    private fun onBirthDateTextChanged(editable: Editable) {
        onBirthDateEdited(editable)
    }

    /**
     * The equality check stops work when the field text matches the stored value, so a repeated
     * callback neither validates again nor notifies.
     */
    private fun onNameEdited(editable: Editable) {
        val edited = editable.toString()
        if (participant.name == edited) return

        participant.name = edited
        validateName(edited)
        notifyParticipantChanged()
    }

    private fun onSurnameEdited(editable: Editable) {
        val edited = editable.toString()
        if (participant.surname == edited) return

        participant.surname = edited
        validateSurname(edited)
        notifyParticipantChanged()
    }

    /**
     * The old value is read before it is overwritten. A PESEL that was null is reported as "".
     * onPeselChanged fires after onParticipantChanged.
     */
    private fun onPeselEdited(editable: Editable, dateOfBirthString: String?) {
        val editedPesel = editable.toString()
        if (participant.pesel == editedPesel) return

        val previousPesel = participant.pesel.orEmpty()
        participant.pesel = editedPesel
        validatePesel(editedPesel, listOf(dateOfBirthString))
        notifyParticipantChanged()
        listener?.onPeselChanged(previousPesel)
    }

    /**
     * Text that cannot be parsed stores null. The early return needs both dates to exist, so
     * clearing or breaking the field always notifies, while re-entering the same day does nothing.
     */
    private fun onBirthDateEdited(editable: Editable) {
        val currentDate = participant.dateOfBirth
        val newDate = DateUtils.parseDottedDate(editable.toString())
        if (newDate != null && currentDate != null && DateUtils.isSameDay(currentDate, newDate)) {
            return
        }
        participant.dateOfBirth = newDate
        notifyParticipantChanged()
    }

    private fun onPeselIconClicked(root: View) {
        showPeselInfo(root)
    }

    private fun showPeselInfo(root: View) {
        root.showSnackbarResource(CoverageStrings.peselLockedMessage)
    }

    /**
     * Blank values skip validation, so an empty field shows no error from this path. The
     * birth-date field has no branch here and is never validated by this method.
     */
    private fun setFieldText(editText: PzuEditText, value: String) {
        editText.setText(value)
        if (!value.isBlank()) {
            when (editText.id) {
                binding.nameEditText.id -> validateName(value)
                binding.surnameEditText.id -> validateSurname(value)
                binding.peselEditText.id -> validatePesel(
                    value,
                    listOf(binding.birthDateEditText.text)
                )
            }
        }
    }

    /**
     * onParticipantChanged is called from notifyParticipantChanged. onPeselChanged is called only
     * from onPeselEdited.
     */
    interface ParticipantDataListener {
        /**
         * Wywoływane po każdej zmianie danych uczestnika (imię, nazwisko, data urodzenia, pesel).
         */
        fun onParticipantChanged(participant: ParticipantData)

        /**
         * Wywoływane po zmianie numeru PESEL (poprzedni pesel trafia jako parametr).
         */
        fun onPeselChanged(previousPesel: String)
    }

    /**
     * Mutable data holder shared between this view and its listener. isValid is written only by
     * the view's validity update.
     */
    data class ParticipantData(
        var name: String? = null,
        var surname: String? = null,
        var dateOfBirth: LocalDate? = null,
        var pesel: String? = null,
        var isPeselLocked: Boolean = false,
        var isInsurer: Boolean = false,
        var isValid: Boolean = false
    ) : Parcelable {

        companion object {

            /**
             * A null participant gives empty name, surname and PESEL, a null birth date and an
             * unlocked PESEL. isValid starts as false.
             */
            fun create(participant: Participant?, isInsurer: Boolean): ParticipantData = ParticipantData(
                name = participant?.firstName ?: "",
                surname = participant?.lastName ?: "",
                dateOfBirth = participant?.birthDate,
                pesel = participant?.pesel ?: "",
                isPeselLocked = participant?.isPeselLocked ?: false,
                isInsurer = isInsurer
            )

            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantData> = ParticipantDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "ParticipantData(name=$name, surname=$surname, dateOfBirth=$dateOfBirth, pesel=$pesel, isPeselLocked=$isPeselLocked, isInsurer=$isInsurer, isValid=$isValid)"
        }

        /**
         * The write order must match createFromParcel field for field. The date goes through
         * Serializable, and each boolean is written as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(surname)
            dest.writeSerializable(dateOfBirth)
            dest.writeString(pesel)
            dest.writeInt(if (isPeselLocked) 1 else 0)
            dest.writeInt(if (isInsurer) 1 else 0)
            dest.writeInt(if (isValid) 1 else 0)
        }

        class ParticipantDataCreator : Parcelable.Creator<ParticipantData> {

            /**
             * Reads in the same order as writeToParcel. Any nonzero int counts as true.
             */
            override fun createFromParcel(source: Parcel): ParticipantData = ParticipantData(
                name = source.readString(),
                surname = source.readString(),
                dateOfBirth = source.readSerializable() as LocalDate?,
                pesel = source.readString(),
                isPeselLocked = source.readInt() != 0,
                isInsurer = source.readInt() != 0,
                isValid = source.readInt() != 0
            )

            /**
             * Gives an array of nulls of the requested size for the framework to fill.
             */
            override fun newArray(size: Int): Array<ParticipantData?> = arrayOfNulls(size)
        }
    }
}
