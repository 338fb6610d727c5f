/*
 * Robolectric tests build standard dialogs from DialogArguments on an AppCompat activity. They
 * check which parts of the binding show, what the buttons do, and how the back key and the
 * screen's lifecycle state are handled. The activity helper returns the controller without running
 * it, so one test can hold the screen short of resumed before showing a dialog.
 */
package ui.dialog

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.R

@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {

    /**
     * Sets the AppCompat theme before any lifecycle step, as AppCompatActivity needs it in
     * onCreate.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    @Test
    fun aDialogShowsWhatItsArgumentsHoldAndItsButtonsCloseIt() {
        val activity = activity().setup().get()
        var confirmed = false
        val dialog = DialogHelper().createDialog(activity, DialogArguments(
            message = "Usunąć?", primaryButtonText = "Tak", secondaryButtonText = "Nie",
            primaryButtonAction = { confirmed = true; it.dismiss() },
        ))
        dialog.show()
        with(dialog.binding) {
            // No title or icon was given, so both are hidden, while the given secondary text shows
            // its button.
            assertFalse(title.isVisible)
            assertEquals("Usunąć?", message.text)
            assertTrue(secondaryButton.isVisible)
            assertFalse(iconImage.isVisible)
            // The secondary button closes the dialog without running the primary action.
            secondaryButton.performClick()
        }
        assertFalse(dialog.isShowing)
        assertFalse(confirmed)
        // This dialog is built but not shown, and its binding is read directly. An icon and a
        // title show, and the missing secondary text hides that button.
        val info = DialogHelper().createDialog(activity, DialogArguments(iconDrawableId = R.drawable.ui_icon_info, title = "T"))
        assertTrue(info.binding.title.isVisible && info.binding.iconImage.isVisible && !info.binding.secondaryButton.isVisible)
    }

    @Test
    fun aLeaveDialogOpensOnlyOnAResumedScreenAndItsSecondButtonLeaves() {
        val controller = activity().create().start()
        // The screen is started but not resumed, so showIfResumed returns null and shows nothing.
        assertNull(DialogHelper().showIfResumed(controller.get(), DialogArguments(title = "x")))
        controller.resume()
        var left = false
        DialogHelper().showTypedDialog(controller.get(), DialogType.PAYWALL) { left = true }
        // Runs posted work so that the dialog is actually shown before it is looked up.
        ShadowLooper.idleMainLooper()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as StandardDialog
        assertNotNull(dialog)
        assertEquals(controller.get().getString(R.string.dialog_leave_paywall_title), dialog.binding.title.text)
        assertTrue(dialog.binding.message.isVisible)
        dialog.binding.secondaryButton.performClick()
        assertTrue(left)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun oneBackPressRunsTheBackActionOnce() {
        var backs = 0
        val dialog = DialogHelper().createDialog(activity().setup().get(), DialogArguments(title = "x", backAction = { backs++ }))
        dialog.show()
        // Both halves of one back press are sent; the count of 1 means the action runs on only one
        // of them.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(1, backs)
    }
}
