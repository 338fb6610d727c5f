package app.di10

import app.intent.IntentHelper
import app.session.LoggedOutCheck
import app.session.SessionManager
import app.session.SessionTimer
import org.koin.dsl.module

/**
 * IntentHelper is rebuilt on every request; the session objects below are shared.
 */
val appModule = module {
    factory { IntentHelper() }

    single { SessionTimer(get()) }
    single { SessionManager(get(), get()) }

    single { LoggedOutCheck(get()) }
}
