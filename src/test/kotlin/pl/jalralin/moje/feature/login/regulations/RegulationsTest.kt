package pl.jalralin.moje.feature.login.regulations

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.tapComposeText
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.feature.login.pair.PairActivity

@RunWith(RobolectricTestRunner::class)
class RegulationsTest {

    @get:Rule
    val screens = ScreenRule()

    private val user = "jan.kowalski@example.pl"

    private fun FragmentActivity.navHost() = supportFragmentManager.findFragmentById(R.id.pairFragmentContainer) as NavHostFragment

    private fun FragmentActivity.destination(): Int? = navHost().navController.currentDestination?.id

    private fun <T : View> FragmentActivity.view(id: Int): T = navHost().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)!!

    /** Pairs from the intro with an account whose new terms are not accepted yet: the statements screen shows. */
    private fun pairWithNewTerms(check: (StubBackend, PairActivity) -> Unit) {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            backend.signIn.users[user] = "TajneHaslo1"
            backend.signIn.requiredStatements[user] = listOf(
                mapOf("contentId" to "REGULAMIN", "versionId" to "7", "title" to "Regulamin", "content" to "Regulamin usługi", "documentId" to "DOC-7", "documentName" to "regulamin.pdf"),
            )
            val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
            intro.findViewById<View>(R.id.activationButton)!!.performClick()
            val pair = Robolectric.buildActivity(PairActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
            pair.view<EditText>(R.id.usernameEditText).setText(user)
            pair.view<EditText>(R.id.passwordEditText).setText("TajneHaslo1")
            pair.view<View>(R.id.submitButton).performClick()
            assertTrue(awaitOnClock { pair.destination() == R.id.regulationsFragment && "AKCEPTUJĘ" in pair.composeTexts() })
            check(backend, pair)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun acceptingTheNewTermsGoesOnToTheSmsCode() = pairWithNewTerms { backend, pair ->
        pair.clickComposeText("AKCEPTUJĘ")
        assertTrue(awaitOnClock { pair.destination() == R.id.smsCodeFragment && backend.signIn.smsCodes.isNotEmpty() })
        assertTrue(backend.signIn.requiredStatements.isEmpty())
    }

    @Test
    fun refusingThemAndConfirmingClosesTheAccount() = pairWithNewTerms { backend, pair ->
        pair.tapComposeText("Nie akceptuję")
        assertTrue(awaitOnClock { "Nie akceptuję i zamykam konto" in pair.composeTexts() })
        pair.tapComposeText("Nie akceptuję i zamykam konto")
        assertTrue(awaitOnClock { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton)!!.performClick()
        assertTrue(awaitOnClock { backend.signIn.closedAccounts.contains(user) })
        assertEquals(null, backend.signIn.users[user])
    }
}
