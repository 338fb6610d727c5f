/*
 * Runs a login screen where the user types a login and password, submits, and gets help or
 * registration links. Each text change pushes the whole field value into the view model. The login
 * button and the keyboard action both call the view model's submit. The fragment then reacts to
 * LiveData from the view model for button state, dialog events, error text and navigation.
 * One-shot dialog and navigation events are cleared after handling. All observers are bound to the
 * view lifecycle, so they stop when the view is destroyed.
 */
package pl.jalralin.moje.feature.login.pair.passwordlogin

import resources.ButtonDrawables
import resources.StringResources
import button.ButtonState
import app.intent.ActivityNavigator
import app.intent.IntentHelper
import app.arguments.PzuWebViewArguments
import app.arguments.WebViewSource
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.StandardDialog
import app.assets.DebugFlags
import app.ui.ext.setMaxLength
import app.ui.ext.setOnClick
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import app.analytics2.LoginEvents
import app.ui2.BaseFragment
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.util3.observeNotNull
import app.util3.observeNotNullCopy
import app.auth.dialog.DialogMessage
import app.auth.dialog.Lockable
import keyboard.KeyboardVisibilityInterface
import app.resources.attrs.AuthStrings
import app.error.ErrorHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.login.databinding.FragmentPairingUserLoginBinding

