/*
 * Registers a Koin factory that builds a new AuthenticatedFlowSource from MainApi on each request.
 */
package di2

import app.api.MainApi
import app.data.flow.AuthenticatedFlowSource
import org.koin.dsl.module

val module = module {
    factory { AuthenticatedFlowSource(get(MainApi::class)) }
}
