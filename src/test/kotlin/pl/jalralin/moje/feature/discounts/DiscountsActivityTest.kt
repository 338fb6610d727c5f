/*
 * Drives the discounts screen under Robolectric against a StubBackend started on the port of
 * BuildConfig.EXAMPLE_HOSTS, reaching it the way the app does. An IntroActivity is started as the
 * caller, the Koin-provided ActivityNavigator builds the intent from it, and the rule starts
 * DiscountsActivity with that intent. withCards waits until the list holds three items, lays the
 * list out by hand and hands the rows at positions 1 and 2 to each check. The backend is stopped
 * in finally, whether the check passes or throws.
 */
package pl.jalralin.moje.feature.discounts

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.arguments.DiscountsScreenType
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import offer.BuyOfferProcessType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.feature.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class DiscountsActivityTest {

    @get:Rule
    val screens = ScreenRule()

    /** Frames run only as the clock moves on, as the loader's spinner never stops asking for one. */
    private fun open(screenType: DiscountsScreenType): DiscountsActivity {
        ShadowChoreographer.setPaused(true)
        val caller = screens.start(IntroActivity::class.java)
        GlobalContext.get().get<ActivityNavigator>().openDiscounts(caller, screenType, BuyOfferProcessType.DEFAULT)
        // The intent that openDiscounts started from the caller is read off the caller's shadow,
        // so DiscountsActivity gets the screen type and process type exactly as the navigator
        // packed them.
        return screens.start(DiscountsActivity::class.java, shadowOf(caller).nextStartedActivity)
    }

    /**
     * The !! makes a missing list_2 fail the test at once instead of failing later on a null.
     */
    private fun DiscountsActivity.list(): RecyclerView = findViewById<RecyclerView>(R.id.list_2)!!

    /** Opens the list with the stand-in backend up and hands back the card rows once they are laid out. */
    private fun withCards(screenType: DiscountsScreenType, check: (DiscountsActivity, List<View>) -> Unit) {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val discounts = open(screenType)
            // Three items are required, but the check below gets only positions 1 and 2, so
            // position 0 is never passed to a check.
            assertTrue(awaitOnClock { (discounts.list().adapter?.itemCount ?: 0) == 3 })
            // The list is measured and laid out into 1080 by 4000 pixels by hand, so view holders
            // exist for the rows; without a bound holder, findViewHolderForAdapterPosition returns
            // null and the !! below throws.
            discounts.list().measure(0, 0); discounts.list().layout(0, 0, 1080, 4000)
            check(discounts, (1..2).map { discounts.list().findViewHolderForAdapterPosition(it)!!.itemView })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theCardsComeFromTheBackendHighestDiscountFirst() = withCards(DiscountsScreenType.DISPLAY) { _, rows ->
        assertEquals(listOf("Karta Klubowa", "Karta Rodzinna"), rows.map { it.findViewById<TextView>(R.id.subtitleText)!!.text.toString() })
    }

    @Test
    fun pickingACardHandsItsNumberBack() = withCards(DiscountsScreenType.SELECT) { discounts, rows ->
        rows.first().findViewById<View>(R.id.cardView)!!.performClick()
        // In SELECT mode, tapping a card finishes the screen with RESULT_OK and puts the card's
        // number in the result under discount_card_number_extra_key.
        assertEquals(Activity.RESULT_OK, shadowOf(discounts).resultCode)
        assertEquals("987654321", shadowOf(discounts).resultIntent.getStringExtra("discount_card_number_extra_key"))
    }

    @Test
    fun aModuleBreakShowsTheUnavailabilityScreen() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        // Listing DISCOUNTS among the dashboard's unavailable modules makes the screen show its
        // unavailability view instead of the cards.
        backend.dashboard.unavailableModules["DISCOUNTS"] = "2026-12-20T10:00:00"
        try {
            val discounts = open(DiscountsScreenType.DISPLAY)
            assertTrue(awaitOnClock { discounts.findViewById<View>(R.id.unavailabilityComposeView)!!.visibility == View.VISIBLE })
            // The unavailability content is read as Compose texts, not as Android TextViews.
            assertTrue(discounts.composeTexts().isNotEmpty())
        } finally {
            backend.stop()
        }
    }
}
