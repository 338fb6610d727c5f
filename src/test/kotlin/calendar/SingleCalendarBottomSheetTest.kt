/*
 * Opens SingleCalendarBottomSheet over a Material-themed activity, taps day 20 of next month and
 * saves. It checks the header text, the hidden description, the date handed to the save listener,
 * and that the sheet is gone afterwards.
 */
package calendar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuCalendarBinding

@RunWith(RobolectricTestRunner::class)
class SingleCalendarBottomSheetTest {

    @Test
    fun theSheetShowsItsHeaderAndHandsBackThePickedDayOnSave() {
        // The theme is set before setup, so the sheet's Material components inflate under a
        // MaterialComponents theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }.setup().get()
        // Day 20 of next month lies after the minimumDate (day 5 of that month), so it can be
        // picked.
        val month = LocalDate.now().plusMonths(1)
        val sheet = SingleCalendarBottomSheet.newInstance(
            SingleCalendarArguments(headerText = "Data wyjazdu", initialSelection = month.withDayOfMonth(10), minimumDate = month.withDayOfMonth(5))
        )
        var saved: LocalDate? = null
        sheet.setSaveListener { saved = it }
        sheet.show(activity.supportFragmentManager, null)
        // Idling the looper commits the show transaction, so requireView() has a view.
        ShadowLooper.idleMainLooper()
        val binding = ComponentPzuCalendarBinding.bind(sheet.requireView())
        assertEquals("Data wyjazdu", binding.headerTextView.text.toString())
        // No description was passed in the arguments, so its view is hidden.
        assertEquals(View.GONE, binding.descriptionTextView.visibility)

        // Flattens the calendar into its TextViews so a day can be found by its label.
        fun days(view: View): List<TextView> = when (view) {
            is ViewGroup -> (0 until view.childCount).flatMap { days(view.getChildAt(it)) }
            is TextView -> listOf(view)
            else -> emptyList()
        }
        days(binding.calendar).first { it.text == "20" }.performClick()
        binding.saveButton.performClick()
        // Idling again lets the dismissal commit before isAdded is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(month.withDayOfMonth(20), saved)
        assertFalse(sheet.isAdded)
    }
}
