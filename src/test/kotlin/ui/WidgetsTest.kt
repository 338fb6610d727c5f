/*
 * Robolectric tests drive the app's custom widgets and two dialog fragments through their public
 * calls and check what their child views show. Plain widgets are built directly on a
 * Material-themed context. The dialogs are shown on a real AppCompat activity, and their pending
 * fragment transactions run at once so their views exist before the checks. Each test keeps its
 * own counters or lists, which listeners fill, and asserts on them after clicks.
 */
package ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.choosedialog.ChooseDialogArguments
import app.choosedialog.ChooseOptionDialogFragment
import app.choosedialog.ChooseOptionListener
import app.inappmessage.InAppMessageDialog
import app.inappmessage.InAppMessageDialogArguments
import androidx.core.view.allViews
import pl.jalralin.moje.network.model.common.DeepLinkDetails
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary
import types.DeepLinkKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import pl.jalralin.moje.ui.standard.error.PzuErrorView
import pl.jalralin.moje.ui.standard.picker.PzuNumberPicker
import pl.jalralin.moje.ui.standard.spinner.PzuSpinnerView
import pl.jalralin.moje.ui.standard.textview.PzuTextViewDrawableStartTop
import spinneradapter.OptionValue

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * Wraps the application context in a MaterialComponents theme so that widgets resolving
     * Material theme attributes can inflate outside an activity.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Context>(), com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    @Test
    fun numberPickerShowsTheLimitWhenTheValueLeavesTheRange() {
        val picker = PzuNumberPicker(context)

        // A value of 12 against the range 1 to 10 lies above it, so the test expects the error
        // line to name the upper limit, 10.
        picker.setValues(12, 1, 10)
        val error = picker.requireViewById<TextView>(R.id.numberPickerError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Maksymalna wartość to 10", error.text.toString())

        // The same error view is checked again, so an in-range value must hide an error that is
        // already showing, not merely never show one.
        picker.setValues(3, 1, 10)
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun spinnerSelectsByKeyAndKeepsItsSelectionWhenThePickIsRefused() {
        val spinner = PzuSpinnerView(context)
        // The predicate refuses only key c, and it decides whether a pick from the list is taken.
        spinner.setItems(listOf(OptionValue("a", "Pierwszy"), OptionValue("b", "Drugi"), OptionValue("c", "Trzeci"))) { it.key != "c" }

        spinner.selectByKey("b")
        assertEquals("b", spinner.selectedItem?.key)

        // A null convert view makes the adapter build a fresh row, and the throwaway FrameLayout
        // serves as its parent. Row 2 is the refused c, so b stays selected.
        spinner.adapter.getDropDownView(2, null, FrameLayout(context)).performClick()
        assertEquals("b", spinner.selectedItem?.key)

        // Row 0 holds key a, which the predicate accepts, so the selection moves.
        spinner.adapter.getDropDownView(0, null, FrameLayout(context)).performClick()
        assertEquals("a", spinner.selectedItem?.key)
    }

    @Test
    fun theErrorViewShowsWithItsRetryAndAnErrorWithoutRetryHidesTheButton() {
        val errorView = PzuErrorView(context)
        var retries = 0
        // After reset the whole view is expected to be hidden.
        errorView.reset()
        assertEquals(View.GONE, errorView.visibility)

        // Setting a retry handler is expected to show both the view and its retry button.
        errorView.setOnRetry { retries++ }
        val retry = errorView.requireViewById<View>(R.id.retryButton)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        assertEquals(1, retries)

        // An error shown with a message and an illustration, but no handler, hides the retry
        // button.
        errorView.showError("Brak połączenia", R.drawable.error_illustration_1)
        assertEquals(View.GONE, retry.visibility)
        errorView.hideError()
        assertEquals(View.GONE, errorView.visibility)
    }

    @Test
    fun aLoadingButtonTakesNoClickUntilItsLoadingEnds() {
        val button = PzuButtonPrimary(context)
        var clicks = 0
        button.setOnClickListener { clicks++ }

        // While loading, the click listener must not run, so clicks stays 0.
        button.showLoading()
        button.performClick()
        assertEquals(0, clicks)

        // Ending the loading restores clicks, so one click now counts once.
        button.hideLoading()
        button.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun anEditTextErrorHoldsUntilResetAndOnlyTheClickableStatesKeepTheInputOn() {
        val field = PzuEditText(context)
        field.setErrorMessage("Pole wymagane")
        assertTrue(field.hasError)
        field.resetError()
        assertFalse(field.hasError)

        val input = field.requireViewById<View>(R.id.input)
        // DISABLED turns the inner input off, while DISABLED_CLICKABLE keeps it enabled so taps
        // still reach it.
        field.editTextState = PzuEditText.EditTextState.DISABLED
        assertFalse(input.isEnabled)
        field.editTextState = PzuEditText.EditTextState.DISABLED_CLICKABLE
        assertTrue(input.isEnabled)
    }

    /** An error after an information line (the health visit's limit) shows in the error colour, not the label's. */
    @Test
    fun anEditTextErrorAfterAMessageShowsInTheErrorColour() {
        val field = PzuEditText(context)
        // The message comes first on purpose: the error must replace the message's colour on the
        // shared secondary text line.
        field.showMessage("Pozostało 3 z 10")
        field.showError("Limit wykorzystany")
        assertEquals(context.getColor(R.color.ui_error), field.requireViewById<TextView>(R.id.secondaryText).currentTextColor)
    }

    /** The textSize attribute (24sp on the travel summary's price) sizes the text once, not scaled again as sp. */
    @Test
    @Config(qualifiers = "xhdpi")
    fun aDrawableStartTopTextTakesItsTextSizeAttribute() {
        // Builds an attribute set holding only textSize, as a layout would pass it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.textSize, "24sp").build()
        val view = PzuTextViewDrawableStartTop(context, attrs)
        // At xhdpi the density is 2, so 24sp becomes 48px; scaling the already converted size a
        // second time would give 96.
        assertEquals(48f, view.requireViewById<TextView>(R.id.drawableText).textSize)
    }

    /**
     * The theme is set before setup() runs onCreate, since AppCompatActivity requires an AppCompat
     * theme by then.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }.setup().get()

    /**
     * Returns the first view of type T in this view's tree, including the view itself, and throws
     * NoSuchElementException when there is none.
     */
    private inline fun <reified T : View> View.find(): T = allViews.filterIsInstance<T>().first()

    @Test
    fun anInAppMessageWithALinkOffersItAndOneWithoutOnlyCloses() {
        val activity = activity()
        val link = DeepLinkDetails(DeepLinkKey.WWW, "https://www.insurer.example")
        val opened = mutableListOf<DeepLinkDetails?>()
        // Each call shows a new dialog and records any link its action reports. It also runs
        // pending transactions so that requireView() works right after.
        fun show(deepLink: DeepLinkDetails?) = InAppMessageDialog.newInstance(InAppMessageDialogArguments("Nowość", "Sprawdź", null, deepLink)).also {
            it.setOnActionListener { details -> opened += details }
            it.show(activity.supportFragmentManager, null)
            activity.supportFragmentManager.executePendingTransactions()
        }

        val withLink = show(link)
        // With a link, the secondary button is shown.
        assertEquals(View.VISIBLE, withLink.requireView().find<PzuButtonSecondary>().visibility)
        // The primary button reports the dialog's link through the action listener.
        withLink.requireView().find<PzuButtonPrimary>().performClick()
        assertEquals(listOf(link), opened)

        val plain = show(null)
        // Without a link, the secondary button is hidden and the primary one only closes the
        // dialog.
        assertEquals(View.GONE, plain.requireView().find<PzuButtonSecondary>().visibility)
        plain.requireView().find<PzuButtonPrimary>().performClick()
        // Runs the dismissal's transaction so that isAdded reflects it. The list still holds only
        // the first link, so no action was reported.
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(plain.isAdded)
        assertEquals(listOf(link), opened)
    }

    @Test
    fun theChooseDialogReportsTheCheckedOptionOrItsCancel() {
        val activity = activity()
        val answers = mutableListOf<String>()
        // Records chosen keys, and the word anulowano for a cancel, in call order.
        val listener = object : ChooseOptionListener {
            override fun onOptionChosen(chosenOption: String) { answers += chosenOption }
            override fun onCancelled() { answers += "anulowano" }
        }
        fun show() = ChooseOptionDialogFragment.newInstance(
            ChooseDialogArguments(null, "Wybierz bank", hashMapOf("a" to "Bank A", "b" to "Bank B"))
        ).also {
            it.setListener(listener)
            it.show(activity.supportFragmentManager, null)
            activity.supportFragmentManager.executePendingTransactions()
        }

        val dialog = show()
        val options = dialog.requireView().requireViewById<RadioGroup>(R.id.optionGroup)
        // The two map entries give two radio buttons.
        assertEquals(2, options.childCount)
        // The test expects the second child to stand for key b.
        options.getChildAt(1).performClick()
        dialog.requireView().requireViewById<View>(R.id.confirmButton).performClick()
        // A second dialog is shown. A click on its message text is expected to cancel it, adding
        // anulowano after b.
        show().requireView().requireViewById<View>(R.id.messageText).performClick()

        assertEquals(listOf("b", "anulowano"), answers)
    }
}
