/*
 * Declares a Koin module that wires the cookie-consent classes and the view models of the two
 * cookie screens. Every entry except the view models is a factory, so each get() builds a fresh
 * instance and nothing is cached. Constructor arguments are resolved by type, partly from entries
 * here and partly from other loaded modules.
 */
package app.cookies.di

import app.consent.ConsentStatusSource
import app.cookies.CookieManagerSetup
import app.cookies.FirebaseConsentSetup
import app.cookies.usecase.CookieStatementsUpdater
import app.cookies.usecase.SaveCookiesInSharedPrefsUseCase
import app.cookies.usecase.SaveCookiesUseCase
import cookies.CookiesStatementRepository
import cookies.CookiesStatusFlow
import cookie.ExtractCiIdFromCookieUseCase
import sas.tracking.SasHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.jalralin.moje.feature.cookies.accept.CookiesAcceptViewModel
import pl.jalralin.moje.feature.cookies.settings.CookiesSettingsViewModel

/**
 * With createdAtStart = false nothing is built when Koin starts, and instances appear only when
 * requested.
 */
val cookiesModule = module(createdAtStart = false) {
    factory { ExtractCiIdFromCookieUseCase() }
    // Each of the three positional get() calls is resolved by its parameter type.
    factory { SasHelper(get(), get(), get()) }
    factory {
        CookiesStatementRepository(
            cookiesApiRepository = get(),
            userEncryptedDataHolder = get()
        )
    }
    factory {
        CookiesStatusFlow(
            cookiesApiRepository = get(),
            userEncryptedDataHolder = get(),
            setupCookiesToCookieManagerUseCase = get(),
            setupCookiesToAnalyticsUseCase = get()
        )
    }
    factory {
        CookieStatementsUpdater(
            extractCiIdFromCookieUseCase = get(),
            cookiesApiRepository = get(),
            deviceInfoProvider = get(),
            userAgentProvider = get(),
            sessionTokenHolder = get(),
            userEncryptedDataHolder = get()
        )
    }
    factory {
        SaveCookiesInSharedPrefsUseCase(
            userEncryptedDataHolder = get()
        )
    }
    // Takes the SaveCookiesInSharedPrefsUseCase factory above. The other three dependencies have
    // no entry here, so another loaded module must supply them or get() throws.
    factory {
        SaveCookiesUseCase(
            postCookiesToBackendUseCase = get(),
            saveCookiesInSharedPrefsUseCase = get(),
            setupCookiesToCookieManagerUseCase = get(),
            setupCookiesToAnalyticsUseCase = get()
        )
    }
    factory {
        CookieManagerSetup(
            userEncryptedDataHolder = get()
        )
    }
    // sasHelper gets a new instance from the SasHelper factory above on every resolution.
    factory {
        FirebaseConsentSetup(
            userEncryptedDataHolder = get(),
            appInfoProvider = get(),
            appContext = get(),
            sasHelper = get()
        )
    }
    factory {
        ConsentStatusSource(
            userEncryptedDataHolder = get()
        )
    }
    // viewModel scopes the instance to the requesting screen's ViewModel lifecycle, so it survives
    // configuration changes.
    viewModel {
        CookiesAcceptViewModel(
            updateCookiesUseCase = get(),
            dispatcher = get()
        )
    }
    viewModel {
        CookiesSettingsViewModel(
            getCookiesForSettingsUseCase = get(),
            updateCookiesUseCase = get(),
            dispatcher = get()
        )
    }
}
