/*
 * Keeps a six-field postal address form and a mirrored Address object in step with each other.
 * Each field's after-text-changed handler returns early when the text equals the stored value.
 * Otherwise it clears the fields that depend on it, validates the new text through the
 * AddressViewModel, may request autocomplete hints, stores the value and reports the whole Address
 * to the listener. Handlers are detached around programmatic text changes so that one field's
 * cascade does not re-enter the others. Until bind supplies the view model, every validation and
 * lookup is skipped.
 */
package pl.jalralin.moje.feature.common.address.profile.view

import address2.AddressViewModel
import address3.AddressType2 as AddressType
import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.parcelize.Parcelize
import org.koin.core.component.KoinComponent
import pl.jalralin.moje.core.model.address.BasicAddressV1
import pl.jalralin.moje.feature.common.databinding.ViewProfileAddressBinding
import pl.jalralin.moje.network.model.address.suggestions.AddressSuggestions
import pl.jalralin.moje.network.model.address.update.ChangedAddress
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import app.util3.formatDashSeparator
import app.validation3.ValidationResult

class ProfileAddressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Inflating with this view as parent attaches the field layout directly into this
     * LinearLayout.
     */
    private val binding = ViewProfileAddressBinding.inflate(LayoutInflater.from(context), this)

    private var viewModel: AddressViewModel? = null
    /**
     * This is the state that is reported to the listener. Handlers compare incoming text with it
     * to ignore no-op changes, and bind or updateAddress replace it as a whole.
     */
    private var address: Address = Address()

    /**
     * It is resolved lazily because no owner is available during construction. The !! throws if
     * the view is not under a lifecycle owner when the first lookup is observed.
     */
    private val viewLifecycleOwner by lazy {
        findViewTreeLifecycleOwner()!!
    }

    private var listener: AddressListener? = null

    init {
        orientation = VERTICAL

        // Postal code hints start at four characters, matching the length check in
        // onPostalCodeChanged. The other three fields use three characters, matching the checks in
        // their handlers.
        binding.postalCodeEditText.autoCompleteThreshold = 4
        binding.postOfficeEditText.autoCompleteThreshold = 3
        binding.cityEditText.autoCompleteThreshold = 3
        binding.streetEditText.autoCompleteThreshold = 3

        binding.postalCodeEditText.enableAutoComplete()
        binding.postOfficeEditText.enableAutoComplete()
        binding.cityEditText.enableAutoComplete()
        binding.streetEditText.enableAutoComplete()

        // Choosing a postal code hint starts filling the post office, city and street from that
        // code.
        binding.postalCodeEditText.setAutoCompleteClickListener {
            loadSuggestions(it)
        }

        // Watchers are live from construction. Typing before bind still updates address, but
        // nothing is validated or looked up.
        addTextWatchers()
    }

    /**
     * Both lookups pass null as the first argument and the chosen postal code as the second, so
     * results depend only on the code. Each call registers a new observer on the returned
     * observable.
     */
    private fun loadSuggestions(autoCompleteUserInput: String) {
        viewModel?.searchPostOffices(null, autoCompleteUserInput)?.observe(viewLifecycleOwner) {
            fillPostOffice(it)
        }
        viewModel?.searchCities(null, autoCompleteUserInput)?.observe(viewLifecycleOwner) {
            fillCity(autoCompleteUserInput, it)
        }
    }

    /**
     * Only the first suggested post office is used. A null or empty list leaves the field and
     * address untouched.
     */
    private fun fillPostOffice(addressSuggestions: AddressSuggestions) {
        // Watchers are detached for this setText, so a city or street already filled from the
        // same postal code is not cleared by onPostOfficeChanged.
        addressSuggestions.postOffices?.firstOrNull()?.let { postOffice ->
            removeTextWatchers()
            binding.postOfficeEditText.setText(postOffice)
            addTextWatchers()
            validatePostOffice(postOffice)
            address.postOffice = postOffice
            notifyChanged()
        }
    }

    /**
     * The city is filled only when exactly one city is suggested. For example, a code that matches
     * two towns leaves the city field as it is. The street lookup then uses the same postal code
     * together with that single city.
     */
    private fun fillCity(autoCompleteUserInput: String, addressSuggestions: AddressSuggestions) {
        if (addressSuggestions.cities?.size == 1) {
            val city = addressSuggestions.cities?.firstOrNull()
            binding.cityEditText.setText(city ?: "")

            viewModel?.searchStreets(null, autoCompleteUserInput, city)
                ?.observe(viewLifecycleOwner) {
                    fillStreet(it)
                }
        }
    }

    private fun fillStreet(addressSuggestions: AddressSuggestions) {
        // This follows the same uniqueness rule as fillCity: a list of two or more streets fills
        // nothing.
        if (addressSuggestions.streets?.size == 1) {
            binding.streetEditText.setText(addressSuggestions.streets?.firstOrNull() ?: "")
        }
    }

    private fun onPostalCodeChanged(editable: Editable) {
        // The early return ends the call when the text equals the stored code, for example after
        // setupFields writes the stored value back.
        if (address.postalCode == editable.toString()) {
            return
        }

        // A new postal code empties the whole locality chain after it. Post office, city and
        // street are blanked with watchers detached, so their own handlers do not start further
        // searches and notifications.
        removeTextWatchers()
        binding.postOfficeEditText.setText("") // post office
        validatePostOffice("")
        address.postOffice = ""

        binding.cityEditText.setText("") // city
        validateCity("")
        address.city = ""

        binding.streetEditText.setText("") // street
        validateStreet("")
        address.street = ""

        addTextWatchers()

        // Validation sees the text as typed, before the dash formatting below changes the
        // editable.
        validatePostalCode(editable.toString())

        editable.formatDashSeparator(address.postalCode)

        // The length is read after formatting. A two-character input such as "12" requests
        // nothing.
        if (editable.length >= 4) {
            viewModel?.searchByPostcode(editable.toString())?.observe(viewLifecycleOwner) {
                setPostalCodeSuggestions(it)
            }
        }

        // The code is stored only here, so the equality check at the top compares against the
        // previous code for the whole call.
        address.postalCode = editable.toString()

        notifyChanged()
    }

    private fun setPostalCodeSuggestions(addressSuggestions: AddressSuggestions) {
        binding.postalCodeEditText.setAutoCompleteHints(addressSuggestions.zipCodes ?: emptyList())
    }

    private fun validatePostalCode(text: String) {
        viewModel?.validatePostcode(text)?.let { state ->
            applyValidation(state, binding.postalCodeEditText)
        }
    }

    private fun onPostOfficeChanged(editable: Editable) {
        val newPostOffice = editable.toString()
        if (address.postOffice == newPostOffice) {
            return
        }

        // Changing the post office clears only the city and street. The postal code is kept
        // because it is used as search context below.
        removeTextWatchers()

        binding.cityEditText.setText("") // city
        validateCity("")
        address.city = ""

        binding.streetEditText.setText("") // street
        validateStreet("")
        address.street = ""

        addTextWatchers()

        validatePostOffice(newPostOffice)

        if (newPostOffice.length >= 3) {
            // The search uses the new name with the current postal code text as context.
            viewModel?.searchPostOffices(newPostOffice, binding.postalCodeEditText.text)
                ?.observe(viewLifecycleOwner) {
                    setPostOfficeSuggestions(it)
                }
        }

        address.postOffice = newPostOffice

        notifyChanged()
    }

    private fun setPostOfficeSuggestions(addressSuggestions: AddressSuggestions) {
        binding.postOfficeEditText.setAutoCompleteHints(addressSuggestions.postOffices ?: emptyList())
    }

    private fun validatePostOffice(text: String) {
        viewModel?.validateName(text)?.let { state ->
            applyValidation(state, binding.postOfficeEditText)
        }
    }

    private fun onCityChanged(editable: Editable) {
        val newCity = editable.toString()
        if (address.city == newCity) {
            return
        }

        // A city change clears only the street, the one field that depends on it.
        removeTextWatchers()

        binding.streetEditText.setText("")
        address.street = ""
        validateStreet("")

        addTextWatchers()

        validateCity(newCity)

        if (newCity.length >= 3) {
            viewModel?.searchCities(newCity, binding.postalCodeEditText.text)
                ?.observe(viewLifecycleOwner) {
                    setCitySuggestions(it)
                }
        }

        address.city = newCity

        notifyChanged()
    }

    private fun setCitySuggestions(addressSuggestions: AddressSuggestions) {
        binding.cityEditText.setAutoCompleteHints(addressSuggestions.cities ?: emptyList())
    }

    private fun validateCity(text: String) {
        viewModel?.validateStreet(text)?.let { state ->
            applyValidation(state, binding.cityEditText)
        }
    }

    private fun onStreetChanged(editable: Editable) {
        val newStreet = editable.toString()
        if (address.street == newStreet) {
            return
        }

        // Street has no dependent fields, so nothing is cleared before validation.
        validateStreet(newStreet)

        // Hints are requested from three characters, scoped by the postal code field's current
        // text.
        if (newStreet.length >= 3) {
            viewModel?.searchStreets(newStreet, binding.postalCodeEditText.text)
                ?.observe(viewLifecycleOwner) {
                    setStreetSuggestions(it)
                }
        }

        address.street = newStreet

        notifyChanged()
    }

    private fun setStreetSuggestions(addressSuggestions: AddressSuggestions) {
        binding.streetEditText.setAutoCompleteHints(addressSuggestions.streets ?: emptyList())
    }

    private fun validateStreet(text: String) {
        viewModel?.validateAddressLine(text)?.let { state ->
            applyValidation(state, binding.streetEditText)
        }
    }

    private fun onBuildingNumberChanged(editable: Editable) {
        val newBuildingNumber = editable.toString()
        if (address.buildingNumber == newBuildingNumber) {
            return
        }

        // Building and flat numbers have no lookups. They are only validated, stored and reported.
        validateBuildingNumber(newBuildingNumber)

        address.buildingNumber = newBuildingNumber

        notifyChanged()
    }

    private fun validateBuildingNumber(text: String) {
        viewModel?.validateShortText(text)?.let { state ->
            applyValidation(state, binding.buildingNumberEditText)
        }
    }

    private fun onFlatNumberChanged(editable: Editable) {
        val newFlatNumber = editable.toString()
        if (address.flatNumber == newFlatNumber) {
            return
        }

        validateFlatNumber(newFlatNumber)

        address.flatNumber = newFlatNumber

        notifyChanged()
    }

    private fun validateFlatNumber(text: String) {
        viewModel?.validateBuildingNumber(text)?.let { state ->
            applyValidation(state, binding.flatNumberEditText)
        }
    }

    private fun clearError(field: PzuEditText) {
        field.clearError()
    }

    private fun showError(field: PzuEditText, error: String?) {
        field.showError(error)
    }

    /**
     * The field error states are recomputed into isValid. The same mutable Address instance is
     * then passed on, so a listener that keeps it will see later edits.
     */
    private fun notifyChanged() {
        address.isValid =
            !binding.postalCodeEditText.isValid() &&
                    !binding.postOfficeEditText.isValid() &&
                    !binding.cityEditText.isValid() &&
                    !binding.buildingNumberEditText.isValid() &&
                    !binding.streetEditText.hasError &&
                    !binding.flatNumberEditText.hasError
        listener?.onAddressChanged(address)
    }

    /**
     * Pairs with removeTextWatchers around programmatic text changes. The six handlers are the
     * only places where typed text reaches address.
     */
    private fun addTextWatchers() {
        binding.postalCodeEditText.setAfterTextChanged(::onPostalCodeChanged)
        binding.postOfficeEditText.setAfterTextChanged(::onPostOfficeChanged)
        binding.cityEditText.setAfterTextChanged(::onCityChanged)
        binding.streetEditText.setAfterTextChanged(::onStreetChanged)
        binding.buildingNumberEditText.setAfterTextChanged(::onBuildingNumberChanged)
        binding.flatNumberEditText.setAfterTextChanged(::onFlatNumberChanged)
    }

    private fun removeTextWatchers() {
        binding.postalCodeEditText.setAfterTextChanged(null)
        binding.postOfficeEditText.setAfterTextChanged(null)
        binding.cityEditText.setAfterTextChanged(null)
        binding.streetEditText.setAfterTextChanged(null)
        binding.buildingNumberEditText.setAfterTextChanged(null)
        binding.flatNumberEditText.setAfterTextChanged(null)
    }

    /**
     * All six stored values are written with watchers off, so no handler fires, and then a single
     * notification is sent. With resetErrors true, blank fields are cleared of errors. With false,
     * they are validated like the others.
     */
    private fun setupFields(resetErrors: Boolean) {
        removeTextWatchers()
        setFieldText(binding.postalCodeEditText, address.postalCode, resetErrors)
        setFieldText(binding.postOfficeEditText, address.postOffice, resetErrors)
        setFieldText(binding.cityEditText, address.city, resetErrors)
        setFieldText(binding.streetEditText, address.street, resetErrors)
        setFieldText(binding.buildingNumberEditText, address.buildingNumber, resetErrors)
        setFieldText(binding.flatNumberEditText, address.flatNumber, resetErrors)
        addTextWatchers()

        notifyChanged()
    }

    private fun setFieldText(field: PzuEditText, text: String, resetErrors: Boolean) {
        field.setText(text)
        // On initialization blank fields are not validated, only cleared of errors
        if (resetErrors && text.isBlank()) {
            clearError(field)
            return
        }

        // The field's view id selects its validator. A field that is not one of the six gets its
        // text set but is not validated.
        val id: Int = field.id
        when (id) {
            binding.postalCodeEditText.id -> {
                validatePostalCode(text)
            }
            binding.postOfficeEditText.id -> {
                validatePostOffice(text)
            }
            binding.cityEditText.id -> {
                validateCity(text)
            }
            binding.streetEditText.id -> {
                validateStreet(text)
            }
            binding.buildingNumberEditText.id -> {
                validateBuildingNumber(text)
            }
            binding.flatNumberEditText.id -> {
                validateFlatNumber(text)
            }
        }
    }

    /**
     * Valid clears the field's error. ValidationError resolves its message against this view's
     * context and shows it on the field.
     */
    private fun applyValidation(validationState: ValidationResult, field: PzuEditText) {
        when (validationState) {
            is ValidationResult.Valid -> {
                clearError(field)
            }
            is ValidationResult.ValidationError -> {
                showError(field, validationState.error.asString(context))
            }
        }
    }

    /**
     * Call this before relying on validation or suggestions, because it supplies the view model.
     * Initial blank fields show no errors.
     */
    fun bind(profileAddressViewModel: AddressViewModel, data: Address) {
        viewModel = profileAddressViewModel
        address = data

        setupFields(true)
    }

    /**
     * Replaces the values but keeps the current view model. Unlike bind, blank fields are
     * validated here, so they show whatever error the validators give for empty text.
     */
    fun updateAddress(data: Address) {
        address = data

        setupFields(false)
    }

    /**
     * Copies the six text values as they are. isValid is not carried into the request model.
     */
    fun getAddressForChangeEndpoint(): ChangedAddress =
        ChangedAddress(
            postalCode = address.postalCode,
            postOffice = address.postOffice,
            city = address.city,
            street = address.street,
            buildingNumber = address.buildingNumber,
            flatNumber = address.flatNumber,
        )

    /**
     * The listener receives the shared Address after each accepted edit, after post office
     * autofill and after every setupFields run.
     */
    interface AddressListener {
        fun onAddressChanged(addressData: Address)
    }

    /**
     * Only one listener is held, and a new one replaces the previous one.
     */
    fun setListener(addressListener: AddressListener) {
        listener = addressListener
    }

    /**
     * All text defaults to empty strings. isValid stays false until notifyChanged computes it.
     */
    @Parcelize
    data class Address(
        var postalCode: String = "",
        var postOffice: String = "",
        var city: String = "",
        var street: String = "",
        var buildingNumber: String = "",
        var flatNumber: String = "",
        var isValid: Boolean = false,
    ) : Parcelable {
        /**
         * Returns false for null. Otherwise it compares the six text fields exactly and ignores
         * isValid and the address type.
         */
        fun matches(v: BasicAddressV1?): Boolean {
            v ?: return false
            return postalCode == v.postalCode && postOffice == v.postOffice && city == v.city && street == v.street && buildingNumber == v.buildingNumber && flatNumber == v.flatNumber
        }

        companion object {
            /**
             * A null address or any null part becomes an empty string, so the form never holds
             * null text.
             */
            fun fromBasicAddress(v: BasicAddressV1?): Address {
                return Address(
                    postalCode = v?.postalCode ?: "",
                    postOffice = v?.postOffice ?: "",
                    city = v?.city ?: "",
                    street = v?.street ?: "",
                    buildingNumber = v?.buildingNumber ?: "",
                    flatNumber = v?.flatNumber ?: "",
                )
            }
        }

        /**
         * Address carries no type, so the caller supplies it. isValid is dropped.
         */
        fun toBasicAddress(type: AddressType): BasicAddressV1 =
            BasicAddressV1(
                type = type,
                city = city,
                street = street,
                buildingNumber = buildingNumber,
                flatNumber = flatNumber,
                postalCode = postalCode,
                postOffice = postOffice
            )
    }
}
