/*
 * Feeds GmsMessagingService intents shaped like the messaging library's receive and new-token
 * broadcasts, then checks what the app does with them. A received message must be saved with
 * status NEW and posted as a notification. That notification's tap intent must open the dashboard
 * on the message, and a new token must reach the stub backend. The second test sends a CODE
 * message whose details carry no code and expects the dashboard to show the message text. Both
 * tests mark the device as paired first and pause the choreographer before building the dashboard.
 */
package pl.jalralin.moje.feature.notification.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.storage.UserDataStorage
import backend.StubBackend
import java.net.URI
import kotlin.concurrent.thread
import messages.MessageDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.descendants

/** Push messages and tokens, handed to the messaging service as the Firebase Messaging library hands them. */
@RunWith(RobolectricTestRunner::class)
class GmsMessagingServiceTest {

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aMessageIsStoredAndShownAndItsTapOpensItAndANewTokenReachesTheBackend() {
        GlobalContext.get().get<UserDataStorage>().isPaired = true
        val service = Robolectric.buildService(GmsMessagingService::class.java).create().get()
        // The extras are the message's data fields; gid is the key that the database lookup below
        // uses.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "7").putExtra("gid", "G-7")
            .putExtra("title", "Polisa gotowa").putExtra("message", "Twoja polisa na dom jest już aktywna.").putExtra("type", "INFO"))

        val notifications = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))
        assertTrue(awaitOnClock { notifications.allNotifications.isNotEmpty() })
        var stored: String? = null
        // The query runs on a separate thread and is joined, since the database may refuse queries
        // on the main thread.
        thread { stored = GlobalContext.get().get<MainDatabase>().getNotificationDao().findByGid("G-7")?.status }.join()
        assertEquals("NEW", stored)
        val shown = notifications.allNotifications.single()
        // android.title is Notification.EXTRA_TITLE, the extra in which the notification builder
        // stores the title.
        assertEquals("Polisa gotowa", shown.extras.getString("android.title"))

        // Its tap opens the dashboard on the message.
        ShadowChoreographer.setPaused(true)
        // savedIntent is the intent inside the notification's PendingIntent, so the dashboard gets
        // exactly what a tap would deliver.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        // The fragment is awaited first, and then the text separately, because the fragment's
        // views may be filled in later.
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is MessageDetailsFragment })
        assertTrue(awaitOnClock { dashboard.window.decorView.descendants().any { it is TextView && it.isShown && it.text.contains("jest już aktywna") } })

        // The backend records each token it receives as a map, and the map has a pushToken entry.
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "TOKEN-2"))
        assertTrue(awaitOnClock { backend.push.tokens.any { it["pushToken"] == "TOKEN-2" } })
    }

    @Test
    fun aCodeMessageWhoseDetailsAreNoCodeOpensWithItsText() {
        GlobalContext.get().get<UserDataStorage>().isPaired = true
        Robolectric.buildService(GmsMessagingService::class.java).create().get().handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("id", "8").putExtra("gid", "G-8").putExtra("title", "Kod rabatowy").putExtra("message", "Kod czeka w aplikacji.")
            .putExtra("type", "CODE").putExtra("details", "brak kodu"))
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))
        assertTrue(awaitOnClock { notifications.allNotifications.isNotEmpty() })

        ShadowChoreographer.setPaused(true)
        // single() relies on this test having posted the only notification.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(notifications.allNotifications.single().contentIntent).savedIntent).setup().get()
        assertTrue(awaitOnClock { dashboard.window.decorView.descendants().any { it is TextView && it.isShown && it.text.contains("Kod czeka w aplikacji") } })
    }
}
