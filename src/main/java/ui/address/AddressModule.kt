/*
 * Koin module that wires up the address form. Suggestion use cases and field validators are
 * registered with factoryOf, so every injection gets a new instance. The four address view models
 * use viewModelOf, so each is scoped to the ViewModelStore that asks for it. Koin resolves the
 * constructor arguments from the modules it has loaded.
 */
package ui.address

import address.AddressValidator
import address.BuildingNumberValidator
import address.CityValidator
import address.FlatNumberValidator
import address.NameValidator
import address.PostOfficeValidator
import address.ZipCodeValidator
import address.form.CorrespondenceAddressViewModel
import address.form.PropertyAddressViewModel
import address.form.RegisteredAddressViewModel
import address.form.ResidentialAddressViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import usecase.address.CitySuggestionsUseCase
import usecase.address.PostOfficeSuggestionsUseCase
import usecase.address.StreetSuggestionsUseCase
import usecase.address.VoivodeshipSuggestionsUseCase
import usecase.address.ZipCodeSuggestionsUseCase

/** The address form: its suggestion lookups, field validators and one view model per address type. */
val addressModule = module {
    // Each suggestion use case needs only an AddressSuggestionApi, so one must be defined in a
    // module loaded alongside this one.
    factoryOf(::ZipCodeSuggestionsUseCase)
    factoryOf(::PostOfficeSuggestionsUseCase)
    factoryOf(::VoivodeshipSuggestionsUseCase)
    factoryOf(::CitySuggestionsUseCase)
    factoryOf(::StreetSuggestionsUseCase)
    factoryOf(::ZipCodeValidator)
    factoryOf(::PostOfficeValidator)
    factoryOf(::NameValidator)
    factoryOf(::CityValidator)
    factoryOf(::AddressValidator)
    factoryOf(::BuildingNumberValidator)
    factoryOf(::FlatNumberValidator)
    // There is one view model per address type: correspondence, property, registered and
    // residential.
    viewModelOf(::CorrespondenceAddressViewModel)
    viewModelOf(::PropertyAddressViewModel)
    viewModelOf(::RegisteredAddressViewModel)
    viewModelOf(::ResidentialAddressViewModel)
}
