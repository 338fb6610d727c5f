/*
 * Checks the rules behind form fields: the states of CessionInputState, how EditTextViewData cuts
 * typed text and decides validity, and how UiText resources resolve against the app context.
 */
package app.edittext

import android.content.Context
import androidx.compose.ui.text.input.KeyboardType
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.R
import text.LocalizedText
import text.UiText

@RunWith(RobolectricTestRunner::class)
class EditTextRulesTest {

    @Test
    fun aClickFieldIsNoTextInputAndADisabledInputTakesNoTyping() {
        // A click field only answers clicks and is not an input. A disabled input is still in
        // input mode but takes no typing.
        assertTrue(CessionInputState.ENABLED_CLICK.isClickOnly())
        assertFalse(CessionInputState.ENABLED_CLICK.isInputMode())
        assertTrue(CessionInputState.DISABLED_INPUT.isInputMode())
        assertFalse(CessionInputState.DISABLED_INPUT.isInputEnabled())
        assertFalse(CessionInputState.DISABLED_CLICK.isEnabled())
    }

    @Test
    fun typedTextIsCutToTheFieldsKeyboardAndLength() {
        // A Number field drops every non-digit, so 1a2-345 becomes 12345, which is then cut to the
        // first four characters.
        assertEquals("1234", EditTextViewData(keyboardType = KeyboardType.Number, maxLength = 4).formatInput("1a2-345"))
        // A Decimal field writes its separator as a comma and stays within maxLength 5.
        assertEquals("12,45", EditTextViewData(keyboardType = KeyboardType.Decimal, maxLength = 5).formatInput("123.456"))
        assertEquals("ab", EditTextViewData(maxLength = 2).formatInput("abc"))
    }

    @Test
    fun aFieldIsValidOnlyFilledAndWithoutError() {
        assertTrue(EditTextViewData(input = "Jan").isValid())
        // Blank text counts as not filled.
        assertFalse(EditTextViewData(input = " ").isValid())
        assertFalse(EditTextViewData(input = "Jan", errorMessage = LocalizedText.Plain("zły")).isValid())
    }

    @Test
    fun aFormsResourceTextIsFormattedWithItsArguments() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val ok = context.getString(R.string.dialog_ok)
        assertEquals(ok, UiText.StringResource(R.string.dialog_ok).asString(context))
        // With no arguments, Resource formats to the same text as StringResource.
        assertEquals(ok, UiText.Resource(R.string.dialog_ok, emptyArray()).asString(context))
    }
}
