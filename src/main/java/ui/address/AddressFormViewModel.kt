/*
 * Backs an address entry form by keeping every field's input, error message and enabled state,
 * plus the suggestion lists, in one StateFlow, and a second flow that pairs the assembled address
 * with a validity flag. Each text change or suggestion pick writes the field, may blank the fields
 * that depend on it, queries a suggestion use case and launches a validator. Each validator writes
 * the field's error and then recomputes the submit pair. A zip code lookup that returns exactly
 * one post office, voivodeship or city fills that field in, and a single city leads to a street
 * lookup. initViewStates seeds all fields, and subclasses supply createAddressRepository.
 */
package ui.address

import address.AddressValidator
import address.BuildingNumberValidator
import address.CityValidator
import address.FlatNumberValidator
import address.NameValidator
import address.PostOfficeValidator
import address.ZipCodeValidator
import address3.AddressType2
import app.address.AddressUiState
import app.dispatchers.CoroutinesDispatcherProvider
import app.edittext.CessionInputState
import app.edittext.EditTextViewData
import app.edittext.KeyboardTypes
import text.LocalizedText
import app.util3.collectWith
import app.util3.filterDigits
import app.viewmodel2.BaseViewModel
import app.visualtransformation.AddressVisualTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import pl.jalralin.moje.core.model.address.BasicAddressV2
import usecase.address.CitySuggestionsUseCase
import usecase.address.PostOfficeSuggestionsUseCase
import usecase.address.StreetSuggestionsUseCase
import usecase.address.VoivodeshipSuggestionsUseCase
import usecase.address.ZipCodeSuggestionsUseCase

/**
 * Each suggestion use case and validator serves exactly one form field, and the dispatcher
 * provider is passed on to BaseViewModel.
 */
