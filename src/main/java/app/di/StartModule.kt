/*
 * Koin creates each single once, on its first request, and shares that instance. TokenAuthFlow is
 * a factory, so every injection gets a new one. Each get() is resolved by parameter type against
 * all loaded modules.
 */
package app.di

import app.auth2.TokenAuthFlow
import app.intent.ActivityNavigator
import app.network.UserAgentProvider
import app.session.SessionManager
import app.util5.AppPackageInfo
import app.util5.BackgroundDetector
import app.util5.BuildingType
import org.koin.dsl.module
import permission.PermissionChecker
import pl.jalralin.moje.models.usermanager.UserStateProvider

/** What the start part's classes inject that no other module registers. */
val startModule = module {
    single { BackgroundDetector() }
    single { BuildingType(get()) }
    single { AppPackageInfo(get()) }
    single { UserAgentProvider(get(), get()) }
    single { PermissionChecker(get()) }
    single { ActivityNavigator(get(), get(), get(), get()) }
    // The explicit type argument makes Koin look up the SessionManager binding.
    single { UserStateProvider(get<SessionManager>()) }
    factory { TokenAuthFlow(get()) }
}
