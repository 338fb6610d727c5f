/*
 * Ties the shared address form logic to the property address kind. The class forwards all
 * suggestion use cases, validators and the dispatcher provider unchanged to AddressFormViewModel.
 * It differs from the other view models in this package only in the AddressType2 constant it
 * returns from createAddressRepository.
 */
package address.form

import address.AddressValidator
import address.BuildingNumberValidator
import address.CityValidator
import address.FlatNumberValidator
import address.NameValidator
import address.PostOfficeValidator
import address.ZipCodeValidator
import usecase.address.CitySuggestionsUseCase
import usecase.address.PostOfficeSuggestionsUseCase
import usecase.address.StreetSuggestionsUseCase
import usecase.address.VoivodeshipSuggestionsUseCase
import usecase.address.ZipCodeSuggestionsUseCase
import address3.AddressType2
import app.dispatchers.CoroutinesDispatcherProvider
import ui.address.AddressFormViewModel

/**
 * Holds no state from its arguments. Each argument is passed positionally to the base constructor,
 * so reordering either list can break that mapping.
 */
internal class PropertyAddressViewModel(
    getZipCodeSuggestionsUseCase: ZipCodeSuggestionsUseCase,
    getPostOfficeSuggestionsUseCase: PostOfficeSuggestionsUseCase,
    getVoivodeshipSuggestionsUseCase: VoivodeshipSuggestionsUseCase,
    getCitySuggestionsUseCase: CitySuggestionsUseCase,
    getStreetSuggestionsUseCase: StreetSuggestionsUseCase,
    validateZipCodeUseCase: ZipCodeValidator,
    validatePostOfficeUseCase: PostOfficeValidator,
    validateVoivodeshipUseCase: NameValidator,
    validateCityUseCase: CityValidator,
    validateStreetUseCase: AddressValidator,
    validateBuildingNumberUseCase: BuildingNumberValidator,
    validateFlatNumberUseCase: FlatNumberValidator,
    dispatcher: CoroutinesDispatcherProvider
) : AddressFormViewModel(
    getZipCodeSuggestionsUseCase,
    getPostOfficeSuggestionsUseCase,
    getVoivodeshipSuggestionsUseCase,
    getCitySuggestionsUseCase,
    getStreetSuggestionsUseCase,
    validateZipCodeUseCase,
    validatePostOfficeUseCase,
    validateVoivodeshipUseCase,
    validateCityUseCase,
    validateStreetUseCase,
    validateBuildingNumberUseCase,
    validateFlatNumberUseCase,
    dispatcher
) {
    /**
     * Never changes after construction, so every call to the override below yields PROPERTY.
     */
    private val addressType = AddressType2.PROPERTY

    override fun createAddressRepository(): AddressType2 = addressType
}
