/*
 * Drives a login screen: edits in the login and password fields are pushed to LoginViewModel, and
 * the fragment renders what the view model publishes through four observed streams: button state,
 * screen events, an error message resource and a navigation state. Clicks and screen views are
 * reported to Analytics before the matching view model call. The event and navigation observers
 * call onEventHandled or onNavigationHandled after acting, so the view model learns each item was
 * consumed. All observers are bound to viewLifecycleOwner in onViewCreated and rely on the binding
 * created in onCreateView.
 */
package pl.jalralin.moje.views.pairing.login

import app.util3.observeNotNullCopy
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import button.ButtonState
import app.ui.ext.onClick
import app.ui.ext.setMaxLength
import navigation.BackPressHandler
import app.ui2.BaseActivity
import app.ui2.BaseFragment
import iy.LoadingListener
import iy.ScreenEvent
import app.util3.observeNotNull
import ls.FragmentLoginBinding
import mr.LinkSource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import analytics.AnalyticsEvent
import app.analytics2.LoginEvents
import tr.UriHelper
import ui.dialog.DialogConfig
import analytics.Analytics
import login.LoginViewModel
import pl.jalralin.moje.core.model.login.LoginNavigation
import pl.jalralin.moje.feature.login.pair.passwordlogin.LoginFragmentDirections

class LoginFragment : BaseFragment(), LoadingListener, BackPressHandler {

    /**
     * Assigned in onCreateView; reading it before then throws, so every callback here depends on
     * that call having run.
     */
    lateinit var binding: FragmentLoginBinding

    private val eventsViewModel: Analytics by inject()

    private val loginViewModel: LoginViewModel by viewModel()

    /**
     * Hides the footer for the whole time loading is reported and shows it again once loading
     * ends.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.footer.visibility = View.GONE
        } else {
            binding.footer.visibility = View.VISIBLE
        }
    }

    // Tracks the back click and leaves the back handling to the default behaviour.
    override fun onBackPressed(): Boolean {
        eventsViewModel.track(LoginEvents.backClick())
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = FragmentLoginBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reports a screen view with a fixed screen name on every resume, so returning to this
        // screen counts again.
        eventsViewModel.track(AnalyticsEvent.ScreenView("Zaloguj się"))
    }

    override fun onStart() {
        super.onStart()
        // Registers this fragment, which implements LoadingListener, through the base fragment
        // each time it starts.
        registerListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Caps the login field at 128 characters.
        binding.login.setMaxLength(128)

        binding.loginButton.onClick {
            eventsViewModel.track(LoginEvents.loginClick())
            loginViewModel.login()
        }
        // Starts disabled until the first buttonState value says otherwise.
        binding.loginButton.showDisabled()

        binding.dontRememberPasswordLink.onClick {
            eventsViewModel.track(LoginEvents.dontRememberPasswordClick())
            loginViewModel.onDontRememberPasswordClick()
        }
        binding.registerLink.onClick {
            eventsViewModel.track(LoginEvents.registerClick())
            openRegistrationPage()
        }

        // Every edit pushes the full current text, not a delta, so the view model always holds the
        // whole value.
        binding.login.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.onLoginChanged(binding.login.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.onPasswordChanged(binding.password.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The Boolean from login() is returned to the editor as its handled flag for the keyboard
        // action.
        binding.password.setOnEditorActionListener { _, _, _ ->
            loginViewModel.login()
        }

        loginViewModel.buttonState.observeNotNull(viewLifecycleOwner) { state ->
            when (state) {
                ButtonState.ENABLED -> {
                    hideProgress()
                    binding.loginButton.showEnabled()
                }
                ButtonState.DISABLED -> {
                    hideProgress()
                    binding.loginButton.showDisabled()
                }
                // Hides the soft keyboard while the request runs so it does not cover the progress
                // state.
                ButtonState.LOADING -> {
                    showProgress()
                    binding.loginButton.showLoading()
                    hideKeyboard(requireContext(), binding.root)
                }
                else -> { /* noop */ }
            }
        }

        // onEventHandled runs after every branch, including the generic error handler, so each
        // event is acknowledged once it has been shown.
        loginViewModel.events.observeNotNullCopy(viewLifecycleOwner) { loginEvent ->
            when (loginEvent) {
                ScreenEvent.DONT_REMEMBER_PASSWORD_DIALOG -> showPasswordHelp()
                // Writes the same errorText view that the errorMessage observer below also
                // controls; whichever updates last wins.
                ScreenEvent.INVALID_CREDENTIALS -> {
                    binding.errorText.text = getString(R.string.incorrect_password_login)
                    binding.errorText.visibility = View.VISIBLE
                }

                else -> errorHandler().handle(requireActivity(), loginEvent)
            }

            loginViewModel.onEventHandled()
        }

        loginViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.errorText.text = getString(it)
                binding.errorText.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the error line's space in the layout, so the
                // form does not shift when an error appears.
                binding.errorText.visibility = View.INVISIBLE
            }
        })

        loginViewModel.navigation.observeNotNullCopy(viewLifecycleOwner) { navigationState ->
            when (navigationState) {
                LoginNavigation.Empty -> {
                    findNavController().navigate(LoginFragmentDirections.actionNext())
                    loginViewModel.onNavigationHandled()
                }

                is LoginNavigation.WithStatement -> {
                    // With no statement available this returns before onNavigationHandled, leaving
                    // the navigation state unacknowledged.
                    val statement = loginViewModel.requiredStatement.value ?: return@observeNotNullCopy
                    findNavController().navigate(LoginFragmentDirections.actionRequiredStatement(statement, null))

                    loginViewModel.onNavigationHandled()
                }
            }
        }

        onSetupComplete()
    }

    private fun onSetupComplete() {}

    companion object

    /**
     * Requires the host activity to be a BaseActivity; any other host fails the cast.
     */
    private fun openRegistrationPage() {
        (activity as BaseActivity).openLink("https://app.example/self-registration", false, LinkSource.REGISTRATION)
    }

    private fun showPasswordHelp() {
        // Without an attached context no dialog is shown.
        val context = context ?: return
        // Both the secondary button and cancelling the dialog record the same cancel event; only
        // the primary action opens the reset page, using the context captured above.
        dialogController().create(context, DialogConfig(
            icon = R.drawable.icon_info,
            description = getString(R.string.dont_remember_password_dialog_text),
            ctaPrimaryTitle = getString(R.string.go),
            ctaSecondaryTitle = getString(R.string.cancel),
            ctaAction = {
                eventsViewModel.track(LoginEvents.PasswordResetDialog.goClick())
                it.dismiss()
                UriHelper.openUrl("https://app.example/password-reset", context)
            },
            ctaSecondaryAction = {
                eventsViewModel.track(LoginEvents.PasswordResetDialog.cancelClick())
                it.dismiss()
            },
            onCancel = {
                eventsViewModel.track(LoginEvents.PasswordResetDialog.cancelClick())
                it.dismiss()
            },
            isCancelable = true,
        )).show()
    }
}
