/*
 * Unit checks of UI helpers. RendererAdapter picks a renderer by the model class and accepts one
 * renderer per class. LocalizedText is formatted against the app's resources. WindowInfo's width
 * classes split at 600 and 840 dp. ChoiceMapper maps yes/no answers to option texts and back. Row
 * and RowRenderer are fixtures: the renderer appends each bound id to a list the test reads.
 */
package ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import list.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import reflect.ModelClass
import resources.StringResources
import text.LocalizedText
import ui.radiobutton.ChoiceMapper
import window.WindowInfo

/** A top-level model: a nested one would take the view type of its enclosing class. */
private class Row(val id: Int) : ListItem {
    /**
     * Both checks compare only id, so two Rows with the same id count as the same item with the
     * same content.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem is Row && newItem.id == id
    override fun areContentsTheSame(newItem: ListItem) = newItem is Row && newItem.id == id
}

/**
 * bound is shared with the test, which reads it to see which items were bound.
 */
private class RowRenderer(val bound: MutableList<Int>) : ViewRenderer<RecyclerView.ViewHolder> {
    override val modelClass: ModelClass get() = Row::class
    override fun bindView(model: ListItem, viewHolder: RecyclerView.ViewHolder) {
        bound += (model as Row).id
    }
    /**
     * The holder wraps a bare View; nothing is inflated.
     */
    override fun createViewHolder(parent: ViewGroup) = object : RecyclerView.ViewHolder(View(parent.context)) {}
}

@RunWith(RobolectricTestRunner::class)
class UiKitTest {

    @Test
    fun anItemIsRenderedByTheRendererOfItsClassAndAClassTakesOneRenderer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val bound = mutableListOf<Int>()
        val adapter = RendererAdapter()
        adapter.registerRenderer(RowRenderer(bound))
        adapter.setList(listOf(Row(1), Row(2)))
        val parent = RecyclerView(context)
        // The view type for position 1 comes from that item's class and selects the renderer that
        // creates the holder.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        // Only position 1 was bound, so the list holds just its id, 2.
        assertEquals(listOf(2), bound)
        // A second renderer for the same model class throws; runCatching turns that into a failure
        // result.
        assertTrue(runCatching { adapter.registerRenderer(RowRenderer(bound)) }.isFailure)
    }

    @Test
    fun aResourceTextIsFormattedWithItsArgumentsAndAPlainTextShownAsItIs() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The argument 5 is formatted into the app's string resource, which Robolectric loads.
        assertEquals("Maksymalna wartość to 5", LocalizedText.UiTextRef(StringResources.numberPickerMaxError, 5).asString(context))
        assertEquals("PESEL 1", LocalizedText.Plain("PESEL 1").asString(context))
    }

    @Test
    fun windowWidthClassesSplitAt600And840Dp() {
        // Bounds: 599 is compact and 600 is not; 839 is not expanded and 840 is.
        assertTrue(WindowInfo(screenWidth = 599.dp).isCompact)
        assertFalse(WindowInfo(screenWidth = 600.dp).isCompact)
        assertFalse(WindowInfo(screenWidth = 839.dp).isExpanded)
        assertTrue(WindowInfo(screenWidth = 840.dp).isExpanded)
    }

    @Test
    fun aYesNoAnswerShowsAsItsOptionAndOnlyThoseOptionsMapBack() {
        assertEquals("Tak", ChoiceMapper.textForBoolean(true, "Tak", "Nie"))
        // A null answer gives no text.
        assertEquals(null, ChoiceMapper.textForBoolean(null, "Tak", "Nie"))
        assertEquals(false, ChoiceMapper.booleanForSelection("Nie", "Tak", "Nie"))
        // A text matching neither option maps to null, not to false.
        assertEquals(null, ChoiceMapper.booleanForSelection("Może", "Tak", "Nie"))
    }
}
