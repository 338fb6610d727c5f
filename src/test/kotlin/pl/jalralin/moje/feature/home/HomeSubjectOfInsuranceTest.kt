/*
 * Checks the first screen of the home purchase and where each of its choices leads, against a
 * StubBackend. onTheSubjectScreen goes through ActivityNavigator.openHome with a bare caller. It
 * asserts that the intent targets PzuHomeActivity and that the question and its three options are
 * shown before any steps run, and it stops the backend in finally. Each test then taps an option
 * and checks the next step's texts, the state kept in HomeStateViewModel, or the helpline link.
 */
package pl.jalralin.moje.feature.home

import android.app.Activity
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.LinkAnnotation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import home.HomeOwnerType
import home.HomeStateViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.showsText
import pl.jalralin.moje.composeTexts

/** The home purchase opens, as ActivityNavigator.openHome starts it, on the subject of insurance once the module is up. */
@RunWith(RobolectricTestRunner::class)
class HomeSubjectOfInsuranceTest {

    @get:Rule
    val screens = ScreenRule()

    /** Opens the purchase as openHome starts it, on its first screen, and runs [steps] there. */
    private fun onTheSubjectScreen(steps: (PzuHomeActivity) -> Unit) {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).create().get()
            GlobalContext.get().get<ActivityNavigator>().openHome(caller)
            val intent = shadowOf(caller).nextStartedActivity
            // Checking the target class first makes a wrong destination fail here, with its own
            // message, before the rule tries to start anything.
            assertEquals(PzuHomeActivity::class.java.name, intent.component?.className)
            val home = screens.start(PzuHomeActivity::class.java, intent)
            // This wait is not asserted; the containsAll below fails with the current texts if the
            // screen never came up.
            awaitOnClock { "Co chcesz ubezpieczyć?" in home.composeTexts() }
            val texts = home.composeTexts()
            assertTrue(texts.toString(), texts.containsAll(listOf("Co chcesz ubezpieczyć?", "Dom", "Mieszkanie", "Inne")))
            steps(home)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aHouseIsKeptInThePathDecisionsAndAsksWhetherItIsBuilt() = onTheSubjectScreen { home ->
        home.clickComposeText("Dom")
        awaitOnClock { "Dom jest w budowie" in home.composeTexts() }
        assertTrue(home.composeTexts().toString(), home.composeTexts().containsAll(listOf("Nie", "Dom jest już zbudowany", "Tak", "Dom jest w budowie")))
        // The view model is obtained through the activity, so it is the instance the screen wrote
        // the choice into.
        assertEquals(HomeOwnerType.HOUSE, home.getViewModel<HomeStateViewModel>().homeState.homePathDecisions.getSubjectOfInsurance())
    }

    @Test
    fun aHouseInConstructionIsTitledSoOnTheAllYearStep() = onTheSubjectScreen { home ->
        home.clickComposeText("Dom")
        awaitOnClock { "Dom jest w budowie" in home.composeTexts() }
        home.clickComposeText("Tak")
        // Both must hold in the same pass: the all-year answer among the Compose texts, and the
        // title found by showsText on the window's decor view.
        assertTrue(awaitOnClock { "Tak, będę w nim mieszkać cały rok" in home.composeTexts() && home.window.decorView.showsText("Dom w budowie") })
    }

    @Test
    fun anotherPropertyAsksForItsKind() = onTheSubjectScreen { home ->
        home.clickComposeText("Inne")
        awaitOnClock { "Nagrobek" in home.composeTexts() }
        assertTrue(home.composeTexts().toString(), home.composeTexts().containsAll(listOf("Budynek niemieszkalny", "Nagrobek")))
    }

    @Test
    fun theHelplineShowsItsNumberAsALinkToDial() = onTheSubjectScreen { home ->
        val text = home.composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.single { it.text.startsWith("Masz pytania?") }
        assertEquals("Masz pytania? Zadzwoń: +48 000 000 000", text.text)
        // Exactly one link annotation must cover the text, and it must be a Url with the tel:
        // scheme and the digits without spaces.
        assertEquals("tel:+48000000000", (text.getLinkAnnotations(0, text.length).single().item as LinkAnnotation.Url).url)
    }
}
