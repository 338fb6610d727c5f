/*
 * Koin module that creates a new NotificationHelper on each injection.
 */
package app.di7

import notification.NotificationHelper
import org.koin.dsl.module

val appModule = module {
    factory { NotificationHelper(get(), get()) }
}
