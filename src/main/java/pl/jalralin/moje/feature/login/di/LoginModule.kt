/*
 * Registers with Koin what pairing a device and PIN login need. A single is built once per Koin
 * container and shared. A factory is rebuilt on every lookup, and a viewModel is kept by the
 * ViewModelStoreOwner that asks for it. Each get() resolves a constructor argument by its type
 * from whichever loaded module declares it, so these entries depend on the other modules being
 * loaded too.
 */
package pl.jalralin.moje.feature.login.di

import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import app.biometric.BiometricAuthCallback
import app.biometric.BiometricPromptLauncher
import app.biometric.BiometricStatusChecker
import app.cookies.CookieManagerSetup
import app.cookies.FirebaseConsentSetup
import app.error.ErrorHandler
import app.statements2.GetHashAccessToServiceInteractor
import app.systemstatus.ModuleStatusRepository
import app.util5.AesEncryptor
import app.util5.CredentialValidator
import cookie.ExtractCiIdFromCookieUseCase
import cookies.CookiesStatusFlow
import login2.AcceptDeviceUseCase
import login2.DataExpiryUseCase
import login2.PasswordAuthenticator
import login2.PinLoginUseCase
import login2.PinLoginUseCase2
import login2.RefreshTokenUseCase
import login2.SessionStateFlow
import login2.VerifyDeviceUseCase
import logout.ClearUserDataUseCase
import logout.LogoutUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pin.PinConfirmationViewModel
import pin.PinSetViewModel
import pl.jalralin.moje.feature.login.pair.passwordlogin.PasswordLoginViewModel
import pl.jalralin.moje.feature.login.pair.sms.SmsCodeViewModel
import sas.tracking.SasHelper
import ui.PinValidator

/** Pairing a device and logging in with the PIN: their use cases and view models. */
val loginModule = module {
    // AesEncryptor is constructed inline from the package name rather than resolved, so this entry
    // declares no AesEncryptor of its own.
    single { PinValidator(AesEncryptor(androidContext().packageName)) }
    single { CredentialValidator() }
    // BiometricManager is taken from the application context that Koin was started with.
    single { BiometricStatusChecker(BiometricManager.from(androidContext())) }
    // Parameterised factory: the caller must supply a Fragment and a BiometricAuthCallback, in
    // that order. Each lookup builds a new launcher tied to that fragment.
    factory { (fragment: Fragment, callback: BiometricAuthCallback) -> BiometricPromptLauncher(fragment, callback) }
    // ErrorHandler is a single, so every class that resolves it shares one instance.
    single { ErrorHandler(get(), get()) }

    factory { PasswordAuthenticator(get(), get(), get(), get()) }
    factory { VerifyDeviceUseCase(get(), get(), get()) }
    factory { AcceptDeviceUseCase(get(), get(), get()) }
    factory { RefreshTokenUseCase(get(), get()) }
    factory { ModuleStatusRepository(get()) }
    factory { CookieManagerSetup(get()) }
    // ExtractCiIdFromCookieUseCase is created here, not looked up, so each SasHelper gets a fresh
    // one.
    factory { SasHelper(get(), get(), ExtractCiIdFromCookieUseCase()) }
    factory { FirebaseConsentSetup(get(), get(), androidContext(), get()) }
    factory { CookiesStatusFlow(get(), get(), get(), get()) }
    factory { SessionStateFlow(get(), get(), get(), get(), get()) }
    factory { PinLoginUseCase2(get(), get(), get(), get(), get(), get()) }
    factory { PinLoginUseCase(get(), get(), get(), get(), get(), get()) }
    factory { DataExpiryUseCase(get()) }
    // Nine resolved dependencies plus the application context, passed last.
    factory { ClearUserDataUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), androidContext()) }
    factory { LogoutUseCase(get(), get(), get(), get(), get(), get()) }
    factory { GetHashAccessToServiceInteractor(get()) }

    viewModel { PasswordLoginViewModel(get(), get(), get()) }
    viewModel { SmsCodeViewModel(get(), get(), get()) }
    viewModel { PinSetViewModel(get()) }
    viewModel { PinConfirmationViewModel(get(), get(), get()) }
    // Two classes named LoginViewModel from different packages. The full name tells them apart,
    // and since Koin keys each definition by class, both can be registered.
    viewModel { pl.jalralin.moje.feature.login.pinlogin.LoginViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { login.LoginViewModel() }
}
