/*
 * Shows a SingleSelectionBottomSheetFragment in a plain AppCompatActivity and reads its Compose
 * content through the semantics tree. It checks the header and option texts in order, then clicks
 * an option. The picked option's id comes back as a fragment result under the request key, and the
 * sheet dismisses itself.
 */
package app.sheet

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.sheet.selection.SingleSelectionBottomSheetArguments
import app.sheet.selection.SingleSelectionBottomSheetFragment
import app.util5.KeyValue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.ScreenRule

@RunWith(RobolectricTestRunner::class)
class SelectionSheetTest {

    @get:Rule val screens = ScreenRule()

    @Test
    fun aSheetShowsItsHeaderAboveItsOptionsAndAPickedOptionComesBackAsTheResult() {
        // The theme is set before setup creates the activity's views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }.setup().get()
        var picked: String? = null
        // The listener uses the same request key that newInstance gets.
        activity.supportFragmentManager.setFragmentResultListener("key", activity) { _, result ->
            picked = result.getString("sheet_selected_option_id_key")
        }
        // Each option is a KeyValue whose first value is the label shown and whose second value, P
        // or D, comes back as the result.
        val sheet = SingleSelectionBottomSheetFragment.newInstance("key", SingleSelectionBottomSheetArguments(
            sheetId = "s", headerTitle = "Wybierz", options = listOf(KeyValue("Benzyna", "P"), KeyValue("Diesel", "D"))))
        sheet.show(activity.supportFragmentManager, null)
        // Idling the looper with a 50 ms advance lets the dialog show and compose before its views
        // are read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // The sheet's Compose content sits somewhere inside the dialog window, so every Compose
        // root under its decor view is collected.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Reads the merged semantics nodes of every root found.
        val nodes = roots(sheet.requireDialog().window!!.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        val texts = nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertEquals(listOf("Wybierz", "Benzyna", "Diesel"), texts)
        var node = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Diesel" } }
        // The node holding the text may not be clickable itself, so the test walks up to the
        // nearest ancestor with an OnClick action.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        // The result holds the option's id, D, not its label.
        assertEquals("D", picked)
        // Picking an option dismisses the sheet.
        assertFalse(sheet.isAdded)
    }
}
