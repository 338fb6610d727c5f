package pl.jalralin.moje

import Yc.b_2
import android.annotation.SuppressLint
import android.app.Application
import android.content.IntentFilter
import android.content.res.Configuration
import androidx.lifecycle.ProcessLifecycleOwner
import app.util5.BackgroundDetector
import com.google.firebase.f_2
import com.pandulapeter.beagle.Beagle
import app.data.flow.koinModules
import network.NetworkChecker
import notification.NotificationHelper
import okhttp3.Cache
import pl.jalralin.moje.feature.notification.NotificationBroadcastReceiver
import rateapp.RateAppPrompter
import support.clearCache
import touch.HookInstaller
import tracing.ClickTrace

class PzuApplication : Application() {

    private val config: BackgroundDetector by lazy {
        Sc.a_2.a(this).c(BackgroundDetector::class, null, null) as BackgroundDetector
    }
    private val cache: Cache by lazy { Sc.a_2.a(this).c(Cache::class, null, null) as Cache }
    private val notifier: NotificationHelper by lazy {
        Sc.a_2.a(this).c(NotificationHelper::class, null, null) as NotificationHelper
    }
    private val tracker: RateAppPrompter by lazy {
        Sc.a_2.a(this).c(RateAppPrompter::class, null, null) as RateAppPrompter
    }

    override fun onCreate() {
        // Runs before super.onCreate(), so it cannot use instance or any dependency resolved
        // below.
        ClickTrace.initialize(this)

        super.onCreate()
        // Set before initKoin() so code run during setup can reach the application.
        instance = this

        initKoin()
        registerGlobalBroadcastReceiver()
        notifier.createChannels()
        f_2.q(this)
        // The BackgroundDetector held in config observes the whole process lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(config)
        tracker.registerAppStart()

        // Runs on every process start.
        clearCache(cache)

        plantLogTree()

        // Installed last, after all other setup has finished.
        HookInstaller.instance.install()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun registerGlobalBroadcastReceiver() {
        // Flag 4 registers the receiver as not exported.
        p1.a_2.l(
            this,
            NotificationBroadcastReceiver(),
            IntentFilter(),
            4,
        )
    }

    private fun initKoin() {
        ad.a_2.a { app: b_2 ->
            configureKoin(this, app)
        }
    }

    private fun plantLogTree() {
        if (NetworkChecker.isOnline()) return

        oo.a_2.a.o(BeagleLogTree())
    }

    class BeagleLogTree : oo.a_2.a_3() {

        override fun l(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            super.l(priority, tag, message, throwable)
            // The stack trace string is null when no throwable is given.
            Beagle.log("[$tag] $message", "Timber", throwable?.stackTraceToString())
        }

        /**
         * Index 7 depends on the call depth at this point; the stack must hold at least eight
         * frames.
         */
        override fun o(element: StackTraceElement): String? {
            // Uses a fixed frame of a fresh stack trace instead of the given element.
            return super.o(Throwable("Timber error").stackTrace[7])
        }
    }

    companion object {

        /**
         * lateinit: reading before onCreate() throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Application

        private fun configureKoin(application: PzuApplication, koinApplication: b_2) {
            with(koinApplication) {
                Tc.d_2.j(this, ed.b_2.ERROR)
                Tc.d_2.d(this, application)
                Tc.d_2.i(this, null, 1, null)
                Wc.c_2.c(this)
                // koinModules() is passed last, after the application has been handed over.
                d(koinModules())
            }
        }
    }
}