abstract class AddressFormViewModel(
    private val getZipCodeSuggestionsUseCase: ZipCodeSuggestionsUseCase,
    private val getPostOfficeSuggestionsUseCase: PostOfficeSuggestionsUseCase,
    private val getVoivodeshipSuggestionsUseCase: VoivodeshipSuggestionsUseCase,
    private val getCitySuggestionsUseCase: CitySuggestionsUseCase,
    private val getStreetSuggestionsUseCase: StreetSuggestionsUseCase,
    private val validateZipCodeUseCase: ZipCodeValidator,
    private val validatePostOfficeUseCase: PostOfficeValidator,
    private val validateVoivodeshipUseCase: NameValidator,
    private val validateCityUseCase: CityValidator,
    private val validateStreetUseCase: AddressValidator,
    private val validateBuildingNumberUseCase: BuildingNumberValidator,
    private val validateFlatNumberUseCase: FlatNumberValidator,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher), AddressFormActions {

    /**
     * This is the single source of form state, and all writes go through update with copy. Because
     * update is an atomic compare-and-set, a background validator callback and a UI handler that
     * touch different fields do not overwrite each other's changes.
     */
    private val _state = MutableStateFlow(AddressUiState())
    override val state: StateFlow<AddressUiState> = _state

    /**
     * This holds the last built address and whether it passed isAddressValid. It starts as (null,
     * false) and gets its first real value from updateSubmitState.
     */
    private val _submitState =
        MutableStateFlow<Pair<BasicAddressV2?, Boolean>>(Pair(null, false))
    val submitState: StateFlow<Pair<BasicAddressV2?, Boolean>> = _submitState

    /**
     * The value returned here becomes the first argument of every BasicAddressV2 that buildAddress
     * creates, so a subclass decides it on each call.
     */
    abstract fun createAddressRepository(): AddressType2

    override fun onPostOfficeSelected(suggestion: String) {
        _state.update {
            it.copy(
                postOffice = it.postOffice.copy(input = suggestion),
                postOfficeSuggestions = emptyList(),
            )
        }
        validatePostOffice(suggestion)

        // Once a post office is chosen, cities are looked up by the current zip code. If the
        // lookup returns exactly one city, it is filled in and validated, and streets are fetched
        // for it.
        fetchCitySuggestions(_state.value.zipCode.transformedInput)
    }

    override fun onCitySelected(suggestion: String) {
        _state.update {
            it.copy(
                city = it.city.copy(input = suggestion),
                citySuggestions = emptyList(),
            )
        }
        validateCity(suggestion)

        // This looks up streets by zip code and the chosen city, and fills in the street only when
        // exactly one is returned.
        fetchStreetSuggestions(_state.value.zipCode.transformedInput, suggestion)
    }

    override fun onStreetSelected(suggestion: String) {
        _state.update {
            it.copy(
                street = it.street.copy(input = suggestion),
                streetSuggestions = emptyList(),
            )
        }
        validateStreet(suggestion)
    }


    /**
     * Every field's value is read from its errorText. The flat number is included only when
     * isPostOfficeRequired, which reports isAptNumberVisible, is true; otherwise it is null.
     */
    fun buildAddress(): BasicAddressV2 {
        val repository = createAddressRepository()
        val zipCode = _state.value.zipCode.errorText
        val voivodeship = _state.value.voivodeship.errorText
        val postOffice = _state.value.postOffice.errorText
        val city = _state.value.city.errorText
        val street = _state.value.street.errorText
        val buildingNumber = _state.value.buildingNumber.errorText
        val flatNumber = if (isPostOfficeRequired()) _state.value.aptNumber.errorText else null

        return BasicAddressV2(repository, city, street, buildingNumber, flatNumber, zipCode, postOffice, voivodeship)
    }

    override fun onZipCodeSelected(suggestion: String) {
        _state.update {
            it.copy(
                zipCode = it.zipCode.copy(input = suggestion.filterDigits()),
                zipCodeSuggestions = emptyList(),
            )
        }
        // Validation runs on transformedInput, which is derived from the digit-only input stored
        // just above, so the store has to happen first.
        validateZipCode(_state.value.zipCode.transformedInput)

        fetchPostOfficeSuggestions(suggestion)
        fetchCitySuggestions(suggestion)
        fetchVoivodeshipSuggestions(suggestion)
    }

    override fun onVoivodeshipChanged(input: String) {
        _state.update { it.copy(voivodeship = it.voivodeship.copy(input = input)) }
        validateVoivodeship(input)
    }


    override fun onBuildingNumberChanged(input: String) {
        _state.update { it.copy(buildingNumber = it.buildingNumber.copy(input = input)) }
        validateBuildingNumber(input)
    }

    override fun onAptNumberChanged(input: String) {
        _state.update { it.copy(aptNumber = it.aptNumber.copy(input = input)) }
        validateFlatNumber(input)
    }

    override fun onCityChanged(input: String) {
        // The previous value is read before the update so that the length comparison below can
        // tell whether the user deleted characters.
        val previousInput = _state.value.city.input
        _state.update { it.copy(city = it.city.copy(input = input)) }
        // Shortening the city, for example from "abcd" to "abc", blanks the street, because the
        // street was picked for the old city.
        if (input.length < previousInput.length) {
            _state.update { it.copy(street = it.street.copy(input = "")) }
        }

        // Suggestions are requested only from three characters up. Below that, the list is emptied
        // so that stale suggestions for a longer prefix are not shown.
        if (input.length >= 3) {
            launchBackground {
                getCitySuggestionsUseCase.getSuggestions(
                    input,
                    _state.value.zipCode.transformedInput
                )
                    .flowOn(Dispatchers.IO)
                    .collectWith {
                        // Every emission from the suggestion flow replaces the whole list.
                        _state.update { states -> states.copy(citySuggestions = it) }
                    }
            }
        } else {
            _state.update { it.copy(citySuggestions = emptyList()) }
        }
        validateCity(input)
    }

    override fun onPostOfficeChanged(input: String) {
        val previousInput = _state.value.postOffice.input
        _state.update { it.copy(postOffice = it.postOffice.copy(input = input)) }
        // Deleting characters from the post office blanks both the city and the street, one level
        // further down the chain than in onCityChanged.
        if (input.length < previousInput.length) {
            _state.update {
                it.copy(
                    city = it.city.copy(input = ""),
                    street = it.street.copy(input = ""),
                )
            }
        }

        if (input.length >= 3) {
            launchBackground {
                getPostOfficeSuggestionsUseCase.getSuggestions(
                    input,
                    _state.value.zipCode.transformedInput
                )
                    .flowOn(Dispatchers.IO)
                    .collectWith {
                        _state.update { states -> states.copy(postOfficeSuggestions = it) }
                    }
            }
        } else {
            _state.update { it.copy(postOfficeSuggestions = emptyList()) }
        }
        validatePostOffice(input)
    }

    override fun onZipCodeChanged(input: String) {
        val previousInput = _state.value.zipCode.input
        // transformedCity holds the zip code input with only its digits kept. The digit-only form
        // is what gets stored and compared with the previous input.
        val transformedCity = input.filterDigits()
        _state.update {
            it.copy(
                zipCode = it.zipCode.copy(input = transformedCity),
            )
        }

        // Comparing digit counts means that typing a non-digit character does not count as a
        // deletion. For example, going from "12345" to "1234" blanks the post office, voivodeship,
        // city and street, which all derived from the old code.
        if (transformedCity.length < previousInput.length) {
            _state.update {
                it.copy(
                    postOffice = it.postOffice.copy(input = ""),
                    voivodeship = it.voivodeship.copy(input = ""),
                    city = it.city.copy(input = ""),
                    street = it.street.copy(input = ""),
                )
            }
        }
        validateZipCode(_state.value.zipCode.transformedInput)

        // The check uses transformedInput as it stands after the update. When it is shorter than
        // three characters, no lookup starts and the existing zipCodeSuggestions are left as they
        // are.
        if (_state.value.zipCode.transformedInput.length >= 3) {
            launchBackground {
                getZipCodeSuggestionsUseCase.getSuggestions(_state.value.zipCode.transformedInput)
                    .flowOn(Dispatchers.IO)
                    .collectWith {
                        _state.update { states -> states.copy(zipCodeSuggestions = it) }
                    }
            }
        }
    }

    override fun onStreetChanged(input: String) {
        _state.update { it.copy(street = it.street.copy(input = input)) }

        // The street follows the same three-character threshold as the other fields, but
        // shortening it blanks no other field.
        if (input.length >= 3) {
            launchBackground {
                getStreetSuggestionsUseCase.getSuggestions(
                    input,
                    _state.value.zipCode.transformedInput
                )
                    .flowOn(Dispatchers.IO)
                    .collectWith {
                        _state.update { states -> states.copy(streetSuggestions = it) }
                    }
            }
        } else {
            _state.update { it.copy(streetSuggestions = emptyList()) }
        }
        validateStreet(input)
    }

    /**
     * Every field's EditTextViewData is replaced outright, which resets its error message and any
     * other defaults. Only non-blank values are validated here, so a blank field shows no error
     * until it is edited. Because the validators run in the background, the submit pair set on the
     * last line can be recomputed again as each validation result arrives.
     */
    fun initViewStates(
        address: BasicAddressV2?,
        zipCodeEnable: Boolean = true,
        isAptNumberVisible: Boolean = true,
        isAptNumberObligatory: Boolean = false,
        buildingNumberCustomLabel: LocalizedText?= null,
        buildingNumberHighlightedText: LocalizedText?= null,

        ) {
        updateZipCode(address?.postalCode, zipCodeEnable)
        // Voivodeship and post office receive the postal code as given, not digit-filtered. They
        // use it only when their own value is blank, to look up a value to fill in.
        updateVoivodeship(address?.state, address?.postalCode)
        updatePostOffice(address?.postOffice, address?.postalCode)
        updateCity(address?.city)
        updateStreet(address?.street)
        updateBuildingNumber(address?.buildingNumber, buildingNumberCustomLabel, buildingNumberHighlightedText)
        updateFlatNumber(address?.flatNumber, isAptNumberVisible, isAptNumberObligatory)
        updateSubmitState()
    }

    fun clearAddress(clearZipCode: Boolean = true) {
        _state.update {
            it.copy(
                zipCode = if (clearZipCode) it.zipCode.copy(input = "") else it.zipCode.copy(),
                postOffice = it.postOffice.copy(input = ""),
                voivodeship = it.voivodeship.copy(input = ""),
                city = it.city.copy(input = ""),
                street = it.street.copy(input = ""),
                buildingNumber = it.buildingNumber.copy(input = ""),
                aptNumber = it.aptNumber.copy(input = ""),
                zipCodeSuggestions = emptyList(),
                postOfficeSuggestions = emptyList(),
                citySuggestions = emptyList(),
                streetSuggestions = emptyList(),
            )
        }
        updateSubmitState()
    }

    fun disableAddressInput() {
        _state.update {
            it.copy(
                zipCode = it.zipCode.copy(state = CessionInputState.DISABLED_INPUT),
                postOffice = it.postOffice.copy(state = CessionInputState.DISABLED_INPUT),
                voivodeship = it.voivodeship.copy(state = CessionInputState.DISABLED_CLICK),
                city = it.city.copy(state = CessionInputState.DISABLED_INPUT),
                street = it.street.copy(state = CessionInputState.DISABLED_INPUT),
                buildingNumber = it.buildingNumber.copy(state = CessionInputState.DISABLED_INPUT),
                aptNumber = it.aptNumber.copy(state = CessionInputState.DISABLED_INPUT),
                zipCodeSuggestions = emptyList(),
                postOfficeSuggestions = emptyList(),
                citySuggestions = emptyList(),
                streetSuggestions = emptyList(),
            )
        }
        updateSubmitState()
    }

    /**
     * zipCodeEnable has the same meaning as in initViewStates: when it is false, every field is
     * enabled except the zip code.
     */
    fun enableAddressInput(zipCodeEnable: Boolean = true) {
        _state.update {
            it.copy(
                zipCode = it.zipCode.copy(state = if (zipCodeEnable) CessionInputState.ENABLED_INPUT else CessionInputState.DISABLED_INPUT),
                postOffice = it.postOffice.copy(state = CessionInputState.ENABLED_INPUT),
                voivodeship = it.voivodeship.copy(state = CessionInputState.ENABLED_CLICK),
                city = it.city.copy(state = CessionInputState.ENABLED_INPUT),
                street = it.street.copy(state = CessionInputState.ENABLED_INPUT),
                buildingNumber = it.buildingNumber.copy(state = CessionInputState.ENABLED_INPUT),
                aptNumber = it.aptNumber.copy(state = CessionInputState.ENABLED_INPUT),
                zipCodeSuggestions = emptyList(),
                postOfficeSuggestions = emptyList(),
                citySuggestions = emptyList(),
                streetSuggestions = emptyList(),
            )
        }
        updateSubmitState()
    }

    private fun updateSubmitState() {
        // The address and its validity are both computed from the same read of the current state,
        // and this runs after every validator result and every bulk change.
        _submitState.update { buildAddress() to isAddressValid() }
    }

    fun isAddressValid(): Boolean {
        // Street is checked only when filled in; the flat number only when it is shown and either obligatory or filled in.
        return _state.value.zipCode.isValid() &&
                _state.value.postOffice.isValid() &&
                _state.value.voivodeship.isValid() &&
                _state.value.city.isValid() &&
                _state.value.buildingNumber.isValid() &&
                (if (!_state.value.street.isInputBlank()) {
                    _state.value.street.isValid()
                } else true) &&
                if (isPostOfficeRequired() && (isZipCodeRequired() || !_state.value.aptNumber.isInputBlank())) {
                    _state.value.aptNumber.isValid()
                } else true
    }

    /**
     * Both checks read only the flat number flags that updateFlatNumber stores, despite what their
     * names suggest.
     */
    fun isZipCodeRequired(): Boolean = _state.value.isAptNumberObligatory
    fun isPostOfficeRequired(): Boolean = _state.value.isAptNumberVisible


    private fun updateFlatNumber(flatNumber: String?, isAptNumberVisible: Boolean, isAptNumberObligatory: Boolean) {
        _state.update {
            it.copy(
                aptNumber = EditTextViewData(
                    state = CessionInputState.ENABLED_INPUT,
                    input = if (isAptNumberVisible &&flatNumber != null) flatNumber else "",
                ),
                isAptNumberVisible = isAptNumberVisible,
                isAptNumberObligatory = isAptNumberObligatory
            )
        }

        // This runs after the state update on purpose. validateFlatNumber returns early when
        // isPostOfficeRequired is false, so it must see the new visibility. A hidden field is
        // therefore never validated, even when a value was passed in.
        if (!flatNumber.isNullOrBlank()) {
            validateFlatNumber(flatNumber)
        }
    }

    private fun updateBuildingNumber(
        buildingNumber: String?,
        buildingNumberCustomLabel: LocalizedText?,
        buildingNumberHighlightedText: LocalizedText?
    ) {
        _state.update {
            it.copy(
                buildingNumber = EditTextViewData(
                    state = CessionInputState.ENABLED_INPUT,
                    input = buildingNumber ?: "",
                ),
                buildingNumberCustomLabel = buildingNumberCustomLabel,
                buildingNumberHighlightedText = buildingNumberHighlightedText
            )
        }

        if (!buildingNumber.isNullOrBlank()) {
            validateBuildingNumber(buildingNumber)
        }
    }

    private fun updateCity(city: String?) {
        _state.update {
            it.copy(
                city = EditTextViewData(
                    state = CessionInputState.ENABLED_INPUT,
                    input = city ?: "",
                )
            )
        }

        if (!city.isNullOrBlank()) {
            validateCity(city)
        }
    }

    private fun updatePostOffice(postOffice: String?, zipCode: String?) {
        _state.update {
            it.copy(
                postOffice = EditTextViewData(
                    state = CessionInputState.ENABLED_INPUT,
                    input = postOffice ?: "",
                )
            )
        }

        // A post office that was provided is validated and kept. Only when it is blank does the
        // zip code lookup run, which can fill it in when exactly one post office matches.
        if (!postOffice.isNullOrBlank()) {
            validatePostOffice(postOffice)
            return
        }

        if (!zipCode.isNullOrBlank()) {
            fetchPostOfficeSuggestions(zipCode)
        }
    }

    private fun updateStreet(street: String?) {
        _state.update {
            it.copy(
                street = EditTextViewData(
                    state = CessionInputState.ENABLED_INPUT,
                    input = street ?: "",
                )
            )
        }

        if (!street.isNullOrBlank()) {
            validateStreet(street)
        }
    }

    private fun updateVoivodeship(voivodeship: String?, zipCode: String?) {
        _state.update {
            it.copy(
                voivodeship = EditTextViewData(
                    state = CessionInputState.ENABLED_CLICK,
                    input = voivodeship ?: "",
                )
            )
        }

        // This follows the same rule as updatePostOffice: a voivodeship that was given wins, and
        // otherwise a lookup that returns exactly one voivodeship for the zip code fills it in.
        if (!voivodeship.isNullOrBlank()) {
            validateVoivodeship(voivodeship)
            return
        }

        if (!zipCode.isNullOrBlank()) {
            fetchVoivodeshipSuggestions(zipCode)
        }
    }

    private fun updateZipCode(
        zipCode: String?,
        zipCodeEnable: Boolean,
    ) {
        _state.update {
            it.copy(
                zipCode = EditTextViewData(
                    state = if (zipCodeEnable) CessionInputState.ENABLED_INPUT else CessionInputState.DISABLED_INPUT,
                    input = zipCode?.filterDigits() ?: "",
                    maxLength = 5,
                    keyboardType = KeyboardTypes.numeric(),
                    visualTransformation = AddressVisualTransformation(AddressVisualTransformation.FieldType.ZIP_CODE)
                )
            )
        }

        if (!zipCode.isNullOrBlank()) {
            // The transformedInput is validated after the update rather than the raw argument, so
            // formatting characters in the given postal code do not reach the validator.
            validateZipCode(_state.value.zipCode.transformedInput)
        }
    }

    private fun fetchPostOfficeSuggestions(zipCode: String): Job =
        launchBackground {
            // Passing null as the query text asks only for zip code matches.
            getPostOfficeSuggestionsUseCase.getSuggestions(
                null,
                zipCode
            )
                .flowOn(Dispatchers.IO)
                .collectWith {
                    // The post office is filled in only when exactly one suggestion comes back.
                    // Zero or several leave the user's input as it is, and the list is not shown
                    // in postOfficeSuggestions.
                    if (it.size == 1) {
                        _state.update { states -> states.copy(postOffice = states.postOffice.copy(input = it.single())) }
                        validatePostOffice(it.single())
                    }
                }
        }

    private fun fetchVoivodeshipSuggestions(zipCode: String): Job =
        launchBackground {
            getVoivodeshipSuggestionsUseCase.getSuggestions(zipCode)
                .flowOn(Dispatchers.IO)
                .collectWith {
                    // This uses the same single-match rule, filling in and validating the
                    // voivodeship only when the zip code maps to exactly one.
                    if (it.size == 1) {
                        _state.update { states -> states.copy(voivodeship = states.voivodeship.copy(input = it.single())) }
                        validateVoivodeship(it.single())
                    }
                }
        }

    private fun fetchCitySuggestions(zipCode: String): Job =
        launchBackground {
            getCitySuggestionsUseCase.getSuggestions(null, zipCode)
                .flowOn(Dispatchers.IO)
                .collectWith {
                    if (it.size == 1) {
                        _state.update { states -> states.copy(city = states.city.copy(input = it.single())) }
                        validateCity(it.single())
                        // A single city match continues the cascade into a street lookup for that
                        // city and zip code, so one zip code can fill in the city and the street
                        // in turn.
                        fetchStreetSuggestions(zipCode, it.single())
                    }
                }
        }

    private fun fetchStreetSuggestions(zipCode: String, city: String): Job =
        launchBackground {
            getStreetSuggestionsUseCase.getSuggestions(null, zipCode, city)
                .flowOn(Dispatchers.IO)
                .collectWith {
                    // The street is filled in only when exactly one street matches the zip code
                    // and city.
                    if (it.size == 1) {
                        _state.update { states -> states.copy(street = states.street.copy(input = it.single())) }
                        validateStreet(it.single())
                    }
                }
        }

    private fun validateFlatNumber(flatNumber: String?): Job = launchBackground {
        // A hidden flat number is never validated, and its error message stays untouched. The
        // required flag passed below comes from isAptNumberObligatory.
        if (!isPostOfficeRequired()) return@launchBackground

        validateFlatNumberUseCase.validateFlatNumber(flatNumber ?: "", required = isZipCodeRequired())
            .flowOn(Dispatchers.IO)
            .collectWith { notification ->
                _state.update { it.copy(aptNumber = it.aptNumber.copy(errorMessage = notification.findError())) }
                // Every validator ends its callback the same way: it sets its field's error to the
                // notification's findError result and then recomputes the submit pair, so
                // submitState always reflects the latest error.
                updateSubmitState()
            }
    }

    private fun validateBuildingNumber(buildingNumber: String?): Job = launchBackground {
        validateBuildingNumberUseCase.validateBuildingNumber(buildingNumber ?: "")
            .flowOn(Dispatchers.IO)
            .collectWith { notification ->
                _state.update { it.copy(buildingNumber = it.buildingNumber.copy(errorMessage = notification.findError())) }
                updateSubmitState()
            }
    }

    private fun validateCity(city: String?): Job = launchBackground {
        validateCityUseCase.validateCity(city ?: "")
            .flowOn(Dispatchers.IO)
            .collectWith { notification ->
                _state.update { it.copy(city = it.city.copy(errorMessage = notification.findError())) }
                updateSubmitState()
            }
    }

    private fun validatePostOffice(postOffice: String?): Job = launchBackground {
        validatePostOfficeUseCase.validatePostOffice(postOffice ?: "")
            .flowOn(Dispatchers.IO)
            .collectWith { notification ->
                _state.update { it.copy(postOffice = it.postOffice.copy(errorMessage = notification.findError())) }
                updateSubmitState()
            }
    }

    private fun validateStreet(street: String?): Job = launchBackground {
        // Street, voivodeship and zip code validators use check-style methods, and a null input is
        // validated as an empty string, as in the other validators.
        validateStreetUseCase.checkStreet(street ?: "")
            .flowOn(Dispatchers.IO)
            .collectWith { notification ->
                _state.update { it.copy(street = it.street.copy(errorMessage = notification.findError())) }
                updateSubmitState()
            }
    }

    private fun validateVoivodeship(voivodeship: String?): Job = launchBackground {
        validateVoivodeshipUseCase.checkName(voivodeship ?: "")
            .flowOn(Dispatchers.IO)
            .collectWith { notification ->
                _state.update { it.copy(voivodeship = it.voivodeship.copy(errorMessage = notification.findError())) }
                updateSubmitState()
            }
    }

    private fun validateZipCode(zipCode: String?): Job = launchBackground {
        // Callers pass the zip code's transformedInput here, never the raw text.
        validateZipCodeUseCase.checkZipCode(zipCode ?: "")
            .flowOn(Dispatchers.IO)
            .collectWith { notification ->
                _state.update { it.copy(zipCode = it.zipCode.copy(errorMessage = notification.findError())) }
                updateSubmitState()
            }
    }


}
