package pl.jalralin.moje.feature.auto

import android.app.Activity
import android.os.Looper
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.composeTexts

/** The motor flow opens, as ActivityNavigator.openAuto starts it, on its start screen once the process has started. */
@RunWith(RobolectricTestRunner::class)
class AutoInitialScreenTest {

    @get:Rule
    val screens = ScreenRule()

    @Test
    fun theMotorFlowOpensOnThePlateAndOwnerForm() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).create().get()
            GlobalContext.get().get<ActivityNavigator>().openAuto(caller)
            val intent = shadowOf(caller).nextStartedActivity
            assertEquals(PzuAutoActivity::class.java.name, intent.component?.className)
            val auto = screens.start(PzuAutoActivity::class.java, intent)
            val deadline = System.currentTimeMillis() + 30_000
            var texts = auto.composeTexts()
            while ("Kod pocztowy" !in texts && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
                texts = auto.composeTexts()
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Podaj numer rejestracyjny pojazdu", "Kod pocztowy", "Numer telefonu", "OBLICZ CENĘ")))
        } finally {
            backend.stop()
        }
    }
}
