/*
 * Exposes the address interactor to the UI layer. Search calls turn each suggestion flow into
 * LiveData through asLiveDataDistinct from BaseViewModel, while validation calls are forwarded
 * unchanged and answered synchronously.
 */
package address2

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel

class AddressViewModel(
    private val addressInteractor: AddressInteractor,
    dispatcherProvider: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcherProvider) {

    /**
     * postCode is non-null here although the interactor accepts null, so callers must already hold
     * a postcode before searching.
     */
    fun searchCities(name: String?, postCode: String) =
        addressInteractor.searchByCity(name, postCode).asLiveDataDistinct()

    fun searchByPostcode(input: String) =
        addressInteractor.searchByPostcode(input).asLiveDataDistinct()

    fun searchPostOffices(name: String?, postCode: String) =
        addressInteractor.searchByPostOffice(name, postCode).asLiveDataDistinct()


    /**
     * street defaults to null so callers may omit it; the value is passed to searchByStreet as is.
     */
    fun searchStreets(name: String?, postCode: String, street: String? = null) =
        addressInteractor.searchByStreet(name, postCode, street).asLiveDataDistinct()


    fun validateShortText(text: String) = addressInteractor.validateShortText(text)

    fun validateStreet(text: String) = addressInteractor.validateStreet(text)

    fun validateBuildingNumber(text: String) = addressInteractor.validateBuildingNumber(text)

    fun validateName(text: String) = addressInteractor.validateName(text)

    fun validatePostcode(text: String) = addressInteractor.validatePostcode(text)

    fun validateAddressLine(text: String) = addressInteractor.validateAddressLine(text)
}
