/*
 * Wires the app's HTTP stack into Koin: one Gson, a 10 MiB disk cache, a basic-auth client for the
 * sign-in server, and a session client for the customer API plus a sport variant of it. Each
 * client is wrapped in a Retrofit that parses with the shared Gson and adapts calls to flows.
 * Every client first passes its requests through ExampleHostsInterceptor, so a build can point the
 * .example hosts elsewhere. Named qualifiers tell the clients and Retrofits apart, so a lookup
 * must use the same name.
 */
package app.network

import android.webkit.CookieManager
import app.auth.AuthorizationErrorInterceptor
import app.auth.BasicAuthInterceptor
import app.auth.CacheEnforcingInterceptor
import app.auth.ClientCredentialsInterceptor
import app.auth.DeviceInfoInterceptor
import app.auth.ErrorHandlerInterceptor
import app.auth.OfflineCacheInterceptor
import app.auth.SessionHeaderInterceptor
import app.auth.SessionTokenInterceptor
import app.auth.TimeoutInterceptor
import app.auth.TokenAuthenticator
import app.auth.UserAgentInterceptor
import app.json2.GsonProvider
import app.util5.DeviceInfo2
import com.google.gson.Gson
import java.io.File
import network.flow.FlowCallAdapterFactory
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.jalralin.moje.BuildConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Base of the customer API, which every relative path of the app's APIs resolves against. */
const val API_BASE_URL = "https://app.insurer.example/api/priv/customerapp/v1/"

/** Base of the sign-in server (AuthApi). */
const val AUTH_BASE_URL = "https://auth.insurer.example/api/"

/**
 * Sends each request for a `*.example` host to the address that the build's setting
 * BuildConfig.EXAMPLE_HOSTS names (scheme, host and port), keeping its path and query; the Host
 * header keeps the host it was meant for.
 */
class ExampleHostsInterceptor(target: String) : Interceptor {

    /**
     * Parsed once, when the interceptor is built; toHttpUrl throws on a string that is not a valid
     * http or https URL, so a bad setting fails at that point.
     */
    private val target = target.toHttpUrl()

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        if (!request.url.host.endsWith(".example")) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        // The Host header is taken from the original URL, so the server still sees a host such as
        // app.insurer.example even though the connection goes to the target's host and port.
        return chain.proceed(request.newBuilder().url(url).header("Host", request.url.host).build())
    }
}

/** Gson, the HTTP cache, the OkHttp clients and the three named Retrofits that app.di4 builds the APIs from. */
val networkModule = module {
    single<Gson> { GsonProvider.INSTANCE.createGson() }
    // 10L * 1024 * 1024 is 10,485,760 bytes, kept in an http folder under the app cache directory;
    // only the AuthClient and the sport client built from it set this cache.
    single { Cache(File(androidContext().cacheDir, "http"), 10L * 1024 * 1024) }
    single<CookieManager> { CookieManager.getInstance() }
    single { DeviceInfo2(androidContext()) }
    single { TokenAuthenticator(get(), get(), get()) }

    single(named("BasicAuthClient")) {
        OkHttpClient.Builder()
            .addInterceptor(ExampleHostsInterceptor(BuildConfig.EXAMPLE_HOSTS))
            .addInterceptor(ErrorHandlerInterceptor(get()))
            .addInterceptor(ClientCredentialsInterceptor())
            .addInterceptor(BasicAuthInterceptor())
            .addInterceptor(UserAgentInterceptor(get()))
            .addInterceptor(DeviceInfoInterceptor(get(), get()))
            .addInterceptor(TimeoutInterceptor())
            .build()
    }
    single(named("AuthClient")) {
        OkHttpClient.Builder()
            .cache(get())
            .authenticator(get<TokenAuthenticator>())
            .addInterceptor(ExampleHostsInterceptor(BuildConfig.EXAMPLE_HOSTS))
            .addInterceptor(AuthorizationErrorInterceptor())
            .addInterceptor(ErrorHandlerInterceptor(get()))
            .addInterceptor(UserAgentInterceptor(get()))
            .addInterceptor(DeviceInfoInterceptor(get(), get()))
            .addInterceptor(SessionTokenInterceptor(get()))
            .addInterceptor(SessionHeaderInterceptor(get()))
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(OfflineCacheInterceptor(androidContext()))
            .build()
    }
    // The sport client caches what the server leaves uncacheable.
    single(named("AuthSportClient")) {
        // newBuilder keeps the AuthClient's interceptors, authenticator and cache and only adds a
        // network interceptor, which sees the server's response before the cache stores it.
        get<OkHttpClient>(named("AuthClient")).newBuilder()
            .addNetworkInterceptor(CacheEnforcingInterceptor())
            .build()
    }

    single(named("RetrofitBasicAuthClient")) { retrofit(AUTH_BASE_URL, get(named("BasicAuthClient")), get()) }
    single(named("RetrofitAuthClient")) { retrofit(API_BASE_URL, get(named("AuthClient")), get()) }
    // Uses the same API_BASE_URL as RetrofitAuthClient; only the OkHttp client differs.
    single(named("RetrofitAuthSportClient")) { retrofit(API_BASE_URL, get(named("AuthSportClient")), get()) }
}

/**
 * Retrofit rejects a base URL whose path does not end in a slash; both base URLs end in one.
 */
private fun retrofit(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(client)
    .addCallAdapterFactory(FlowCallAdapterFactory(cancellable = true))
    .addConverterFactory(GsonConverterFactory.create(gson))
    .build()
