/*
 * The Application subclass boots the app at process start. It stores a static instance, starts
 * Koin and then runs setup in a fixed order. That setup registers a notification receiver, creates
 * notification channels, initialises Firebase, observes the process lifecycle, records an app
 * start, clears the HTTP cache, adds debug logging and installs a hook. The helpers it uses are
 * lazy Koin lookups, so none of them may be touched before initKoin runs. The companion gives
 * static access to the Application and its context for code that has no Context of its own.
 */
package pl.jalralin.moje

import org.koin.core.KoinApplication
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import androidx.lifecycle.ProcessLifecycleOwner
import app.util5.BackgroundDetector
import com.google.firebase.FirebaseApp
import com.pandulapeter.beagle.Beagle
import app.data.flow.koinModules
import network.NetworkChecker
import notification.NotificationHelper
import okhttp3.Cache
import pl.jalralin.moje.feature.notification.NotificationBroadcastReceiver
import rateapp.RateAppPrompter
import app.support.clearCache
import androidx.core.content.ContextCompat
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber
import touch.HookInstaller
import tracing.ClickTrace

open class PzuApplication : Application() {

    /**
     * Each lazy property resolves from Koin on first access; reading one before startKoin fails
     * because no Koin context exists yet.
     */
    private val config: BackgroundDetector by lazy {
        getKoin().get<BackgroundDetector>(BackgroundDetector::class, null, null)
    }
    private val cache: Cache by lazy { getKoin().get<Cache>(Cache::class, null, null) }
    private val notifier: NotificationHelper by lazy {
        getKoin().get<NotificationHelper>(NotificationHelper::class, null, null)
    }
    private val tracker: RateAppPrompter by lazy {
        getKoin().get<RateAppPrompter>(RateAppPrompter::class, null, null)
    }

    override fun onCreate() {
        ClickTrace.initialize(this)

        super.onCreate()
        // Set before Koin starts so the companion accessors work from here on; before this,
        // reading instance throws UninitializedPropertyAccessException.
        instance = this

        initKoin()
        registerGlobalBroadcastReceiver()
        // First access to notifier, so it must follow initKoin.
        notifier.createChannels()
        FirebaseApp.initializeApp(this)
        // The detector receives lifecycle events for the whole process, not for a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(config)
        tracker.registerAppStart()

        cache.clearCache()

        plantLogTree()

        HookInstaller.instance.install()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Registered on the Application, so the receiver stays registered for the life of the process.
     */
    private fun registerGlobalBroadcastReceiver() {
        // Flag 4 registers the receiver as not exported.
        ContextCompat.registerReceiver(
            this,
            NotificationBroadcastReceiver(),
            IntentFilter(),
            4,
        )
    }

    private fun initKoin() {
        startKoin {
            configureKoin(this@PzuApplication, this)
        }
    }

    private fun plantLogTree() {
        // A non-debuggable build returns here, so no tree is planted and Timber calls produce no
        // output.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return

        Timber.plant(BeagleLogTree())
    }

    class BeagleLogTree : Timber.DebugTree() {

        /**
         * Each message goes both to Logcat through DebugTree and to the Beagle log, prefixed with
         * its tag and carrying the stack trace text when a throwable is given.
         */
        override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            super.log(priority, tag, message, throwable)
            Beagle.log("[$tag] $message", "Timber", throwable?.stackTraceToString())
        }

        /**
         * The tag therefore comes from whichever method sits seven frames above this one, which
         * depends on Timber's internal call depth.
         */
        override fun createStackElementTag(element: StackTraceElement): String? {
            // Uses a fixed frame of a fresh stack trace instead of the given element.
            return super.createStackElementTag(Throwable("Timber error").stackTrace[7])
        }
    }

    companion object {

        /**
         * Assigned only in onCreate.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Application

        // Named apart on the JVM from the getter of instance; Kotlin callers call getInstance().
        @JvmName("application")
        fun getInstance(): Application = instance

        /**
         * Returns the same application context as appContext.
         */
        fun getContext(): Context = instance.applicationContext

        fun appContext(): Context = instance.applicationContext

        /**
         * Only errors are logged, and properties are read from the default koin.properties asset.
         * fragmentFactory installs Koin's fragment factory, which activities still have to set up
         * before fragments can get their constructor arguments from Koin.
         */
        private fun configureKoin(application: PzuApplication, koinApplication: KoinApplication) {
            with(koinApplication) {
                androidLogger(Level.ERROR)
                androidContext(application)
                androidFileProperties()
                fragmentFactory()
                modules(koinModules())
            }
        }
    }
}
