/*
 * Checks the contact screen's Compose texts for two entry points: the intro's phone icon, and an
 * intent carrying the UNAVAILABILITY target. The first test also taps "Zamów rozmowę" and reads
 * the page address from the intent that the tap starts.
 */
package pl.jalralin.moje.feature.contact

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.arguments.ContactArguments
import app.arguments.HomeNavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.feature.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {

    @get:Rule
    val screens = ScreenRule()

    @Test
    fun introPhoneOpensContactAndOrderingACallOpensTheCallbackPage() {
        val intro = screens.start(IntroActivity::class.java)
        intro.findViewById<View>(R.id.phoneImageView)!!.performClick()
        val next = shadowOf(intro).nextStartedActivity
        // The phone icon's click only records the started intent; it is matched by class name and
        // then started through the rule.
        assertEquals(ContactActivity::class.java.name, next.component?.className)

        val contact = screens.start(ContactActivity::class.java, next)
        val texts = contact.composeTexts()
        // Passing the texts as the message lists everything shown when the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Infolinia: 800 000 002", "Zamów rozmowę")))
        // "Portal klienta" appears only in the UNAVAILABILITY variant, as the second test shows.
        assertFalse(texts.contains("Portal klienta"))

        contact.clickComposeText("Zamów rozmowę")
        // The started intent carries the page's own intent in EXTRA_INTENT, and the address is
        // read from that inner intent's data.
        assertEquals("https://portal.example/callback", shadowOf(contact).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.dataString)
    }

    @Test
    fun theUnavailabilityScreenAddsTheCardsAndTheCustomerPortal() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ContactActivity::class.java)
            .putExtra("contact_arguments", ContactArguments(HomeNavigationTarget.UNAVAILABILITY))
        val contact = screens.start(ContactActivity::class.java, intent)
        val texts = contact.composeTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Wyślij SMS pod numer 4000", "Infolinia karty sportowej: 22 000 00 03", "Portal klienta")))
    }
}
