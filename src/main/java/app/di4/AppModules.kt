/*
 * Registers Retrofit-generated API implementations as Koin singletons. Each one is built the first
 * time it is requested, from whichever of three named Retrofit clients it is bound to. Those
 * clients must be defined in the same Koin graph under these exact qualifier strings, or
 * resolution fails when the service is first injected.
 */
package app.di4

import app.api.AddressSuggestionApi
import app.api.AuthApi
import app.api.CallbackApi
import app.api.CookiesApi
import app.api.DashboardApi
import app.api.HealthApi
import app.api.MainApi
import app.api.PaymentApi
import app.api.SportApi
import app.api.StatementsApi
import app.api.VoyagerApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.jalralin.moje.network.repository.AutoApiRepository
import pl.jalralin.moje.network.repository.HomeApiRepository
import retrofit2.Retrofit

// Retrofit service interfaces, each created from the named Retrofit client it talks through
val appModule = module {
    single { get<Retrofit>(named("RetrofitAuthClient")).create(HealthApi::class.java) }
    // AuthApi alone goes through the basic-auth client rather than the shared auth client.
    single { get<Retrofit>(named("RetrofitBasicAuthClient")).create(AuthApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(MainApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(DashboardApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(StatementsApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(AddressSuggestionApi::class.java) }
    // SportApi alone uses the sport-specific client.
    single { get<Retrofit>(named("RetrofitAuthSportClient")).create(SportApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(PaymentApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(VoyagerApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(CallbackApi::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(CookiesApi::class.java) }
    // Retrofit's create accepts only interfaces, so these repository types must be declared as
    // Retrofit interfaces.
    single { get<Retrofit>(named("RetrofitAuthClient")).create(AutoApiRepository::class.java) }
    single { get<Retrofit>(named("RetrofitAuthClient")).create(HomeApiRepository::class.java) }
}
