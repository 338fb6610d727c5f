package app.dispatchers

import analytics.Analytics
import analytics.AnalyticsTracker
import app.analytics2.EventLogger
import org.koin.dsl.module

/** What the data layer provides: the coroutine dispatchers and the analytics that hand events on to Firebase. */
val dataModule = module {
    single { CoroutinesDispatcherProvider() }
    single<EventLogger> { AnalyticsTracker() }
    single { Analytics(get()) }
}
