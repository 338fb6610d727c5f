package app.di

import app.network.UserAgentProvider
import app.util5.AppPackageInfo
import app.util5.BackgroundDetector
import app.util5.BuildingType
import org.koin.dsl.module
import permission.PermissionChecker

/** What the start path injects that no other module registers. */
val startModule = module {
    single { BackgroundDetector() }
    single { BuildingType(get()) }
    single { AppPackageInfo(get()) }
    single { UserAgentProvider(get(), get()) }
    single { PermissionChecker(get()) }
}