class PasswordLoginFragment :
    BaseFragment(),
    KeyboardVisibilityInterface,
    Lockable {

    /**
     * Assigned in onCreateView; any access before that, such as a keyboard callback, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPairingUserLoginBinding
    private val analytics: EventLogger by inject()
    private val dialogs: DialogHelper by inject()
    private val errorHandler: ErrorHandler by inject()
    private val navigator: ActivityNavigator by inject()
    private val browser: IntentHelper by inject()

    private val viewModel: PasswordLoginViewModel by viewModel()

    /**
     * The analytics event is logged before submit runs, so it is recorded even if the view model
     * rejects the input.
     */
    private fun onLoginClick(view: View?) {
        analytics.setEventSink(LoginEvents.loginClicked())
        viewModel.submit()
    }

    private fun onRegisterClick(view: View?) {
        analytics.setEventSink(LoginEvents.registerClicked())
        openRegistration()
    }

    /**
     * The dialog is not shown here; the view model emits DONT_REMEMBER_PASSWORD_DIALOG, and the
     * observer registered in onViewCreated calls showDontRememberPasswordDialog.
     */
    private fun onHelpClick(view: View?) {
        analytics.setEventSink(LoginEvents.dontRememberPasswordClicked())
        viewModel.showDontRememberPasswordDialog()
    }

    private fun openRegistration() {
        navigator.openWebView(
            activity,
            PzuWebViewArguments("https://insurer.example/self-registration", pakCustomProcess = WebViewSource.REGISTRATION)
        )
    }

    /**
     * actionId and event are ignored, so any editor action submits, and submit's Boolean becomes
     * the listener's handled flag.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean = viewModel.submit()

    private fun showDontRememberPasswordDialog() {
        // Returns without showing anything when the fragment is detached and has no context.
        val context = context ?: return

        val dialogArguments = DialogArguments(
            iconDrawableId = ButtonDrawables.passwordResetIcon,
            message = getString(AuthStrings.dontRememberPasswordMessage),
            primaryButtonText = getString(StringResources.resetPasswordButton),
            secondaryButtonText = getString(StringResources.cancelButton),
            primaryButtonAction = { onResetPasswordConfirmed(context, it) },
            secondaryButtonAction = { onDialogDismissed(it) },
            backAction = { onSecondaryDialogDismissed(it) },
            isCancelable = true
        )
        dialogs.createDialog(context, dialogArguments).show()
    }

    // Prefills test credentials when the mock backend is enabled.
    private fun fillMockCredentials() {
        // These setText calls fire the text watchers, which is why this runs last in
        // onViewCreated, after the watchers exist, so the view model receives the values.
        if(DebugFlags.isMockEnabled()) {
            binding.login.setText("mock@insurer.example")
            binding.password.setText("Password1")
        }
    }

    override fun onVisibilityChanged(visibility: Boolean) {
        // A true report hides groupView and a false one restores it.
        if (visibility) {
            binding.groupView.visibility = View.GONE
        } else {
            binding.groupView.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPairingUserLoginBinding.inflate(inflater)
        // Ties data binding updates to the view lifecycle, not the fragment's, so they stop once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.setEventSink(DashboardAction.ScreenShown("Zaloguj się"))
    }

    override fun onStart() {
        super.onStart()
        // Registered on every onStart with this fragment as the listener, so onVisibilityChanged
        // receives the callbacks.
        setKeyboardVisibilityListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Limits the login field to 128 characters.
        binding.login.setMaxLength(128)

        binding.loginButton.setOnClick(::onLoginClick)
        // Starts disabled; the state then follows whatever getButtonState emits.
        binding.loginButton.showDisabled()

        binding.dontRememberPasswordLink.setOnClick(::onHelpClick)
        binding.registerLink.setOnClick(::onRegisterClick)

        binding.login.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // Reads the field itself rather than the callback argument, so each edit sends the
                // full current text.
                viewModel.setLogin(binding.login.text.toString())
            }
        })
        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                viewModel.setPassword(binding.password.text.toString())
            }
        })
        binding.password.setOnEditorActionListener(fun(
            view: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            return onEditorAction(view, actionId, event)
        })

        viewModel.getButtonState().observeNotNullCopy(viewLifecycleOwner) {
            when (it) {
                ButtonState.DISABLED -> {
                    // Leaving LOADING undoes immersive mode; LOADING enters it and also hides the
                    // keyboard, so the user cannot keep typing while submitting.
                    exitImmersiveMode()
                    binding.loginButton.showDisabled()
                }
                ButtonState.ENABLED -> {
                    exitImmersiveMode()
                    binding.loginButton.showEnabled()
                }
                ButtonState.LOADING -> {
                    enterImmersiveMode()
                    binding.loginButton.showLoading()
                    hideKeyboard(binding.root)
                }
            }
        }

        viewModel.getDialogEvent().observeNotNull(viewLifecycleOwner) {
            when (it) {
                DialogMessage.DONT_REMEMBER_PASSWORD_DIALOG -> showDontRememberPasswordDialog()
                // Invalid credentials reuse the password label as the message line instead of
                // opening a dialog.
                DialogMessage.INVALID_CREDENTIALS -> {
                    binding.passwordLabel.text = getString(AuthStrings.invalidCredentials)
                    binding.passwordLabel.visibility = View.VISIBLE
                }
                else -> errorHandler.handleMessageTag(requireActivity(), it)
            }
            // Cleared after every message, so the same message is not handled again when LiveData
            // replays its last value to a new observer.
            viewModel.clearDialogEvent()
        }

        // Uses plain observe because null carries meaning: it hides the label, and INVISIBLE keeps
        // its layout space so the form does not shift.
        viewModel.getErrorMessage().observe(viewLifecycleOwner) {
            if (it != null) {
                binding.passwordLabel.text = getString(it)
                binding.passwordLabel.visibility = View.VISIBLE
            } else {
                binding.passwordLabel.visibility = View.INVISIBLE
            }
        }

        viewModel.getRegulationsNavigation().observeNotNull(viewLifecycleOwner) {
            when (it) {
                // Clearing right after navigate stops a replayed value from navigating a second
                // time.
                PasswordLoginNavigation.Default -> {
                    findNavController().navigate(LoginFragmentDirections.actionDefault())
                    viewModel.clearRegulationsNavigation()
                }
                is PasswordLoginNavigation.Regulations -> {
                    // With no pairing result yet, this returns without navigating or clearing, so
                    // the Regulations value stays set.
                    viewModel.getPairingResult().value ?: return@observeNotNull
                    findNavController().navigate(
                        LoginFragmentDirections.actionToRegulationsFragment(viewModel.getPairingResult().value!!, null)
                    )
                    viewModel.clearRegulationsNavigation()
                }
            }
        }

        fillMockCredentials()
    }

    /**
     * Only logs the back press; returning false never blocks back navigation.
     */
    override fun isLocked(): Boolean {
        analytics.setEventSink(LoginEvents.backPressed())
        return false
    }

    private fun onResetPasswordConfirmed(context: Context, it: StandardDialog) {
        analytics.setEventSink(LoginEvents.PasswordResetDialog.resetConfirmed())
        // The dialog is dismissed before the external website opens.
        it.dismiss()
        browser.openWebsite("https://insurer.example/password-reset", context)
    }

    private fun onDialogDismissed(it: StandardDialog) {
        analytics.setEventSink(LoginEvents.PasswordResetDialog.dismissed())
        it.dismiss()
    }

    private fun onSecondaryDialogDismissed(it: StandardDialog) {
        analytics.setEventSink(LoginEvents.PasswordResetDialog.dismissed())
        it.dismiss()
    }

    /**
     * Declared empty.
     */
    companion object
}
