package pl

import S6.l_2
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import app.util5.AppPackageInfo
import com.google.gson.Gson
import com.huawei.hms.aaid.HmsInstanceId
import config.FeatureFlags
import config.RemoteConfigDefaults
import app.location.GmsLocationProvider
import app.location.HuaweiLocationProvider
import app.location.LocationProviderBase
import permission.PermissionChecker
import pushtoken.FcmTokenProvider
import pushtoken.HmsTokenProvider
import pushtoken.PushTokenProvider
import app.receiver.GmsSmsRetriever
import app.receiver.HmsSmsRetriever
import app.receiver.ReceiverController
import remoteconfig.MaintenanceChecker
import remoteconfig.RemoteConfigRepository
import remoteconfig.RemoteConfigRepositoryImpl

/**
 * Definitions are resolved inside their lambdas, so a dependency may be declared further down, as
 * the remote config entry is.
 */
val appModule: fd.a_2 = ld.b_2.b(false, { module: fd.a_2 ->
    val scopeRegistry = id.d_2.e
    val singleton = bd.d_2.Singleton

    // The cast throws if getSystemService returns null, so resolution fails on devices without a
    // location service.
    val locationManagerFactory = dd.f_2(
        bd.b_2(
            scopeRegistry.a(),
            LocationManager::class,
            null,
            { scope: jd.a_2, _: gd.a_2 ->
                (scope.c(Context::class, null, null) as Context).getSystemService(Context.LOCATION_SERVICE) as LocationManager
            },
            singleton,
            emptyList(),
        )
    )
    module.f(locationManagerFactory)
    if (module.e()) {
        module.g(locationManagerFactory)
    }
    bd.e_2(module, locationManagerFactory)

    val featureFlagsFactory = dd.f_2(
        bd.b_2(
            scopeRegistry.a(),
            FeatureFlags::class,
            null,
            { scope: jd.a_2, _: gd.a_2 ->
                FeatureFlags(scope.c(Context::class, null, null) as Context)
            },
            singleton,
            emptyList(),
        )
    )
    module.f(featureFlagsFactory)
    if (module.e()) {
        module.g(featureFlagsFactory)
    }
    bd.e_2(module, featureFlagsFactory)

    // Registered whatever the HMS flag says; only the providers below branch on it.
    val hmsInstanceIdFactory = dd.f_2(
        bd.b_2(
            scopeRegistry.a(),
            HmsInstanceId::class,
            null,
            { scope: jd.a_2, _: gd.a_2 ->
                HmsInstanceId.getInstance(scope.c(Context::class, null, null) as Context)
            },
            singleton,
            emptyList(),
        )
    )
    module.f(hmsInstanceIdFactory)
    if (module.e()) {
        module.g(hmsInstanceIdFactory)
    }
    bd.e_2(module, hmsInstanceIdFactory)

    val remoteConfigRepositoryFactory = dd.f_2(
        bd.b_2(
            scopeRegistry.a(),
            RemoteConfigRepository::class,
            null,
            { scope: jd.a_2, _: gd.a_2 ->
                RemoteConfigRepositoryImpl(
                    scope.c(com.google.firebase.remoteconfig.a_2::class, null, null) as com.google.firebase.remoteconfig.a_2,
                )
            },
            singleton,
            emptyList(),
        )
    )
    module.f(remoteConfigRepositoryFactory)
    if (module.e()) {
        module.g(remoteConfigRepositoryFactory)
    }
    bd.e_2(module, remoteConfigRepositoryFactory)

    // Requires RemoteConfigRepository, AppPackageInfo and Gson; only the first is defined in this
    // module.
    val maintenanceCheckerFactory = dd.f_2(
        bd.b_2(
            scopeRegistry.a(),
            MaintenanceChecker::class,
            null,
            { scope: jd.a_2, _: gd.a_2 ->
                MaintenanceChecker(
                    remoteConfigRepository = scope.c(RemoteConfigRepository::class, null, null) as RemoteConfigRepository,
                    packageInfo = scope.c(AppPackageInfo::class, null, null) as AppPackageInfo,
                    gson = scope.c(Gson::class, null, null) as Gson,
                )
            },
            singleton,
            emptyList(),
        )
    )
    module.f(maintenanceCheckerFactory)
    if (module.e()) {
        module.g(maintenanceCheckerFactory)
    }
    bd.e_2(module, maintenanceCheckerFactory)

    val remoteConfigFactory = dd.f_2(
        bd.b_2(
            scopeRegistry.a(),
            com.google.firebase.remoteconfig.a_2::class,
            null,
            { _: jd.a_2, _: gd.a_2 ->
                val configSettings: l_2 = l_2.b_2()
                    .e(300L)
                    .c()

                // Defaults are applied when this singleton is built, so values read before any
                // fetch come from RemoteConfigDefaults.
                S6.p_2
                    .a(com.google.firebase.c_2.a)
                    .apply {
                        v(RemoteConfigDefaults.defaults)
                        t(configSettings)
                    }
            },
            singleton,
            emptyList(),
        )
    )
    module.f(remoteConfigFactory)
    if (module.e()) {
        module.g(remoteConfigFactory)
    }
    bd.e_2(module, remoteConfigFactory)

    // The entries below use the Factory kind and skip the conditional step the singleton entries
    // take.
    val factory = bd.d_2.Factory

    // Each instance wraps the Activity passed as parameter 0, so callers must supply one when
    // resolving.
    val receiverControllerFactory = dd.a_2(
        bd.b_2(
            scopeRegistry.a(),
            ReceiverController::class,
            null,
            { scope: jd.a_2, params: gd.a_2 ->
                val activity = params.a(0, Activity::class) as Activity
                // The HMS flag is read each time a controller is built, not once.
                if ((scope.c(FeatureFlags::class, null, null) as FeatureFlags).isHmsEnabled()) {
                    HmsSmsRetriever(activity)
                } else {
                    GmsSmsRetriever(activity)
                }
            },
            factory,
            emptyList(),
        )
    )
    module.f(receiverControllerFactory)
    bd.e_2(module, receiverControllerFactory)

    // Both branches take the same three dependencies, so both must stay resolvable whichever flag
    // value is set.
    val locationProviderFactory = dd.a_2(
        bd.b_2(
            scopeRegistry.a(),
            LocationProviderBase::class,
            null,
            { scope: jd.a_2, _: gd.a_2 ->
                if ((scope.c(FeatureFlags::class, null, null) as FeatureFlags).isHmsEnabled()) {
                    HuaweiLocationProvider(
                        scope.c(Context::class, null, null) as Context,
                        scope.c(PermissionChecker::class, null, null) as PermissionChecker,
                        scope.c(LocationManager::class, null, null) as LocationManager
                    )
                } else {
                    GmsLocationProvider(
                        scope.c(Context::class, null, null) as Context,
                        scope.c(PermissionChecker::class, null, null) as PermissionChecker,
                        scope.c(LocationManager::class, null, null) as LocationManager
                    )
                }
            },
            factory,
            emptyList(),
        )
    )
    module.f(locationProviderFactory)
    bd.e_2(module, locationProviderFactory)

    // As a Singleton, the HMS or FCM choice is fixed by the flag value at first resolution.
    val pushTokenProviderFactory = dd.f_2(
        bd.b_2(
            scopeRegistry.a(),
            PushTokenProvider::class,
            null,
            { scope: jd.a_2, _: gd.a_2 ->
                if ((scope.c(FeatureFlags::class, null, null) as FeatureFlags).isHmsEnabled()) {
                    HmsTokenProvider()
                } else {
                    FcmTokenProvider()
                }
            },
            singleton,
            emptyList(),
        )
    )
    module.f(pushTokenProviderFactory)
    if (module.e()) {
        module.g(pushTokenProviderFactory)
    }
    bd.e_2(module, pushTokenProviderFactory)

    // The module lambda must return Unit.
    Unit
}, 1, null)
