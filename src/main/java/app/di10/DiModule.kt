package app.di10

import app.common.Helper
import app.session.LoggedOutCheck
import app.session.SessionManager
import app.session.SessionTimer
import org.koin.dsl.module

/**
 * Helper is rebuilt on every request; the session objects below are shared.
 */
val appModule = module {
    factory { Helper() }

    single { SessionTimer(get()) }
    single { SessionManager(get(), get()) }

    single { LoggedOutCheck(get()) }
}
