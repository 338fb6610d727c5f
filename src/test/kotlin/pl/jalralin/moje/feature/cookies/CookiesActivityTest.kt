package pl.jalralin.moje.feature.cookies

import android.content.Intent
import android.webkit.CookieManager
import app.cookie.CookieStatementType
import app.intent.ActivityNavigator
import app.storage.UserDataStorage
import backend.StubBackend
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.core.model.cookies.CookieStatementApi
import pl.jalralin.moje.feature.cookies.accept.CookiesAcceptViewModel
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.navigator.arguments.CookiesLoginData

@RunWith(RobolectricTestRunner::class)
class CookiesActivityTest {

    @get:Rule
    val screens = ScreenRule()

    private fun StubBackend.loginData() = CookiesLoginData(
        screens.cookiesContent, screens.cookiesVersion, screens.cookiesDomains,
        screens.cookieStatements.map { CookieStatementApi(CookieStatementType.valueOf(it["type"]!!), it["identifier"]) },
    )

    @Test
    fun theLoginFlowShowsTheConsentToAcceptAndAcceptingSavesItEverywhere() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val caller = screens.start(IntroActivity::class.java)
            val loginData = backend.loginData()
            GlobalContext.get().get<ActivityNavigator>().openCookiesDuringLogin(caller, loginData, null)
            val next: Intent = shadowOf(caller).nextStartedActivity
            assertEquals(CookiesActivity::class.java.name, next.component?.className)
            val cookies = screens.start(CookiesActivity::class.java, next)
            val texts = cookies.composeTexts()
            assertTrue(texts.toString(), texts.containsAll(listOf("Pliki cookies", "AKCEPTUJĘ", "USTAWIENIA")) && texts.any { it.contains("Używamy plików cookies") })

            // What the accept button runs (the dashboard it then opens is not in the build yet).
            val viewModel = GlobalContext.get().get<CookiesAcceptViewModel>()
            viewModel.loadCookies(loginData.version, loginData.domains, loginData.statements)
            val deadline = System.currentTimeMillis() + 10_000
            while (viewModel.cookiesContent.value !is CookiesAcceptViewModel.UiState.Success && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(CookiesAcceptViewModel.UiState.Success, viewModel.cookiesContent.value)
            assertEquals(listOf(mapOf("CK_MARKETING" to true, "CK_ANALYTICAL" to true)), backend.screens.cookieChoices)
            val saved = runBlocking { GlobalContext.get().get<UserDataStorage>().cookiesStatementsFlow.first() }
            assertEquals(backend.screens.cookiesVersion, saved?.version)
            assertTrue(saved!!.statements.all { it.isChecked })
            assertTrue(CookieManager.getInstance().getCookie("https://portal.example/").orEmpty().contains("mobileAppCRMIData"))
        } finally {
            backend.stop()
        }
    }
}
