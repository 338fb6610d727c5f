/*
 * Starts Koin through whichever KoinContext NameSource.koinContext() returns and hands back the
 * started KoinApplication.
 */
@file:JvmName("KoinStarter")

package app.koin2

import app.util4.NameSource
import org.koin.core.KoinApplication

fun startKoin(appDeclaration: (KoinApplication) -> Unit): KoinApplication =
        NameSource.koinContext().start(appDeclaration)
