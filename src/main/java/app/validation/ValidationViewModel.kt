package app.validation

import app.dispatchers.CoroutinesDispatcherProvider
import app.validation3.EmailValidator
import app.validation3.NameField
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.validation3.PhoneValidator
import app.viewmodel2.BaseViewModel

class ValidationViewModel(
	private val validatePeselUseCase: PeselValidator,
	private val validateFirstOrLastNameUseCase: NameValidator,
	private val validatePhoneUseCase: PhoneValidator,
	private val validateEmailUseCase: EmailValidator,
	dispatcherProvider: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcherProvider) {
	/**
	 * Validates [text] as a first name
	 */
	fun validateFirstName(text: String) = validateFirstOrLastNameUseCase.validateName(text, NameField.FIRST_NAME)

	/**
	 * Validates [text] as a last name
	 */
	fun validateLastName(text: String) = validateFirstOrLastNameUseCase.validateName(text, NameField.LAST_NAME)

	/**
	 * Validates [pesel] against [birthDates]
	 */
	fun validatePeselWithBirthDates(pesel: String, birthDates: List<String>) = validatePeselUseCase.validatePesel(pesel, birthDates)

	/**
	 * Validates [text] as a phone number
	 */
	fun validatePhoneNumber(text: String) = validatePhoneUseCase.validate(text)

	/**
	 * Validates [text] as an e-mail address
	 */
	fun validateEmailAddress(text: String) = validateEmailUseCase.validateEmail(text)

	/**
	 * Returns each PESEL that appears more than once, listed a single time in first-seen order.
	 * Matching is exact string equality, so values differing only by spaces count as distinct.
	 * Example: ["1","2","1","1"] counts to {1=3, 2=1} and gives ["1"]. An empty list gives an
	 * empty list.
	 */
	fun findDuplicatePesels(pesels: List<String>) = pesels.groupingBy { it }.eachCount().filter { it.value > 1 }.keys.toList()
}
