/*
 * Checks under Robolectric that the app's string resources resolve, and that toTitleCase
 * capitalises the first letter after a space or hyphen and lowercases the rest.
 */
package app.util3

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.R

@RunWith(RobolectricTestRunner::class)
class StringExtensionsTest {

    @Test
    fun namesAreTitleCasedAfterSpacesAndHyphensWithTheAppResourcesLoaded() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Moje", context.getString(R.string.app_name))
        // A fully upper-case part and a fully lower-case part both come out with only their first
        // letter capitalised.
        assertEquals("Jan-Kowalski Nowak", "JAN-KOWALSKI nowak".toTitleCase())
    }
}
