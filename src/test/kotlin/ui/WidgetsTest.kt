package ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.picker.PzuNumberPicker
import pl.jalralin.moje.ui.standard.spinner.PzuSpinnerView
import spinneradapter.OptionValue

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Context>(), com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    @Test
    fun numberPickerShowsTheLimitWhenTheValueLeavesTheRange() {
        val picker = PzuNumberPicker(context)

        picker.setValues(12, 1, 10)
        val error = picker.requireViewById<TextView>(R.id.numberPickerError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Maksymalna wartość to 10", error.text.toString())

        picker.setValues(3, 1, 10)
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun spinnerSelectsByKeyAndKeepsItsSelectionWhenThePickIsRefused() {
        val spinner = PzuSpinnerView(context)
        spinner.setItems(listOf(OptionValue("a", "Pierwszy"), OptionValue("b", "Drugi"), OptionValue("c", "Trzeci"))) { it.key != "c" }

        spinner.selectByKey("b")
        assertEquals("b", spinner.selectedItem?.key)

        spinner.adapter.getDropDownView(2, null, FrameLayout(context)).performClick()
        assertEquals("b", spinner.selectedItem?.key)

        spinner.adapter.getDropDownView(0, null, FrameLayout(context)).performClick()
        assertEquals("a", spinner.selectedItem?.key)
    }
}
