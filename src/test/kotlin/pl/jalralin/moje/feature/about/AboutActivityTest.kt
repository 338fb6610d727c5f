/*
 * Drives the About screen in two ways: from the intro's info icon, and from an intent carrying
 * home-screen arguments. Screens are started through ScreenRule, so they are torn down after each
 * test. Compose texts are read through the semantics helpers. A click records the launched intent
 * on the activity's shadow; the test reads that intent and starts its target for real. The
 * licences list and the unpair dialog are read as classic TextViews through a local recursive
 * walk.
 */
package pl.jalralin.moje.feature.about

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.arguments.AboutArguments
import app.arguments.LicensesScreenType
import org.robolectric.shadows.ShadowDialog
import android.view.ViewGroup
import android.widget.TextView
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
import pl.jalralin.moje.feature.licenses.LicensesActivity
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.feature.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @get:Rule
    val screens = ScreenRule()

    @Test
    fun introInfoOpensAboutWithTheIntroItemsAndTheVersion() {
        val intro = screens.start(IntroActivity::class.java)
        // Under Robolectric the click only records the intent to start; the next line reads it.
        intro.findViewById<View>(R.id.infoImageView)!!.performClick()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, next.component?.className)

        // Starting from the recorded intent carries along whatever extras the intro put on it.
        val about = screens.start(AboutActivity::class.java, next)
        val texts = about.composeTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Polityka prywatności", "Bezpieczeństwo aplikacji", "Licencje")))
        // The unpair entry belongs to the home arguments, as the second test shows; when About is
        // opened from the intro it must be absent.
        assertFalse(texts.contains("Rozparuj urządzenie"))
        assertTrue(texts.any { it.startsWith("Wersja ") })

        about.clickComposeText("Licencje")
        val licensesIntent = shadowOf(about).nextStartedActivity
        assertEquals(LicensesActivity::class.java.name, licensesIntent.component?.className)
        val licenses = screens.start(LicensesActivity::class.java, licensesIntent)
        // Runs the licences screen's posted work before its views are read.
        ShadowLooper.idleMainLooper()
        // The licences screen is read as plain TextViews, not semantics nodes.
        val shown = licenses.window.decorView.textViews().joinToString { it.text.toString() }
        assertTrue(shown, shown.contains("Koin") && shown.contains("Apache License 2.0"))
    }

    @Test
    fun theHomeScreenAddsPrivacySettingsRatingAndUnpairWhichAsksFirst() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AboutActivity::class.java)
            .putExtra("about_arguments", AboutArguments(LicensesScreenType.HOME))
        val about = screens.start(AboutActivity::class.java, intent)
        val texts = about.composeTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Ustawienia prywatności", "Usunięcie konta", "Oceń aplikację", "Rozparuj urządzenie")))

        about.clickComposeText("Rozparuj urządzenie")
        // Unpairing first shows a confirmation dialog; getLatestDialog returns the most recently
        // shown dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val dialogTexts = dialog.window!!.decorView.textViews().map { it.text.toString() }
        assertTrue(dialogTexts.toString(), dialogTexts.contains("Rozparować urządzenie?"))
    }

    /**
     * Collects every TextView under this view, whether it is shown or not.
     */
    private fun View.textViews(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
        else -> emptyList()
    }
}
