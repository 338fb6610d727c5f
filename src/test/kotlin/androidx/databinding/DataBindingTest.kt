/*
 * Inflates two data-binding layouts under Robolectric and checks that the generated bindings work.
 * A binding can be found again from its root view, and a variable that is set shows up in its view
 * once pending bindings run.
 */
package androidx.databinding

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemSideMenuUsernameBinding
import pl.jalralin.moje.ui.standard.databinding.DialogPzuStandardBinding

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    /**
     * Inflation goes through a Material Components theme, so views that need that theme's
     * attributes can be created.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
    )

    @Test
    fun standardDialogInflatesThroughTheMapperChainWithItsPrimaryButton() {
        val binding = DataBindingUtil.inflate<DialogPzuStandardBinding>(inflater, R.layout.dialog_pzu_standard, null, false)

        binding.primaryButton.text = "Dalej"

        assertEquals("Dalej", binding.primaryButton.text)
        // getBinding on the root gives back the same binding object that inflate made.
        assertEquals(binding, DataBindingUtil.getBinding<DialogPzuStandardBinding>(binding.root))
    }

    @Test
    fun variableReachesItsViewOnExecutePendingBindings() {
        val binding = ItemSideMenuUsernameBinding.inflate(inflater, null, false)

        binding.setUsername("Anna")
        // The setter only schedules the update, and executePendingBindings applies it now, before
        // the check.
        binding.executePendingBindings()

        // The greeting is read from the root's first child.
        val greeting = (binding.root as ViewGroup).getChildAt(0) as TextView
        assertEquals("Anna", greeting.text.toString())
    }
}
