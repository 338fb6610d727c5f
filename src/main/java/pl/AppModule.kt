/*
 * Koin definitions for location, remote config, maintenance checks, SMS retrieval and push tokens.
 * Definitions are built on first lookup, so the order here does not matter. A single FeatureFlags
 * instance decides whether the Huawei or the Google implementation is created. That choice is made
 * on every lookup for the two factories, but only once for the push token provider.
 */
package pl

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.huawei.hms.aaid.HmsInstanceId
import config.FeatureFlags
import config.RemoteConfigDefaults
import app.location.GmsLocationProvider
import app.location.HuaweiLocationProvider
import app.location.LocationProviderBase
import org.koin.dsl.module
import pushtoken.FcmTokenProvider
import pushtoken.HmsTokenProvider
import pushtoken.PushTokenProvider
import app.receiver.GmsSmsRetriever
import app.receiver.HmsSmsRetriever
import app.receiver.ReceiverController
import remoteconfig.MaintenanceChecker
import remoteconfig.RemoteConfigRepository
import remoteconfig.RemoteConfigRepositoryImpl

val appModule = module {
    // Needs a Context definition in the Koin graph, such as one registered with androidContext.
    single { get<Context>().getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    single { FeatureFlags(get()) }

    single { HmsInstanceId.getInstance(get()) }

    single<RemoteConfigRepository> { RemoteConfigRepositoryImpl(get()) }

    single { MaintenanceChecker(get(), get(), get()) }

    // Both setters start tasks that are not awaited, so the instance is returned before defaults
    // and settings are applied. The 300-second minimum fetch interval allows at most one network
    // fetch per five minutes.
    single<FirebaseRemoteConfig> {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(300L)
            .build()

        Firebase.remoteConfig.apply {
            setDefaultsAsync(RemoteConfigDefaults.defaults)
            setConfigSettingsAsync(configSettings)
        }
    }

    // The entries below use the Factory kind.

    factory<ReceiverController> { params ->
        val activity = params.get<Activity>()
        // Callers must pass the Activity with parametersOf, or params.get fails.
        if (get<FeatureFlags>().isHmsEnabled()) {
            HmsSmsRetriever(activity)
        } else {
            GmsSmsRetriever(activity)
        }
    }

    factory<LocationProviderBase> {
        // Each lookup creates a new provider.
        if (get<FeatureFlags>().isHmsEnabled()) {
            HuaweiLocationProvider(get(), get(), get())
        } else {
            GmsLocationProvider(get(), get(), get())
        }
    }

    single<PushTokenProvider> {
        // Being a single, the flag is read once.
        if (get<FeatureFlags>().isHmsEnabled()) {
            HmsTokenProvider()
        } else {
            FcmTokenProvider()
        }
    }
}
