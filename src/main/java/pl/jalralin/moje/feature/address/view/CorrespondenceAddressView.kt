/*
 * Edits a correspondence address in six text fields and keeps an Address value in step with them.
 * Each field's after-text watcher updates the address, validates the text through the
 * AddressViewModel, may fetch suggestions, and then reports the whole address with a recomputed
 * isValid to the AddressListener. The fields form a chain: a new postal code empties post office,
 * city and street, a new post office empties city and street, and a new city empties street.
 * Whenever the view writes field text itself, it detaches every watcher first and reattaches them
 * afterwards, so its own writes don't re-enter the handlers. bind or setViewModel must supply the
 * view model before validation or suggestions do anything.
 */
package pl.jalralin.moje.feature.address.view

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import edittext.EditTextUtils
import org.koin.core.component.KoinComponent
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.databinding.ViewCorrespondenceAddressBinding
import pl.jalralin.moje.network.model.address.ChangedAddress
import pl.jalralin.moje.network.model.voyager.VoyagerAddress
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import strings.isBlankText
import validation.ValidationState
import address2.AddressViewModel
import pl.jalralin.moje.network.model.address.AddressType

class CorrespondenceAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Null until bind or setViewModel is called. While it is null, every validate call and every
     * suggestion fetch is skipped, so the fields accept text without showing errors.
     */
    private var addressViewModel: AddressViewModel? = null

    private var listener: AddressListener? = null

    private val binding: ViewCorrespondenceAddressBinding =
        ViewCorrespondenceAddressBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved on first use and asserted non-null. The first suggestion fetch therefore needs the
     * view attached to a tree that has a lifecycle owner, and observers live as long as that
     * owner.
     */
    private val viewLifecycleOwner: LifecycleOwner by lazy { findViewTreeLifecycleOwner()!! }

    /**
     * This is the value reported to the listener. bind and setAddress replace it with the caller's
     * object, and the handlers then change that same object in place.
     */
    private var address = Address()

    init {
        orientation = VERTICAL
        // These thresholds match the length checks in the change handlers: suggestions are
        // requested from four characters for the postal code and three for the other fields.
        binding.postalCodeEditText.autoCompleteThreshold = 4
        binding.postOfficeEditText.autoCompleteThreshold = 3
        binding.cityEditText.autoCompleteThreshold = 3
        binding.streetEditText.autoCompleteThreshold = 3
        binding.postalCodeEditText.enableAutoComplete()
        binding.postOfficeEditText.enableAutoComplete()
        binding.cityEditText.enableAutoComplete()
        binding.streetEditText.enableAutoComplete()
        // Only picking a postal code suggestion auto-fills the dependent fields.
        binding.postalCodeEditText.setAutoCompleteClickListener { loadSuggestions(it) }
        attachTextWatchers()
    }

    /**
     * Built fresh on each read from the current address; isValid is not carried over.
     */
    val addressForChangeEndpoint: ChangedAddress
        get() = ChangedAddress(
            postalCode = address.postalCode,
            postOffice = address.postOffice,
            city = address.city,
            street = address.street,
            buildingNumber = address.buildingNumber,
            flatNumber = address.flatNumber
        )

    /**
     * Also called after every programmatic write to re-enable change handling.
     * clearAfterTextChangedListeners must come before those writes so that the writes don't run
     * these handlers and cascade clears.
     */
    private fun attachTextWatchers() {
        binding.postalCodeEditText.setAfterTextChanged { onPostalCodeChanged(it) }
        binding.postOfficeEditText.setAfterTextChanged { onPostOfficeChanged(it) }
        binding.cityEditText.setAfterTextChanged { onCityChanged(it) }
        binding.streetEditText.setAfterTextChanged { onStreetChanged(it) }
        binding.buildingNumberEditText.setAfterTextChanged { onBuildingNumberChanged(it) }
        binding.flatNumberEditText.setAfterTextChanged { onFlatNumberChanged(it) }
    }

    /**
     * Used for first display. Blank fields get their error cleared instead of being validated, so
     * an empty form opens without error messages.
     */
    fun bind(addressViewModel: AddressViewModel, address: Address) {
        this.addressViewModel = addressViewModel
        this.address = address
        setupFields(true)
    }

    private fun clearError(editText: PzuEditText) {
        editText.resetError()
    }

    private fun clearAfterTextChangedListeners() {
        binding.postalCodeEditText.setAfterTextChanged(null)
        binding.postOfficeEditText.setAfterTextChanged(null)
        binding.cityEditText.setAfterTextChanged(null)
        binding.streetEditText.setAfterTextChanged(null)
        binding.buildingNumberEditText.setAfterTextChanged(null)
        binding.flatNumberEditText.setAfterTextChanged(null)
    }

    /**
     * Any state other than Valid or Invalid leaves the field's current error as it is.
     */
    private fun applyValidation(validationState: ValidationState, editText: PzuEditText) {
        if (validationState is ValidationState.Valid) {
            clearError(editText)
        } else if (validationState is ValidationState.Invalid) {
            setError(editText, validationState.error.resolve(context))
        }
    }

    // Fills post office, city and street from a picked postal code when the suggestions are unambiguous.
    private fun loadSuggestions(postalCode: String) {
        // The first post office is taken whatever the list length. It is written with watchers
        // detached so it does not clear city and street, and the address and validation are then
        // updated by hand.
        addressViewModel?.suggestPostCodes(null, postalCode)?.observe(viewLifecycleOwner) { suggestions ->
            val postOffice = suggestions.postCodes?.firstOrNull()
            if (postOffice != null) {
                clearAfterTextChangedListeners()
                binding.postOfficeEditText.text = postOffice
                attachTextWatchers()
                validatePostOffice(postOffice)
                address.postOffice = postOffice
                notifyAddressChanged()
            }
        }
        addressViewModel?.suggestCities(null, postalCode)?.observe(viewLifecycleOwner) { suggestions ->
            val cities = suggestions.cities
            // City and street are filled only when exactly one candidate comes back; for example,
            // two cities leave both fields untouched. address.city and address.street are not
            // assigned here, so they change only if a field's own change handler runs.
            if (cities != null && cities.size == 1) {
                val city = suggestions.cities?.firstOrNull()
                binding.cityEditText.text = city ?: ""
                // The street lookup is chained inside the city result because it needs the
                // resolved city.
                addressViewModel?.suggestStreets(null, postalCode, city)?.observe(viewLifecycleOwner) { streetSuggestions ->
                    val streets = streetSuggestions.streets
                    if (streets != null && streets.size == 1) {
                        binding.streetEditText.text = streetSuggestions.streets?.firstOrNull() ?: ""
                    }
                }
            }
        }
    }

    private fun notifyAddressChanged() {
        // Postal code, post office, city and building number are checked through hasError, and
        // street and flat number through isInvalid. Any flagged field makes isValid false. The
        // listener receives the same mutable Address object this view keeps changing.
        address.isValid = !binding.postalCodeEditText.hasError() &&
            !binding.postOfficeEditText.hasError() &&
            !binding.cityEditText.hasError() &&
            !binding.buildingNumberEditText.hasError() &&
            !binding.streetEditText.isInvalid() &&
            !binding.flatNumberEditText.isInvalid()
        listener?.onAddressSelected(address)
    }

    private fun onBuildingNumberChanged(editable: Editable) {
        val buildingNumber = editable.toString()
        // Skipping identical text avoids a duplicate validation and a duplicate notification.
        if (address.buildingNumber == buildingNumber) {
            return
        }
        validateBuildingNumber(buildingNumber)
        address.buildingNumber = buildingNumber
        notifyAddressChanged()
    }

    private fun onCityChanged(editable: Editable) {
        val city = editable.toString()
        if (address.city == city) {
            return
        }
        // Changing the city empties the street while watchers are off, so the street handler does
        // not run; the street is then validated as empty.
        clearAfterTextChangedListeners()
        binding.streetEditText.text = ""
        address.street = ""
        validateStreet("")
        attachTextWatchers()
        validateCity(city)
        // Suggestions are narrowed by the postal code currently shown, and are requested only once
        // three characters are typed.
        if (city.length >= 3) {
            addressViewModel?.suggestCities(city, binding.postalCodeEditText.text)?.observe(viewLifecycleOwner) { suggestions ->
                binding.cityEditText.setSuggestions(suggestions.cities ?: emptyList())
            }
        }
        address.city = city
        notifyAddressChanged()
    }

    private fun onFlatNumberChanged(editable: Editable) {
        val flatNumber = editable.toString()
        if (address.flatNumber == flatNumber) {
            return
        }
        validateFlatNumber(flatNumber)
        address.flatNumber = flatNumber
        notifyAddressChanged()
    }

    private fun onPostOfficeChanged(editable: Editable) {
        val postOffice = editable.toString()
        if (address.postOffice == postOffice) {
            return
        }
        // Changing the post office empties city and street, with watchers off so their handlers
        // stay silent. Both are validated as empty before the new post office is validated.
        clearAfterTextChangedListeners()
        binding.cityEditText.text = ""
        address.city = ""
        validateCity("")
        binding.streetEditText.text = ""
        validateStreet("")
        address.street = ""
        attachTextWatchers()
        validatePostOffice(postOffice)
        // At three or more characters, suggestions are requested for this text together with the
        // postal code currently shown.
        if (postOffice.length >= 3) {
            addressViewModel?.suggestPostCodes(postOffice, binding.postalCodeEditText.text)?.observe(viewLifecycleOwner) { suggestions ->
                binding.postOfficeEditText.setSuggestions(suggestions.postCodes ?: emptyList())
            }
        }
        address.postOffice = postOffice
        notifyAddressChanged()
    }

    private fun onPostalCodeChanged(editable: Editable) {
        if (address.postalCode == editable.toString()) {
            return
        }
        // A new postal code empties everything beneath it: post office, city and street are
        // cleared and validated as empty while watchers are off.
        clearAfterTextChangedListeners()
        binding.postOfficeEditText.text = ""
        validatePostOffice("")
        address.postOffice = ""
        binding.cityEditText.text = ""
        validateCity("")
        address.city = ""
        binding.streetEditText.text = ""
        validateStreet("")
        address.street = ""
        attachTextWatchers()
        validatePostalCode(editable.toString())
        // This runs before address.postalCode is updated at the bottom, so keepCursor gets the
        // previous value alongside the new text.
        EditTextUtils.keepCursor(editable, address.postalCode)
        // Codes are requested from four characters on, so typing a fifth character issues another
        // request.
        if (editable.length >= 4) {
            addressViewModel?.suggestCodes(editable.toString())?.observe(viewLifecycleOwner) { suggestions ->
                binding.postalCodeEditText.setSuggestions(suggestions.codes ?: emptyList())
                // A complete postal code must match at least one known code.
                if (editable.length == 6) {
                    // An empty or missing code list puts an error on the field, overriding
                    // validatePostalCode's result, and a non-empty list clears the error.
                    // notifyAddressChanged runs again because this result arrives after the
                    // notification at the end of the method.
                    val codes = suggestions.codes
                    if (codes != null && codes.isNotEmpty()) {
                        binding.postalCodeEditText.resetError()
                    } else {
                        binding.postalCodeEditText.setErrorMessage(context.getString(2132017213))
                    }
                    notifyAddressChanged()
                }
            }
        }
        address.postalCode = editable.toString()
        notifyAddressChanged()
    }

    private fun onStreetChanged(editable: Editable) {
        val street = editable.toString()
        if (address.street == street) {
            return
        }
        validateStreet(street)
        // Street suggestions use only the street text and the postal code, not the city.
        if (street.length >= 3) {
            addressViewModel?.suggestStreets(street, binding.postalCodeEditText.text)?.observe(viewLifecycleOwner) { suggestions ->
                binding.streetEditText.setSuggestions(suggestions.streets ?: emptyList())
            }
        }
        address.street = street
        notifyAddressChanged()
    }

    /**
     * Unlike bind, blank fields are validated here too, so empty fields show whatever the view
     * model's validation returns.
     */
    fun setAddress(address: Address) {
        this.address = address
        setupFields(false)
    }

    private fun setError(editText: PzuEditText, message: String) {
        editText.setErrorText(message)
    }

    private fun setFieldText(editText: PzuEditText, text: String, isInitialization: Boolean) {
        editText.text = text
        // Only the initial bind skips validation of blank text.
        if (isInitialization && isBlankText(text)) {
            editText.resetError()
            return
        }
        // The field is matched by view id to pick its validator; a field whose id matches none
        // just receives the text.
        when (editText.id) {
            binding.postalCodeEditText.id -> validatePostalCode(text)
            binding.postOfficeEditText.id -> validatePostOffice(text)
            binding.cityEditText.id -> validateCity(text)
            binding.streetEditText.id -> validateStreet(text)
            binding.buildingNumberEditText.id -> validateBuildingNumber(text)
            binding.flatNumberEditText.id -> validateFlatNumber(text)
        }
    }

    fun setListener(listener: AddressListener) {
        this.listener = listener
    }

    /**
     * Watchers are reattached after the view model is replaced; the handlers read addressViewModel
     * each time they run.
     */
    fun setViewModel(addressViewModel: AddressViewModel) {
        this.addressViewModel = addressViewModel
        clearAfterTextChangedListeners()
        attachTextWatchers()
    }

    private fun setupFields(isInitialization: Boolean) {
        // Watchers stay off while all six fields are written, so the handlers' cascade clears
        // don't wipe fields set earlier in this sequence. A single notification follows.
        clearAfterTextChangedListeners()
        setFieldText(binding.postalCodeEditText, address.postalCode, isInitialization)
        setFieldText(binding.postOfficeEditText, address.postOffice, isInitialization)
        setFieldText(binding.cityEditText, address.city, isInitialization)
        setFieldText(binding.streetEditText, address.street, isInitialization)
        setFieldText(binding.buildingNumberEditText, address.buildingNumber, isInitialization)
        setFieldText(binding.flatNumberEditText, address.flatNumber, isInitialization)
        attachTextWatchers()
        notifyAddressChanged()
    }

    private fun validateBuildingNumber(text: String) {
        addressViewModel?.validateBuildingNumber(text)?.let {
            applyValidation(it, binding.buildingNumberEditText)
        }
    }

    private fun validateCity(text: String) {
        addressViewModel?.validateCity(text)?.let {
            applyValidation(it, binding.cityEditText)
        }
    }

    private fun validateFlatNumber(text: String) {
        addressViewModel?.validateFlatNumber(text)?.let {
            applyValidation(it, binding.flatNumberEditText)
        }
    }

    private fun validatePostOffice(text: String) {
        addressViewModel?.validatePostOffice(text)?.let {
            applyValidation(it, binding.postOfficeEditText)
        }
    }

    private fun validatePostalCode(text: String) {
        addressViewModel?.validatePostalCode(text)?.let {
            applyValidation(it, binding.postalCodeEditText)
        }
    }

    private fun validateStreet(text: String) {
        addressViewModel?.validateStreet(text)?.let {
            applyValidation(it, binding.streetEditText)
        }
    }

    /**
     * Receives the shared Address after every field change and after each setup, including invalid
     * states, which are flagged through isValid.
     */
    fun interface AddressListener {
        fun onAddressSelected(address: Address)
    }

    /**
     * Parcelable so it can be passed in a Bundle. As a data class, its equality includes isValid,
     * unlike isSameAs.
     */
    @Parcelize
    data class Address(
        var postalCode: String = "",
        var postOffice: String = "",
        var city: String = "",
        var street: String = "",
        var buildingNumber: String = "",
        var flatNumber: String = "",
        var isValid: Boolean = false
    ) : Parcelable {

        /**
         * Compares only the six text fields. A null argument returns false, because none of these
         * non-null strings can equal null.
         */
        fun isSameAs(voyagerAddress: VoyagerAddress?): Boolean {
            return postalCode == voyagerAddress?.postalCode &&
                postOffice == voyagerAddress?.postOffice &&
                city == voyagerAddress?.city &&
                street == voyagerAddress?.street &&
                buildingNumber == voyagerAddress?.buildingNumber &&
                flatNumber == voyagerAddress?.flatNumber
        }

        /**
         * The arguments are positional, so their order must follow VoyagerAddress's constructor.
         */
        fun toVoyagerAddress(addressType: AddressType): VoyagerAddress {
            return VoyagerAddress(addressType, postalCode, postOffice, city, street, buildingNumber, flatNumber)
        }

        companion object {
            /**
             * Missing fields become empty strings, and isValid starts false until the view
             * recomputes it.
             */
            fun fromVoyagerAddress(voyagerAddress: VoyagerAddress?): Address {
                return Address(
                    postalCode = voyagerAddress?.postalCode ?: "",
                    postOffice = voyagerAddress?.postOffice ?: "",
                    city = voyagerAddress?.city ?: "",
                    street = voyagerAddress?.street ?: "",
                    buildingNumber = voyagerAddress?.buildingNumber ?: "",
                    flatNumber = voyagerAddress?.flatNumber ?: ""
                )
            }
        }
    }

    companion object
}
