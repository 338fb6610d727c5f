package pl.jalralin.moje

import com.google.firebase.FirebaseApp
import java.lang.reflect.Method
import keystore.AndroidKeyStoreStandIn
import app.session.SessionTimer
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowChoreographer

/**
 * Robolectric runs this in the tests in place of the manifest's PzuApplication (it looks for the
 * "Test" name first) and creates it afresh for every test, while Koin and Firebase keep their
 * state for the whole process: after each test they are let go (and the session timer and
 * the default EventBus with them), so that the next test's
 * PzuApplication.onCreate can start them again. The device's key store stand-in comes first.
 */
class TestPzuApplication : PzuApplication(), TestLifecycleApplication {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        super.onCreate()
    }

    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) {
        // A test's session timer thread, and the screens it left registered on the default
        // EventBus, would reach the next test: each test gets a fresh bus, as a new process would.
        GlobalContext.getOrNull()?.getOrNull<SessionTimer>()?.reset()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        // Crashlytics' handler ends the process: a background error that a test leaves behind (logged through the cleared
        // Firebase) would end the next tests' run with it.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // A test that paused the frames (for the endless loader animations) would leave the next one without any.
        ShadowChoreographer.setPaused(false)
    }
}
