package dashboard

import app.serviceaccess.ServiceAccessViewModel
import app.settings2.SettingsViewModel
import app.navigation3.Screen
import backend.StubBackend
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import messages.MessagesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.await
import pl.jalralin.moje.models.SystemCode
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.MessageActions
import services.ServiceName

/** The dashboard's calls behind a product's portal button, a message's read report and the discount cards' button. */
@RunWith(RobolectricTestRunner::class)
class DashboardPortalAndReportsTest {

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun thePortalOpensWithItsAccessHashAMessageOpenedIsReportedAndCardsBringTheDiscountsButton() {
        val koin = GlobalContext.get()
        // "Przejdź do portalu": the service access loader gets the portal's page and the hash it posts there
        val access = koin.get<ServiceAccessViewModel>().apply { requestServiceAccess(ServiceName.SOCOFE_INPZU, null, SystemCode.INPZU) }
            .resultLiveData.await { it != null }!!
        assertTrue(access.locationUrl.orEmpty().startsWith("https://"))
        assertEquals(listOf(backend.dashboard.serviceHashes["SOCOFE_INPZU"]), access.data?.map { it.value })

        // a message's details, opened: the action is sent and marked sent
        koin.get<MessagesViewModel>().handleAction(MessageActions("G-1", "INBOX_OPENED", "1767225600000", "NOT_SEND"))
        fun sent() = runBlocking(Dispatchers.IO) { koin.get<MainDatabase>().getMessageActionsDao().getAll().map { it.isSend } }
        val deadline = System.currentTimeMillis() + 30_000
        while (sent() != listOf("SEND") && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        assertEquals(listOf("SEND"), sent())
        assertEquals(listOf("INBOX_OPENED"), backend.dashboard.messageReports["G-1"])

        // the products tab shows the discount cards' button while the user has cards
        val settings = koin.get<SettingsViewModel>().liveSettings().await { it != null }!!
        assertTrue(settings.dashboardSettings.isDiscountAvailable && settings.getLinkItem(Screen.DISCOUNT_LIST)?.isVisible == true)
    }
}
