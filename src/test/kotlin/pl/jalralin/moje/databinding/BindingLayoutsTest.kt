package pl.jalralin.moje.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerQuestionCardBinding

/** The screens read a binding's fields right after its own inflate(): each bind must find every view they name. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
    )

    @Test
    fun bindingsFindTheViewsTheirScreensRead() {
        // The view id is given as a number in the binding: the layout's view keeps that number.
        assertEquals(2131362376, ItemHistorySportDateBinding.inflate(inflater).dateText.id)

        val activity = ItemHistorySportActivitiesBinding.inflate(inflater)
        listOf(activity.titleText, activity.subtitleText).forEach { assertEquals(activity.root, it.rootView) }

        val question = ItemVoyagerQuestionCardBinding.inflate(inflater)
        listOf(question.topDescription, question.bottomDescription).forEach { assertEquals(question.root, it.rootView) }

        // An included layout is bound through its own binding.
        val convenience = ItemDetailsSportConvenienceBinding.inflate(inflater)
        assertEquals(convenience.root, convenience.lineSeparator.root.rootView)
    }

    @Test
    fun mergeBindingInflatesIntoItsParent() {
        val parent = FrameLayout(inflater.context)
        val filter = ViewFilterSportBinding.inflate(inflater, parent)
        assertEquals(parent, filter.root)
        assertEquals(parent, filter.filterText.parent)
    }
}
