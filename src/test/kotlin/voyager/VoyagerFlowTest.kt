package voyager

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.voyager.PzuVoyagerActivity
import pl.jalralin.moje.feature.voyager.initial.VoyagerInitialFragment

/** The travel insurance flow as the app opens it: ActivityNavigator.openVoyager, then each screen's own way to the next. */
@RunWith(RobolectricTestRunner::class)
class VoyagerFlowTest {

    private lateinit var backend: StubBackend
    private lateinit var voyager: PzuVoyagerActivity

    @Before
    fun startBackend() {
        backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
    }

    @After
    fun stopBackend() = backend.stop()

    private val host get() = voyager.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    private val destination get() = NavHostFragment.findNavController(host).currentDestination?.id
    private val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper until the condition holds, while the backend answers on its own threads. */
    private fun until(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }

    /** Lets the next frames run, so that lists lay out their new items. */
    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val root = voyager.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun View.views(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).views() } } ?: emptySequence())

    private fun shown(text: String) = screen.requireView().views().firstOrNull { it is TextView && it.text.toString() == text && it.isShown }

    /** Clicks the clickable view that holds the given text. */
    private fun click(text: String) {
        val label = shown(text)!!
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() || it.isClickable }.performClick()
        frame()
    }

    /** A touch that ends on the view, as the date fields take it. */
    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        frame()
    }

    private fun <T : View> find(id: Int, view: View = screen.requireView()): T = view.findViewById<T>(id)!!

    private fun clickId(id: Int) {
        find<View>(id).performClick()
        frame()
    }

    /** Opens the flow the way the app does and waits for the start screen's data from the backend. */
    private fun openVoyager() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<ActivityNavigator>().openVoyager(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(PzuVoyagerActivity::class.java.name, intent.component?.className)
        // The start screen's loader animates without end; with frames held, the looper can go idle.
        ShadowChoreographer.setPaused(true)
        voyager = Robolectric.buildActivity(PzuVoyagerActivity::class.java, intent).setup().get()
        assertEquals(R.id.voyager_start_fragment, destination)
        assertTrue(screen is VoyagerInitialFragment)
        until { shown("Europa") != null }
    }


    @Test
    fun openVoyagerShowsTheStartScreenAndEuropeLeadsToThePurposes() {
        openVoyager()
        assertFalse(find<View>(R.id.primaryButton).isEnabled)
        click("Europa")
        clickId(R.id.primaryButton)
        assertEquals(R.id.voyager_travel_purpose_fragment, destination)
    }

    @Test
    fun theWorldLeadsThroughItsQuestionsAndTheOtherCountriesAskedOnlyWithoutTheUsa() {
        openVoyager()
        click("Świat")
        clickId(R.id.primaryButton)
        assertEquals(R.id.voyager_world_questions_fragment, destination)
        val list = find<RecyclerView>(R.id.questionsList)
        val button = find<View>(R.id.questionsButton)
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(button.isEnabled)
        click("Nie")
        assertEquals(2, list.adapter!!.itemCount)
        assertFalse(button.isEnabled)
        find<View>(R.id.secondRadioButton, list.findViewHolderForAdapterPosition(1)!!.itemView).performClick()
        assertTrue(button.isEnabled)
        clickId(R.id.questionsButton)
        assertEquals(R.id.voyager_travel_purpose_fragment, destination)
    }

    @Test
    fun thePurposesLeadToTheTravellersWhereEachNeedsABirthDate() {
        openVoyager()
        click("Europa")
        clickId(R.id.primaryButton)
        // The quote definition's purpose (tourism) comes checked.
        assertTrue(find<View>(R.id.nextButton).isEnabled)
        clickId(R.id.nextButton)
        assertEquals(R.id.voyager_travel_participants_fragment, destination)
        // The insurer travels, with the birth date the backend holds.
        val next = find<View>(R.id.nextButton)
        assertTrue(next.isEnabled)
        clickId(R.id.incrementButton)
        assertFalse(next.isEnabled)
        // A tap on the second traveller's birth date opens the date picker.
        tap(screen.requireView().views().filter { it is EditText }.last())
        assertTrue(host.childFragmentManager.findFragmentByTag("participant_birthdate_date_picker_tag") is MaterialDatePicker<*>)
        clickId(R.id.decrementButton)
        assertTrue(next.isEnabled)
    }

    @Test
    fun thePurposesExplainEachPurposeOnTheMoreInformationScreen() {
        openVoyager()
        click("Europa")
        clickId(R.id.primaryButton)
        click("Więcej informacji")
        assertEquals(R.id.voyager_travel_purpose_more_information_fragment, destination)
        // Skiing is explained among the sports on the purpose cards, so it has no entry of its own.
        assertEquals(null, shown("Narty i snowboard"))
        click("Turystyka")
        assertEquals(R.id.voyager_more_information_fragment, destination)
    }
    @Test
    fun theTravellersLeadToTheDatesWhereChosenDatesEnableNext() {
        openVoyager()
        click("Europa")
        clickId(R.id.primaryButton)
        clickId(R.id.nextButton)
        clickId(R.id.nextButton)
        assertEquals(R.id.voyager_travel_date_fragment, destination)
        val next = find<View>(R.id.nextButton)
        assertFalse(next.isEnabled)
        click("Tak")
        // Each date field opens the calendar on the earliest allowed day; saving it fills the field.
        for (field in listOf(R.id.startDate, R.id.dateEndEditText)) {
            // The field takes taps on its input, as a touch that ends there.
            tap(find<View>(field).views().first { it is EditText })
            val calendar = host.childFragmentManager.findFragmentByTag("calendar_travel_date_dialog_tag")!!
            find<View>(R.id.primary_button, calendar.requireView()).performClick()
            frame()
        }
        assertTrue(next.isEnabled)
    }
}
