/*
 * Tests the required-statements step of pairing. The stub backend holds one unaccepted statement
 * for the user, so after the credentials are submitted the pairing graph stops on the regulations
 * screen. Accepting it leads on to the SMS code and clears the backend's list. Refusing is driven
 * on RegulationsViewModel directly, through the close-account question to a closed account.
 * Activities are started through ScreenRule, and the view model taken from Koin is put in a local
 * ViewModelStore that is cleared after each test.
 */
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
import androidx.lifecycle.ViewModelStore
import org.junit.After
import org.koin.core.context.GlobalContext
import app.auth.dialog.DialogMessage
import pl.jalralin.moje.models.CloseAccountContext
import pl.jalralin.moje.network.model.auth.RequiredStatement
import pl.jalralin.moje.network.model.statement.Statement
import regulations.RegulationsViewModel
import regulations.ScreenToShow
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.feature.login.pair.PairActivity

@RunWith(RobolectricTestRunner::class)
class RegulationsTest {

    @get:Rule
    val screens = ScreenRule()

    /**
     * clear() on a ViewModelStore calls onCleared on every view model it holds, which ends the
     * view model's work before the next test starts.
     */
    private val store = ViewModelStore()

    @After
    fun clearViewModels() = store.clear()

    private val user = "jan.kowalski@example.pl"

    private fun FragmentActivity.navHost() = supportFragmentManager.findFragmentById(R.id.pairFragmentContainer) as NavHostFragment

    private fun FragmentActivity.destination(): Int? = navHost().navController.currentDestination?.id

    /**
     * Looks views up in the primary navigation fragment, the screen shown now, not in one that is
     * still leaving.
     */
    private fun <T : View> FragmentActivity.view(id: Int): T = navHost().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)!!

    /** Pairs from the intro with an account whose new terms are not accepted yet: the statements screen shows. */
    private fun pairWithNewTerms(check: (StubBackend, PairActivity) -> Unit) {
        // Started per call and stopped in finally, so each test gets its own backend.
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            backend.signIn.users[user] = "TajneHaslo1"
            // The statement is keyed by the user name, so it applies only to the account that
            // pairs below.
            backend.signIn.requiredStatements[user] = listOf(
                mapOf("contentId" to "REGULAMIN", "versionId" to "7", "title" to "Regulamin", "content" to "Regulamin usługi", "documentId" to "DOC-7", "documentName" to "regulamin.pdf"),
            )
            val intro = screens.start(IntroActivity::class.java)
            intro.findViewById<View>(R.id.activationButton)!!.performClick()
            val pair = screens.start(PairActivity::class.java, shadowOf(intro).nextStartedActivity)
            pair.view<EditText>(R.id.usernameEditText).setText(user)
            pair.view<EditText>(R.id.passwordEditText).setText("TajneHaslo1")
            pair.view<View>(R.id.submitButton).performClick()
            // Both the destination and the button's text are awaited, so check runs only once the
            // button is composed and can be clicked.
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
        // After acceptance the backend removes the user's entry, which leaves the map empty.
        assertTrue(backend.signIn.requiredStatements.isEmpty())
    }

    @Test
    fun refusingThemLeadsToTheCloseAccountQuestionAndConfirmingClosesTheAccount() = pairWithNewTerms { backend, _ ->
        // What the secondary actions and the question's confirm run, on the screen's ticket; the view
        // model is cleared after the test (its store), so that its work can't reach the next test.
        val viewModel = GlobalContext.get().get<RegulationsViewModel>().also { store.put("regulations", it) }
        // The statement repeats the one set on the backend, field for field.
        viewModel.initStatements(RequiredStatement(listOf(Statement("REGULAMIN", "7", "Regulamin", "Regulamin usługi", "DOC-7", "regulamin.pdf"))))
        // Two reloads in a row: the first must show the close-account screen, and the second must
        // set the question as the error to display.
        viewModel.reloadState()
        assertTrue(awaitOnClock { viewModel.state.value?.screenToShow == ScreenToShow.STATEMENTS_CLOSE_ACCOUNT })
        viewModel.reloadState()
        assertTrue(awaitOnClock { viewModel.state.value?.errorToBeDisplayed == DialogMessage.CLOSE_ACCOUNT_QUESTION })
        // With AM_LOGIN this closes the account on the backend, which must also drop the user's
        // password entry.
        viewModel.loadStatements(CloseAccountContext.AM_LOGIN)
        assertTrue(awaitOnClock { viewModel.state.value?.isAccountClosed == true })
        assertTrue(backend.signIn.closedAccounts.contains(user))
        assertEquals(null, backend.signIn.users[user])
    }
}
