/*
 * Collects the insurer's email, phone number and personal data on one screen of the voyager flow,
 * and writes each edit into viewModel.savedState. Setup starts in onViewCreated. Each text field
 * gets its change listener before its saved value is put in. The email and phone are checked by
 * the ValidationViewModel, and its results are shown on the fields. The Next button's enabled
 * state is worked out again after every validation result and every participant change, and
 * onResume sets the toolbar title and progress.
 */
package pl.jalralin.moje.feature.voyager.insurerdata

import android.os.Bundle
import android.view.View
import commonres.CommonStrings
import app.util3.formatGroupedDigits
import app.util3.stripWhitespace
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.voyager.databinding.FragmentVoyagerInsurerDataBinding
import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView
import resources.CoverageStrings
import resources.VoyagerLayouts
import app.ui.ext.FragmentViewBindingDelegate
import app.ui.ext.setOnClick
import app.validation.ValidationViewModel
import app.validation3.ValidationResult
import app.voyager.VoyagerBaseFragment

class VoyagerInsurerDataFragment : VoyagerBaseFragment(VoyagerLayouts.fragmentInsurerData) {
    private val binding by
        FragmentViewBindingDelegate(FragmentVoyagerInsurerDataBinding::class.java, this)

    /**
     * Does the email and phone checks and is also handed to the participant view; savedState comes
     * from the inherited viewModel instead.
     */
    private val viewModelLazy by viewModel<ValidationViewModel>()

    /**
     * Holds the phone field's text after the last change and is passed to formatGroupedDigits as
     * the previous text.
     */
    private var previousEmail = ""


    private fun setupViews() {
        // If the insurer also travels, the title is the numbered participant title with 1;
        // otherwise it is the owner data label.
        binding.titleText.text =
            if (viewModel.savedState.participants.isInsurerParticipating) getString(
                CoverageStrings.numberedParticipantTitle,
                1
            ) else getString(
                CommonStrings.voyager_lbl_owner_data
            )
        setupEmailField()
        setupPhoneField()
        setupParticipantDataView()

        binding.nextButton.setOnClick {
            navigateNext()
        }
        updateNextButton()
    }

    private fun setupEmailField() {
        binding.emailEditText.setAfterTextChanged {
            observeEmailValidation(it.toString())
            viewModel.savedState.setEmail(it.toString())
        }
        // Lowercasing with Locale.ROOT gives the same result on any device language; a missing
        // email becomes empty text.
        binding.emailEditText.setText(
            viewModel.savedState.participants.insurer.email?.lowercase(Locale.ROOT) ?: ""
        )
        binding.emailEditText.setRightIconClickListener { showErrorMessage() }
    }

    private fun setupPhoneField() {
        binding.phoneNumberEditText.setAfterTextChanged {
            // Reformats the typed number in place, using the text before this change.
            it.formatGroupedDigits(previousEmail)
            // Saved after formatting, so the next change is compared with the formatted text.
            previousEmail = it.toString()
            // Validation gets the number without whitespace, while savedState keeps the grouped
            // form.
            observePhoneValidation(it.toString().stripWhitespace())
            viewModel.savedState.setPhone(it.toString())
        }
        binding.phoneNumberEditText.setText(
            viewModel.savedState.participants.insurer.phoneNumber?.formatGroupedDigits() ?: ""
        )
        binding.phoneNumberEditText.setRightIconClickListener { showErrorMessage() }
    }

    private fun setupParticipantDataView() {
        binding.participantView.setListener(object :
            ParticipantDataView.ParticipantDataListener {
            // PESEL edits don't change the button here; only onParticipantChanged does.
            override fun onPeselChanged(pesel: String) {}

            override fun onParticipantChanged(newParticipantData: ParticipantDataView.ParticipantData) {
                updateNextButton()
            }
        })
        // Starts the view from the saved insurer, with isInsurer = false and no extra PESEL error.
        binding.participantView.setParticipant(
            userValidationViewModel = viewModelLazy,
            participant = ParticipantDataView.ParticipantData.create(
                participant = viewModel.savedState.participants.insurer,
                isInsurer = false
            ),
            additionalPeselError = null
        )
    }


    private fun showErrorMessage() {
        showSnackBar(getString(CoverageStrings.rightIconInfo), durationMs = 0)
    }


    private fun updateNextButton() {
        // Enabled only when the participant data is valid and isValid() returns false for both the
        // email and phone fields.
        binding.nextButton.isEnabled = binding.participantView.currentParticipantData.isValid &&
                !binding.emailEditText.isValid() && !binding.phoneNumberEditText.isValid()
    }


    private fun observeEmailValidation(email: String) {
        // runBlocking blocks the thread that runs the text listener until the validation flow
        // finishes, so every result is applied before the listener returns.
        runBlocking {
            viewModelLazy.validateEmailAddress(email).collect { str ->
                binding.emailEditText.run {

                    when (str) {
                        is ValidationResult.ValidationError -> {
                            showError(str.error.resolve(context))
                        }

                        is ValidationResult.Valid -> {
                            clearError()
                        }
                    }
                }
                // Runs after each emitted result, so the button follows the latest check.
                updateNextButton()
            }
        }
    }

    private fun observePhoneValidation(phone: String) {
        runBlocking {
            viewModelLazy.validatePhoneNumber(phone).collect { str ->
                binding.phoneNumberEditText.run {

                    when (str) {
                        is ValidationResult.ValidationError -> {
                            showError(str.error.resolve(context))
                        }

                        is ValidationResult.Valid -> {
                            clearError()
                        }
                    }
                }
                updateNextButton()
            }
        }
    }


    private fun navigateNext() {
        // Goes to the overview screen through the route's action.
        navigateDirections(VoyagerInsurerDataRoute.createRoute())
    }


    override fun onResume() {
        super.onResume()
        updateTitle(getString(CoverageStrings.insurerDataTitle))
        // This step is shown as 75 on the progress indicator.
        updateProgress(75)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the view event with the current saved state before any field is filled in.
        configService.logEvent("view_shipping_info_2", viewModel.savedState)
        setupViews()
    }
}
