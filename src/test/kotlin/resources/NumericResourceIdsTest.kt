/*
 * Reads each numeric id from the app's id holders, plus every public field of ViewResources and
 * ColorResources through reflection. Each id is paired with its expected resource type in one map,
 * then the resource type name that Android reports for the id is compared against it.
 */
package resources

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.res.id.ButtonIds
import app.res.id.StyleIds
import app.res.id.ViewIds
import app.res.item.ExtraIds
import app.res.item.ItemIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.health.views.list.stickyheader.StickyHeaderListItem

/** The code hands resource calls ids written as numbers: each is a resource of the app, of the type that its call reads. */
@RunWith(RobolectricTestRunner::class)
class NumericResourceIdsTest {

    @Test
    fun numberedIdsAreResourcesOfTheTypeTheirCallsRead() {
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        // Entries are keyed by id, so if two sources give the same number, the later entry
        // overwrites the earlier one and only its type is checked. getInt(null) reads static
        // fields, so any instance field in the two reflected classes would throw.
        val types = mapOf(
            StickyHeaderListItem("").headerSubtitleColorRes to "color",
            ButtonIds.ACTION_BUTTON to "layout", ExtraIds.FIRST_EXTRA to "layout", ExtraIds.SECOND_EXTRA to "layout",
            ItemIds.FIRST_ITEM to "id", ItemIds.SECOND_ITEM to "id", ItemIds.THIRD_ITEM to "id",
            ViewIds.TITLE_VIEW to "id", ViewIds.CONTENT_VIEW to "id", StyleIds.DIALOG_STYLE to "string",
        ) + ViewResources::class.java.fields.associate { it.getInt(null) to "id" } +
            ColorResources::class.java.fields.associate { it.getInt(null) to "color" }
        // The id is the assertion message, so a failure names the number. An id that is not an app
        // resource throws from getResourceTypeName instead of failing the assertion.
        types.forEach { (id, type) -> assertEquals("$id", type, res.getResourceTypeName(id)) }
    }
}
