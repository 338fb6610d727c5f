/*
 * Covers the cookie consent screens reached two ways: from the login flow through
 * ActivityNavigator, and from the about screen's privacy settings. The StubBackend records each
 * posted set of choices in screens.cookieChoices. The tests check the texts shown, then call the
 * view model a button calls or tap the controls, and verify what the backend received, what
 * UserDataStorage holds and, after the login accept, the CookieManager cookie. Each test starts
 * its backend first and stops it in finally, and awaitUntil drives the main looper until
 * background work finishes.
 */
package pl.jalralin.moje.feature.cookies

import android.content.Intent
import android.webkit.CookieManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import app.arguments.AboutArguments
import app.arguments.LicensesScreenType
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
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.feature.about.AboutActivity
import pl.jalralin.moje.feature.cookies.settings.CookiesSettingsViewModel
import pl.jalralin.moje.core.model.cookies.CookieStatementApi
import pl.jalralin.moje.feature.cookies.accept.CookiesAcceptViewModel
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.navigator.arguments.CookiesLoginData

@RunWith(RobolectricTestRunner::class)
class CookiesActivityTest {

    @get:Rule
    val screens = ScreenRule()

    /**
     * Inside this StubBackend extension, screens resolves to the backend's own screens member, not
     * the test's ScreenRule, because the extension receiver comes first. The login data is
     * therefore whatever the backend serves.
     */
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
            // openCookiesDuringLogin only records the started intent, so the test checks its
            // target and starts the activity through the rule.
            assertEquals(CookiesActivity::class.java.name, next.component?.className)
            val cookies = screens.start(CookiesActivity::class.java, next)
            val texts = cookies.composeTexts()
            // Three labels must match exactly, while the consent text only needs to contain its
            // opening words.
            assertTrue(texts.toString(), texts.containsAll(listOf("Pliki cookies", "AKCEPTUJĘ", "USTAWIENIA")) && texts.any { it.contains("Używamy plików cookies") })

            // What the accept button runs (the dashboard it then opens is not in the build yet).
            val viewModel = GlobalContext.get().get<CookiesAcceptViewModel>()
            viewModel.loadCookies(loginData.version, loginData.domains, loginData.statements)
            // Waits for the accept flow's Success state before reading what it posted and saved.
            assertTrue(awaitUntil { viewModel.cookiesContent.value == CookiesAcceptViewModel.UiState.Success })
            // Exactly one post, with both consents set to true.
            assertEquals(listOf(mapOf("CK_MARKETING" to true, "CK_ANALYTICAL" to true)), backend.screens.cookieChoices)
            // runBlocking takes the flow's first value, which is the stored statements; the
            // version must match what the backend served.
            val saved = runBlocking { GlobalContext.get().get<UserDataStorage>().cookiesStatementsFlow.first() }
            assertEquals(backend.screens.cookiesVersion, saved?.version)
            assertTrue(saved!!.statements.all { it.isChecked })
            // The accept also leaves the mobileAppCRMIData cookie for the portal host.
            assertTrue(CookieManager.getInstance().getCookie("https://portal.example/").orEmpty().contains("mobileAppCRMIData"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun privacySettingsLoadTheStatementsShowTheContentAndDenyingAllSendsNo() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val cookies = openPrivacySettings()
            // The statements come from the backend, so the screen's texts are awaited before the
            // other labels are checked.
            assertTrue(awaitUntil { cookies.composeTexts().contains("Cookies marketingowe") })
            assertTrue(cookies.composeTexts().containsAll(listOf("Cookies analityczne", "ZAPISZ USTAWIENIA", "ODRZUĆ WSZYSTKIE")))

            cookies.clickComposeText("Więcej o plikach cookies")
            // The content appears only after the tap, so it is awaited.
            assertTrue(cookies.composeTexts().toString(), awaitUntil { cookies.composeTexts().any { it.contains("Używamy plików cookies") } })

            // What the deny-all button runs (the dashboard it then opens is not in the build yet).
            val viewModel = GlobalContext.get().get<CookiesSettingsViewModel>()
            viewModel.loadCookies()
            assertTrue(awaitUntil { viewModel.uiState.value is CookiesSettingsViewModel.UiState.Success })
            viewModel.postCookies(CookiesSettingsViewModel.PostCookiesType.DENY_ALL)
            // Waits for the post to finish before reading the backend's record and the storage.
            assertTrue(awaitUntil { viewModel.updateState.value == CookiesSettingsViewModel.UpdateState.Success })
            // Deny-all posts both consents as false, and the next check requires every stored
            // statement unchecked.
            assertEquals(listOf(mapOf("CK_MARKETING" to false, "CK_ANALYTICAL" to false)), backend.screens.cookieChoices)
            val saved = runBlocking { GlobalContext.get().get<UserDataStorage>().cookiesStatementsFlow.first() }
            assertTrue(saved!!.statements.none { it.isChecked })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun eachSwitchOfThePrivacySettingsSetsItsOwnConsent() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val cookies = openPrivacySettings()
            assertTrue(awaitUntil { cookies.composeTexts().contains("Cookies analityczne") })
            // Only the analytical switch is tapped; the marketing one keeps its initial value.
            cookies.clickComposeText("Cookies analityczne")
            // The view model takes the switch's change in the background: save once the switch shows it.
            assertTrue(awaitUntil { cookies.composeNodes().any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On } })
            cookies.clickComposeText("ZAPISZ USTAWIENIA")
            assertTrue(awaitUntil { backend.screens.cookieChoices.isNotEmpty() })
            // One post, in which only the analytical consent is true.
            assertEquals(listOf(mapOf("CK_MARKETING" to false, "CK_ANALYTICAL" to true)), backend.screens.cookieChoices)
        } finally {
            backend.stop()
        }
    }

    /** The about screen's "Ustawienia prywatności", as the app opens it. */
    private fun openPrivacySettings(): CookiesActivity {
        // Starts the about screen with the HOME type, taps its privacy entry, and starts the
        // activity from the recorded intent.
        val intent = Intent(ApplicationProvider.getApplicationContext(), AboutActivity::class.java)
            .putExtra("about_arguments", AboutArguments(LicensesScreenType.HOME))
        val about = screens.start(AboutActivity::class.java, intent)
        about.clickComposeText("Ustawienia prywatności")
        return screens.start(CookiesActivity::class.java, shadowOf(about).nextStartedActivity)
    }

    private fun awaitUntil(done: () -> Boolean): Boolean {
        // A 10 s deadline. done() is checked once more at the end, so a result arriving during the
        // last round still counts, and the caller asserts the returned value.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return done()
    }
}
