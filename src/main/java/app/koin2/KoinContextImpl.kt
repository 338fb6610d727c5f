/*
 * Keeps one Koin instance for the process. start creates a KoinApplication, records it and its
 * Koin through startApp, runs the caller's declaration on it, then creates its eager instances,
 * all under this object's lock. get works only after start, and a second start throws.
 */
package app.koin2

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinApplicationAlreadyStartedException

object KoinContextImpl : KoinContext {
    private var koin: Koin? = null
    private var koinApplication: org.koin.core.KoinApplication? = null

    private fun startApp(koinApplication: org.koin.core.KoinApplication) {
        if (KoinContextImpl.koin != null) {
            throw  KoinApplicationAlreadyStartedException("A Koin Application has already been started")
        }
        this.koinApplication = koinApplication
        this.koin = koinApplication.koin
    }

    override fun start(appDeclaration: (KoinApplication) -> Unit): org.koin.core.KoinApplication = synchronized(this) {
        val koinApplication = org.koin.core.KoinApplication.Companion.init()
        // Recorded before the declaration runs, so get() already answers inside it.
        startApp(koinApplication)

        appDeclaration.invoke(koinApplication)

        koinApplication.createEagerInstances()

        koinApplication
    }


    override fun get(): Koin =
            koin ?: throw IllegalStateException("KoinApplication has not been started")
}
