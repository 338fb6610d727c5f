package app.cookies.di

import app.consent.ConsentStatusSource
import app.cookies.CookieManagerSetup
import app.cookies.FirebaseConsentSetup
import app.cookies.usecase.CookieStatementsUpdater
import app.cookies.usecase.SaveCookiesInSharedPrefsUseCase
import app.cookies.usecase.SaveCookiesUseCase
import cookies.CookiesStatementRepository
import cookies.CookiesStatusFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.jalralin.moje.feature.cookies.accept.CookiesAcceptViewModel
import pl.jalralin.moje.feature.cookies.settings.CookiesSettingsViewModel

/**
 * Nothing here is built at app start; each definition is created on its first get(). All but the
 * view models are factories, so every get() yields a new instance and none share state.
 */
val cookiesModule = module(createdAtStart = false) {
    factory {
        CookiesStatementRepository(
            cookiesApi = get(),
            storage = get()
        )
    }
    factory {
        CookiesStatusFlow(
            cookiesApi = get(),
            storage = get(),
            consentStore = get(),
            cookiesPreferences = get()
        )
    }
    factory {
        CookieStatementsUpdater(
            ciIdExtractor = get(),
            cookiesApi = get(),
            deviceInfo2 = get(),
            userAgentProvider = get(),
            sessionManager = get(),
            userDataStorage = get()
        )
    }
    factory {
        SaveCookiesInSharedPrefsUseCase(
            storage = get()
        )
    }
    factory {
        SaveCookiesUseCase(
            consentServer = get(),
            consentStore = get(),
            analytics = get(),
            cookiesPreferences = get()
        )
    }
    factory {
        CookieManagerSetup(
            userDataStorage = get()
        )
    }
    factory {
        FirebaseConsentSetup(
            storage = get(),
            appPackageInfo = get(),
            context = get(),
            sasHelper = get()
        )
    }
    factory {
        ConsentStatusSource(
            userDataStorage = get()
        )
    }
    // Kept in the ViewModel store, so it survives configuration changes. Its SaveCookiesUseCase is
    // a fresh factory instance, separate from the one CookiesSettingsViewModel gets.
    viewModel {
        CookiesAcceptViewModel(
            saveCookiesUseCase = get(),
            coroutinesDispatchers = get()
        )
    }
    viewModel {
        CookiesSettingsViewModel(
            cookiesStatusFlow = get(),
            saveCookiesUseCase = get(),
            coroutinesDispatchers = get()
        )
    }
}
